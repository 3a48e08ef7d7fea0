/*
 * Wraps a list of FloorUnitBean entries under a single data field, which stays null until setData
 * runs; the getter returns the stored list itself.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorUnitBean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryRoomResp implements Serializable {
    private ArrayList<FloorUnitBean> data;

    public ArrayList<FloorUnitBean> getData() {
        return data;
    }

    public void setData(ArrayList<FloorUnitBean> data) {
        this.data = data;
    }
}
