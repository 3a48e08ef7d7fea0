/*
 * Extra order data that carries only the payment unit's name. It is Serializable so it can be
 * stored or passed as a single object.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

/**
 * 下单时的扩展数据
 */
public class LivingPayExtendBean implements Serializable {
    private String paymentName;

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }
}
