/*
 * Serializable reply whose data field holds the list of NewDoorGroupBean area groups, null until
 * setData is called.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewDoorResponse implements Serializable{
    private ArrayList<NewDoorGroupBean> data;

    public ArrayList<NewDoorGroupBean> getData() {
        return data;
    }

    public void setData(ArrayList<NewDoorGroupBean> data) {
        this.data = data;
    }
}
