/*
 * Holds one unit record: its numeric id, the floor id as a string, a unit number, an
 * enabled-status string, the floor's details, and the rooms it contains. Serializing it through
 * Java serialization also requires FloorInfoBean and each RoomBean in houseList to be
 * serializable.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorUnitBean implements Serializable {
    private int id;
    private String floorId;
    private String unitNo;
    private String enabledStatus;
    private FloorInfoBean floorInfo;
    private ArrayList<RoomBean> houseList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    /**
     * The stored list itself is returned, not a copy, so changes made through it alter this bean.
     */
    public ArrayList<RoomBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(ArrayList<RoomBean> houseList) {
        this.houseList = houseList;
    }

    public FloorInfoBean getFloorInfo() {
        return floorInfo;
    }

    public void setFloorInfo(FloorInfoBean floorInfo) {
        this.floorInfo = floorInfo;
    }

    public String getEnabledStatus() {
        return enabledStatus;
    }

    public void setEnabledStatus(String enabledStatus) {
        this.enabledStatus = enabledStatus;
    }
}
