/*
 * Response to creating a Gigold payment order. It adds the amount to pay, the trade number, a note
 * and the merchant id on that platform to the common code and message.
 */
package com.soltelor.ljy.chat.bean.pay;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/**
 * <h1>创建金积分订单响应实体</h1>
 * tradeNo 为支付用的交易号
 */

public class HttpCreateGigoldOrderRspBean extends HttpCommonRspBean {

    /**
     * The amount stays as received text, so no rounding or unit conversion happens in this bean.
     */
    private String payMoney; //支付金额
    private String tradeNo; //交易号
    private String description; //备注
    private String gigoldMerchantId; //金积分平台的商户id

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGigoldMerchantId() {
        return gigoldMerchantId;
    }

    public void setGigoldMerchantId(String gigoldMerchantId) {
        this.gigoldMerchantId = gigoldMerchantId;
    }
}
