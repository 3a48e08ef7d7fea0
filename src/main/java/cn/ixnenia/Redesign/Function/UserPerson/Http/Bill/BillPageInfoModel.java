/*
 * One page of bill results: the total record count and this page's BillModel list. The total
 * defaults to 0 and the list stays null until their setters run.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BillPageInfoModel implements Serializable {

    private int total;
    private ArrayList<BillModel> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<BillModel> getList() {
        return list;
    }

    public void setList(ArrayList<BillModel> list) {
        this.list = list;
    }
}
