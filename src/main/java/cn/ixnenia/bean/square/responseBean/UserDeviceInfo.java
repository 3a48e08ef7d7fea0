/*
 * Describes one device under a door: its id, type, online flag, serial number and a key, all held
 * as strings with getters only.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 门禁下的一个设备；key 为蓝牙开门 key
 */
public class UserDeviceInfo implements Serializable {

    private String deviceId;
    private String deviceType;
    /**
     * Online state is text, not a boolean, so checks compare strings and must handle null.
     */
    private String isOnline;
    private String serialNumber;
    private String key;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getKey() {
        return key;
    }
}
