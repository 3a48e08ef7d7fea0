/*
 * Holds one area name together with the FloorInfoBean list under it.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 小区分区及其下的楼栋列表
 */
public class QueryFloorRespBean implements Serializable {
    private String areaName;
    /**
     * Null until set rather than an empty list, so callers iterating it must handle null.
     */
    private ArrayList<FloorInfoBean> floorInfoList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public ArrayList<FloorInfoBean> getFloorInfoList() {
        return floorInfoList;
    }

    public void setFloorInfoList(ArrayList<FloorInfoBean> floorInfoList) {
        this.floorInfoList = floorInfoList;
    }
}
