/*
 * Serializable holder of a type plus the client's OS version and module strings. The three fields
 * are independent, set only through the setters, and stay null until assigned.
 */
package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

public class MaskViewBean implements Serializable {
    private String type;
    private String clientOsVersion;
    private String clientModule;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClientOsVersion() {
        return clientOsVersion;
    }

    public void setClientOsVersion(String clientOsVersion) {
        this.clientOsVersion = clientOsVersion;
    }

    public String getClientModule() {
        return clientModule;
    }

    public void setClientModule(String clientModule) {
        this.clientModule = clientModule;
    }
}
