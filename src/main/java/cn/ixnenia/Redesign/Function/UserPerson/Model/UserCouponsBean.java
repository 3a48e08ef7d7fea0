/*
 * As a CouponItemBean subclass, an instance fits anywhere a CouponItemBean is expected, and spName
 * is simply unused there.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;

/**
 * 用户优惠券：优惠券字段同CouponItemBean，另带店铺名称
 */
public class UserCouponsBean extends CouponItemBean {

    private String spName;// 店铺名称

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }
}
