/*
 * Request body for querying a user's usable coupons at a merchant. It has setters only, and its
 * two fields are the merchant id and the user id.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import java.io.Serializable;

/**
 * 查询用户在商家可用的优惠券
 */

public class HttpQueryUserCouponsRsqBean implements Serializable {

    private String merId; //商家id

    private String userId; //用户id

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
