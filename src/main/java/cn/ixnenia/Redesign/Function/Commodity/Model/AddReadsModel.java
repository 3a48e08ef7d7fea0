/*
 * Request that raises one announcement's read count by one. It identifies the app version, device
 * type, user, announcement and device as strings. Unlike the request models built on HttpModel, it
 * declares every field itself and inherits none.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

/**
 * 公告阅读数+1的请求
 */
public class AddReadsModel implements Serializable {
    /**
     * Every value is sent exactly as set; none has a default.
     */
    private String appVersion;
    private String deviceType;
    private String userId;
    private String announcementId;
    private String deveiceId;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getDeveiceId() {
        return deveiceId;
    }

    public void setDeveiceId(String deveiceId) {
        this.deveiceId = deveiceId;
    }
}
