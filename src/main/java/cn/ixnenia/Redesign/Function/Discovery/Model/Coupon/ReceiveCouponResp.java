/*
 * Extends HttpCommonModel with one message field. It is read-only here because no setter assigns
 * it.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Coupon;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 领取优惠券的返回，message 为提示给用户的文字
 */
public class ReceiveCouponResp extends HttpCommonModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
