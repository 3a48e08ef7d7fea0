/*
 * Payment result of one scan-to-pay order as returned by the server. It holds the order number,
 * state, amount, payment channel label and payment time. Each value is set and read through plain
 * getters and setters, with no checks.
 */
package cn.ixnenia.Redesign.Function.Shop.Model;

import java.io.Serializable;

/**
 * 扫码付订单支付状态；payState 为 ToAccount 表示已到账
 */
public class QrCodeOrderPayStateResp implements Serializable{
    private String orderNumber;// String(32) Y 订单号
    private String payState;// String Y 支付状态
    /**
     * Kept as the server's string of up to 10 characters, so it must be parsed before any
     * arithmetic.
     */
    private String payMoney;// String(10) Y 支付金额
    private String payChannelDisplayName;// String Y 支付方式
    private long createTime;// long Y 支付时间

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayChannelDisplayName() {
        return payChannelDisplayName;
    }

    public void setPayChannelDisplayName(String payChannelDisplayName) {
        this.payChannelDisplayName = payChannelDisplayName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
