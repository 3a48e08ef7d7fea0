/*
 * Serializable request body for a seller refusing a refund, carrying the order number and the
 * refund explanation as plain strings with no checks.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>卖家拒绝退款rsq</h1>
 */
public class HttpSellerRefuseRefundRsqBean implements Serializable {
    private String orderNumber;  //商品帖子id
    private String refundDesc;  //退款说明

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
