/*
 * Response data for a seller choosing a delivery method, adding a pickup code string to the common
 * response fields.
 */
package com.soltelor.ljy.chat.bean;

/**
 * <h1>卖家选择配送方式rsp</h1>
 */
public class HttpSellerSelectDeliveryRspBean extends HttpCommonRspBean {
    private String pickupCode;  //提货码

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }
}
