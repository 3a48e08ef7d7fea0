/*
 * Describes one voucher usable for a group-buy order. All fields are read-only Strings, including
 * the amounts and the expiry time. Checking expiry therefore means parsing expirationTime to a
 * long and comparing it with the current time in milliseconds.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;

/**
 * 团购下单可用的代金券
 */
public class CouponsListBean implements Serializable {
    private String couponsId;//优惠券id
    private String title;//名称
    private String amount;//面额
    private String totalAmount;//满多少可用
    private String expirationTime;//过期时间（毫秒数）

    public String getCouponsId() {
        return couponsId;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getExpirationTime() {
        return expirationTime;
    }
}
