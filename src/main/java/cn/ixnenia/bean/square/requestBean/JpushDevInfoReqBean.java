/*
 * Device-registration request for JPush, naming the push vendor, the vendor client id and a device
 * token. Its toString lists all three fields.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 文件描述: 极光推送，更新设备信息请求请求Bean
 */

public class JpushDevInfoReqBean implements Serializable {
    /**
     * Defaults to JIGUANG, so callers need only set vendorClientId unless another vendor is used.
     */
    private String pushVendorType="JIGUANG";
    private String vendorClientId;
    /**
     * Starts as an empty string rather than null, so toString shows deviceToken='' when no token
     * is set, while an unset vendorClientId shows as 'null'.
     */
    private String deviceToken="";

    public String getPushVendorType() {
        return pushVendorType;
    }

    public void setPushVendorType(String pushVendorType) {
        this.pushVendorType = pushVendorType;
    }

    public String getVendorClientId() {
        return vendorClientId;
    }

    public void setVendorClientId(String vendorClientId) {
        this.vendorClientId = vendorClientId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public String toString() {
        return "JpushDevInfoReqBean{" +
                "pushVendorType='" + pushVendorType + '\'' +
                ", vendorClientId='" + vendorClientId + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                '}';
    }
}
