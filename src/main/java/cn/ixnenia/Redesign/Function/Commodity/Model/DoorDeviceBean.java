/*
 * Carries one door device's details as strings with plain getters and setters that neither check
 * nor change values. Being Serializable, it can be put into an Intent or Bundle, and
 * NewDoorInfoBean keeps a list of these objects.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization uses the default one computed from the
 * class's shape.
 */
public class DoorDeviceBean implements Serializable {
    private String deviceId;
    private String deviceType;
    private String blueToothKey;
    private String deviceUid;
    private String number;
    /**
     * Stored and returned exactly as set; nothing here limits it to particular values.
     */
    private String onlineStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBlueToothKey() {
        return blueToothKey;
    }

    public void setBlueToothKey(String blueToothKey) {
        this.blueToothKey = blueToothKey;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
