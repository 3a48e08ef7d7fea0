/*
 * Response model adding one CouponPageInfo to HttpCommonModel; pageInfo is null until setPageInfo
 * runs, and the getter returns that same object.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Coupon;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class ShopCouponsResp extends HttpCommonModel implements Serializable {

    private CouponPageInfo pageInfo;

    public CouponPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(CouponPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
