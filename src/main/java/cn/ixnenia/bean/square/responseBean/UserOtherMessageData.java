/*
 * Holds a coupon count and a cashier amount, both as strings exactly as received (for example "2"
 * and "1500.00"), so callers must parse them before doing arithmetic.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class UserOtherMessageData implements Serializable {

    /**
     * couponCount : 2
     * userCashier : 1500.00
     */

    private String couponCount;
    private String userCashier;

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getUserCashier() {
        return userCashier;
    }

    public void setUserCashier(String userCashier) {
        this.userCashier = userCashier;
    }
}
