/*
 * Response to creating a scan-to-pay order. It holds only the order number, up to 32 characters,
 * which the payment step then uses.
 */
package cn.ixnenia.Redesign.Function.Shop.Model;

import java.io.Serializable;

/**
 * 扫码付下单返回：订单号，支付时使用
 */
public class QrCodeOrderCreateResp implements Serializable{
    private String orderNumber;// String(32) Y 订单号

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
