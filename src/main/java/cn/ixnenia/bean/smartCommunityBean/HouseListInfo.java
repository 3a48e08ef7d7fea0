/*
 * Holds an ArrayList of HouseListBean under data; because of the concrete type, callers of setData
 * must pass an ArrayList.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseListInfo implements Serializable {
    ArrayList<HouseListBean> data;

    public ArrayList<HouseListBean> getData() {
        return data;
    }

    public void setData(ArrayList<HouseListBean> data) {
        this.data = data;
    }
}
