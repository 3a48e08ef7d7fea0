/*
 * Serializable holder of three string fields (a result, a door-open type and a device id) with
 * plain getters and setters and no checks, so any field stays null until it is set.
 */
package com.dalverix.door.activity.model;

import java.io.Serializable;

public class ScreenLightBean implements Serializable{
    private String result;
    private String doorOpenType;
    private String deviceId;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDoorOpenType() {
        return doorOpenType;
    }

    public void setDoorOpenType(String doorOpenType) {
        this.doorOpenType = doorOpenType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
