/*
 * Groups a list of BillModel entries under one monthTime string. Java serialization of this object
 * also requires every BillModel in the list to be serializable at runtime.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BillTimeModel implements Serializable {
    /**
     * This field is null until setBillModels is called. The getter returns the stored list itself,
     * so any changes a caller makes show up here.
     */
    private ArrayList<BillModel> billModels;

    private String monthTime;

    public ArrayList<BillModel> getBillModels() {
        return billModels;
    }

    public void setBillModels(ArrayList<BillModel> billModels) {
        this.billModels = billModels;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }
}
