/*
 * Serializable request body for creating a nearby order: the nearby order request id, the chosen
 * delivery address id and a user coupon id, all plain strings.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

/**
 * <h1>订单创建请求实体</h1>
 */

public class HttpNearbyOrderCreateRsqBean implements Serializable{
    private String nearbyOrderRequestId;
    private String deliveryAddressId;

    public String getNearbyOrderRequestId() {
        return nearbyOrderRequestId;
    }

    public void setNearbyOrderRequestId(String nearbyOrderRequestId) {
        this.nearbyOrderRequestId = nearbyOrderRequestId;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    /**
     * Declared after the other accessors, but it works like the other fields and stays null when
     * no coupon id is set.
     */
    private String userCouponId;

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
