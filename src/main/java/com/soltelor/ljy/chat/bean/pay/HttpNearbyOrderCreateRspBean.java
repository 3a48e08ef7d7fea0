/*
 * Response to creating an order. It adds the new order number to the common return code and
 * message.
 */
package com.soltelor.ljy.chat.bean.pay;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/**
 * <h1>订单创建响应实体</h1>
 */

public class HttpNearbyOrderCreateRspBean extends HttpCommonRspBean {

    private String orderNumber; //订单号

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
