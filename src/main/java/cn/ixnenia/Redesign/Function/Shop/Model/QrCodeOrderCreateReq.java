/*
 * Request for creating a QR code order at a shop. Per the inline notes, payMoney is required when
 * no coupon is used and userCouponId is required when one is used. Because it implements
 * Serializable, an instance can be put into an Intent or Bundle as an extra.
 */
package cn.ixnenia.Redesign.Function.Shop.Model;

import java.io.Serializable;

public class QrCodeOrderCreateReq implements Serializable{
    private String shopsId;// String(32) Y 门店id
    private String payMoney;// String(10) N 支付金额(不使用优惠券时，必传)
    private String userCouponId;// String(32) N 用户优惠券id(使用优惠券时，必传)

    public String getShopsId() {
        return shopsId;
    }

    public void setShopsId(String shopsId) {
        this.shopsId = shopsId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
