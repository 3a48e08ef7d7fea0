/*
 * Serializable wrapper whose data field holds an ArrayList of HouseListBean entries, null until
 * setData.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseListInfo implements Serializable{
    ArrayList<HouseListBean> data;

    public ArrayList<HouseListBean> getData() {
        return data;
    }

    public void setData(ArrayList<HouseListBean> data) {
        this.data = data;
    }
}
