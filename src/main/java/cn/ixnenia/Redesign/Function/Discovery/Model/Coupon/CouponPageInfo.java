/*
 * Holds a page of coupon items. No setter assigns the list, so getList may return null.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺优惠券分页
 */
public class CouponPageInfo implements Serializable {
    private ArrayList<CouponItemBean> list;

    public ArrayList<CouponItemBean> getList() {
        return list;
    }
}
