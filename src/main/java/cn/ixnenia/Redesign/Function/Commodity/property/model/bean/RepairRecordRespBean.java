/*
 * Wraps a page of repair records together with a count.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairRecordRespBean implements Serializable {
    /**
     * Stored apart from data, so total can differ from data.size(); nothing here keeps them equal.
     */
    private int total;
    private ArrayList<RepairRecordBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<RepairRecordBean> getData() {
        return data;
    }

    public void setData(ArrayList<RepairRecordBean> data) {
        this.data = data;
    }
}
