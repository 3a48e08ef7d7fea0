/*
 * Holds one door-open record: a device serial number, an open status and an open time, all as
 * strings. The accessors set and return these values unchanged, so their format is whatever the
 * caller supplies.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;

public class ProUpLogInfoReq  implements Serializable {
    private String deviceSerialNumber;
    private String openStatus;
    private String openAt;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }
}
