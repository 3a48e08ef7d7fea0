/*
 * Holds the id of the coupon to claim as a String, with a setter only.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Coupon;

import java.io.Serializable;

/**
 * 领取优惠券
 */
public class ReceiveCouponReq implements Serializable {
    private String couponId;//优惠券id

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
