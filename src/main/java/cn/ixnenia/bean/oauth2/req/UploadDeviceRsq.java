/*
 * Holds app and push-client details for a device, filled through setters with no getters. toString
 * prints every field, which renders the whole object as one line of text.
 */
package cn.ixnenia.bean.oauth2.req;

import java.io.Serializable;

/**
 * 上传设备信息(推送渠道和客户端ID)请求
 */
public class UploadDeviceRsq implements Serializable {
    private String channel;
    /**
     * A primitive int, so it reads 0 until setAppVersionCode runs, unlike the String fields, which
     * read null.
     */
    private int appVersionCode;
    private String appVersion;
    private String osName;
    private String deviceModule;
    private String vendorType;
    private String vendorClientId;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setDeviceModule(String deviceModule) {
        this.deviceModule = deviceModule;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public void setVendorClientId(String vendorClientId) {
        this.vendorClientId = vendorClientId;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset channel prints
        // as channel='null'. appVersionCode prints without quotes, for example appVersionCode=0
        // when never set.
        return "UploadDeviceRsq{" +
                "channel='" + channel + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", appVersion='" + appVersion + '\'' +
                ", osName='" + osName + '\'' +
                ", deviceModule='" + deviceModule + '\'' +
                ", vendorType='" + vendorType + '\'' +
                ", vendorClientId='" + vendorClientId + '\'' +
                '}';
    }
}
