/*
 * Serializable holder for a property-management phone number string, with one getter and one
 * setter.
 */
package com.dalverix.door.activity;

import java.io.Serializable;

/**
 * 物业电话
 */
public class HttpGetPropertyPhoneRspBean implements Serializable {
    private String propertyPhone;//物业电话

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }
}
