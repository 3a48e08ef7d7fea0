/*
 * Request body for a buyer confirming receipt of an order. It holds only the order number, with a
 * plain getter and setter.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>买家确认收货请求实体</h1>
 */
public class HttpBuyerReceiveGoodsRsqBean implements Serializable {
    private String orderNumber; //订单号

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
