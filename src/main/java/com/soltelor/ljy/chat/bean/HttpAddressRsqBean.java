/*
 * Serializable request body that carries one id for a nearby order request waiting to be taken,
 * read and written through plain accessors.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

public class HttpAddressRsqBean implements Serializable {
    private String nearbyOrderRequestId; // 附近待接单id

    public String getNearbyOrderRequestId() {
        return nearbyOrderRequestId;
    }

    public void setNearbyOrderRequestId(String nearbyOrderRequestId) {
        this.nearbyOrderRequestId = nearbyOrderRequestId;
    }
}
