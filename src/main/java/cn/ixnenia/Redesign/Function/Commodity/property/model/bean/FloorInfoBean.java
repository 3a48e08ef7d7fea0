/*
 * Holds a building's id and floor number as two strings, each null until its setter runs; nothing
 * here converts or validates them.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 楼栋信息
 */
public class FloorInfoBean implements Serializable {
    private String id;
    private String floorNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }
}
