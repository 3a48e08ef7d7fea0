/*
 * A serializable response wrapper whose data field carries a list of NewDoorGroupBean door groups.
 */
package com.dalverix.door.activity.entity;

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
