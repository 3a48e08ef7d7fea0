/*
 * Holds a page of notices: total is the count the sender reports, data holds the NoticeBean items,
 * and nothing here keeps total equal to the size of data.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeList implements Serializable {
    private int total;
    private ArrayList<NoticeBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<NoticeBean> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeBean> data) {
        this.data = data;
    }
}
