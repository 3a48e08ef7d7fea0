/*
 * Serializable door entry with private strings for type, display name, id, enabled status, unit id
 * and description, plus a list of DoorDeviceBean devices. Each field is reached only through its
 * getter and setter. Status and type are raw strings, so callers compare text values.
 */
package cn.ixnenia.bean;

import com.dalverix.door.activity.entity.DoorDeviceBean;

import java.io.Serializable;
import java.util.List;

public class NewDoorChildBean implements Serializable{

    private String doorType;
    private String displayName;
    private String doorId;
    private String enabledStatus;
    private String unitId;
    private String description;
    /**
     * Devices attached to this door; null until set.
     */
    private List<DoorDeviceBean> deviceInfoList;

    public String getDoorType() {
        return doorType;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getEnabledStatus() {
        return enabledStatus;
    }

    public void setEnabledStatus(String enabledStatus) {
        this.enabledStatus = enabledStatus;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<DoorDeviceBean> getDeviceInfoList() {
        // Hands back the same list that was stored, not a copy.
        return deviceInfoList;
    }

    /**
     * Keeps the given reference as it is, so later changes to that list show up here.
     */
    public void setDeviceInfoList(List<DoorDeviceBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}
