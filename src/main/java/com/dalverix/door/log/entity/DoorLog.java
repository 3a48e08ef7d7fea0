/*
 * Serializable record of one door-opening attempt, holding the values that LogUploadService copies
 * into an upload request. It has no logic of its own, only plain fields with getters and setters.
 */
package com.dalverix.door.log.entity;

import java.io.Serializable;

/**
 * 开门日志
 */
public class DoorLog implements Serializable {
    private long time;//记录时间，本地日志库的ID
    private String communityId;//小区ID
    /**
     * Not copied into the upload request by LogUploadService.
     */
    private int userId;//用户ID
    private String deviceId;//设备ID
    private String deviceUid;//设备序列号
    /**
     * Passed unchanged to the upload request's type.
     */
    private String type;//开门方式
    /**
     * Passed unchanged to the upload request's status.
     */
    private String status;//开门结果
    /**
     * Kept as a string and passed unchanged to setOpenTime, so its format is whatever the writer
     * stored.
     */
    private String lastOpenDoorTime;//开门时间

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastOpenDoorTime() {
        return lastOpenDoorTime;
    }

    public void setLastOpenDoorTime(String lastOpenDoorTime) {
        this.lastOpenDoorTime = lastOpenDoorTime;
    }
}
