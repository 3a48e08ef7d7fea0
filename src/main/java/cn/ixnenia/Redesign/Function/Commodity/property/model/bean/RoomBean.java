/*
 * Identifies a room by a numeric house id plus string room and unit ids; CommonRoomBean wraps it
 * with a display name.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomBean implements Serializable {
    /**
     * Defaults to 0 when never set, while the string ids default to null.
     */
    private long houseId;
    private String roomId;
    private String unitId;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
