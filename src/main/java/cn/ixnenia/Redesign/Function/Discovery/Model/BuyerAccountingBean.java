/*
 * Holds one order number. Only a setter exists, so the value cannot be read back through this
 * class.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 买家支付完成后通知到账的请求
 */
public class BuyerAccountingBean implements Serializable {
    private String orderNumber;//订单号

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
