/*
 * Request body asking the server to release a user's held merchant coupons, identified by the
 * order number they were held for.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import java.io.Serializable;

/**
 * 释放用户已占用的商家优惠券（按订单号）
 */

public class HttpReleaseCouponsUserRsqBean implements Serializable {

    private String orderNumber; //订单号

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
