/*
 * Request for the payment state of one scan-to-pay order, identified by its order number of up to
 * 32 characters.
 */
package cn.ixnenia.Redesign.Function.Shop.Model;

import java.io.Serializable;

/**
 * 查询扫码付订单支付状态
 */
public class QrCodeOrderPayStateReq implements Serializable{
    private String orderNumber;// String(32) Y 订单号

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
