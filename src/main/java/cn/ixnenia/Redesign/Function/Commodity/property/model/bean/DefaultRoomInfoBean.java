/*
 * Holds a default house with its floor, unit and room identifiers plus a start and end hour, all
 * stored as given with no checks.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 默认房间信息及可预约的时间段
 */
public class DefaultRoomInfoBean implements Serializable {
    private long houseId;
    private String floorNo;
    private String unitNo;
    private String roomId;
    /**
     * Primitive ints default to 0 when never set, so a missing hour reads as 0 rather than null;
     * any order between startHour and endHour is left to callers.
     */
    private int startHour;
    private int endHour;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
}
