/*
 * Request body for a seller shipping an order: the order number and the chosen delivery method.
 * Both are plain strings, and this bean does not check either.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>卖家选择配送方式(发货)请求实体</h1>
 */
public class HttpSellerSelectDeliveryRsqBean implements Serializable {
    private String orderNumber; //订单号
    private String deliveryType; //配送方式

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }
}
