/*
 * Describes one area's door-access details. It holds two area identifiers, a display name, two
 * boolean capability flags and a list of UserEntranceGuardInfo entries. UserEntranceListData
 * collects these in its doorOpenInfos list.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class UserDoorOpenInfo implements Serializable {

    /**
     * This and propertyAreaId are two independent Strings, and nothing here ties one to the other.
     */
    private String areaId;
    private String areaName;
    private String propertyAreaId;
    /**
     * This is a per-area flag. UserEntranceListData has its own visitorShare, and the two are set
     * and read separately, so they can differ.
     */
    private boolean visitorShare;
    /**
     * This is a primitive boolean, so it reads as false until set.
     */
    private boolean hasFaceDevice;// 是否有人脸门锁设备
    /**
     * This is null until set. Serializing this object also serializes the list's elements, so they
     * and the list must be serializable.
     */
    private List<UserEntranceGuardInfo> entranceGuardInfoList;

    public String getPropertyAreaId() {
        return propertyAreaId;
    }

    public void setPropertyAreaId(String propertyAreaId) {
        this.propertyAreaId = propertyAreaId;
    }

    public boolean isVisitorShare() {
        return visitorShare;
    }

    public void setVisitorShare(boolean visitorShare) {
        this.visitorShare = visitorShare;
    }
    public boolean isHasFaceDevice() {
        return hasFaceDevice;
    }

    public void setHasFaceDevice(boolean hasFaceDevice) {
        this.hasFaceDevice = hasFaceDevice;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<UserEntranceGuardInfo> getEntranceGuardInfoList() {
        return entranceGuardInfoList;
    }

    public void setEntranceGuardInfoList(List<UserEntranceGuardInfo> entranceGuardInfoList) {
        this.entranceGuardInfoList = entranceGuardInfoList;
    }
}
