/*
 * Holds one access device's model, online status, key and serial number as text, with matching
 * getters and setters and no validation.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;

/**
 * 门禁设备
 */
public class ProAccessControlBean implements Serializable {
    private String deviceModel;//设备型号
    private String onlineStatus;//在线状态
    /**
     * The key is stored as given and returned unchanged; the class does no encoding or masking of
     * it.
     */
    private String key;//蓝牙开锁KEY
    private String serialNumber;//设备序列号

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
