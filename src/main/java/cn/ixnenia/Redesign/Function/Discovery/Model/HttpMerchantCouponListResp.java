/*
 * Reply model for the merchant coupon list: the common reply fields plus a list of CouponsModel
 * entries named couponsList.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpMerchantCouponListResp extends HttpCommonModel{
    private ArrayList<CouponsModel> couponsList;

    /**
     * Returns the stored list itself, not a copy, and null when nothing was ever set.
     */
    public ArrayList<CouponsModel> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(ArrayList<CouponsModel> couponsList) {
        this.couponsList = couponsList;
    }
}
