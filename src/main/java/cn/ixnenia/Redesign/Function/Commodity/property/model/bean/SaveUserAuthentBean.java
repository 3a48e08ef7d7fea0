/*
 * Holds whether the user is verified, with a phone number and area id, as one serializable record.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 保存的用户认证状态
 */
public class SaveUserAuthentBean implements Serializable {
    /**
     * Starts false, so a fresh instance reads as not verified until setAuthent(true) is called.
     */
    private boolean authent;
    private String phone;
    private String areaId;

    public boolean isAuthent() {
        return authent;
    }

    public void setAuthent(boolean authent) {
        this.authent = authent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
