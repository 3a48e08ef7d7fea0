/*
 * Serializable request body asking for payment channels: merchant id, payment amount and product
 * string, passed through plain accessors.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

/**
 * <h1>请求批次号请求实体</h1>
 */

public class HttpPayCashierChannelRsqBean implements Serializable {
    private String merId;
    /**
     * The amount is text, so its unit and format come from the caller and are not checked here.
     */
    private String payAmt;
    private String product;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
