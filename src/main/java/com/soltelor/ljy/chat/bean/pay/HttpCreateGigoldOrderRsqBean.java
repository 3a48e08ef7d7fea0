/*
 * Request body for creating a Gigold payment order from a business order number and a payment type
 * string. Neither value is validated here, so the caller must supply one the server accepts.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

/**
 * <h1>创建金积分订单请求实体</h1>
 */

public class HttpCreateGigoldOrderRsqBean implements Serializable {

    private String orderNumber; //业务订单号
    private String paymentType; //支付类型，如 SHOPPING

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
