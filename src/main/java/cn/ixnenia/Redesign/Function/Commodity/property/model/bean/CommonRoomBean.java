/*
 * Pairs a room's display name with its RoomBean; since RoomBean is also Serializable, the whole
 * pair can be serialized together.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 选中的房间及其显示名称
 */
public class CommonRoomBean implements Serializable {
    private String roomName;
    /**
     * Null until setRoomBean runs.
     */
    private RoomBean roomBean;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }
}
