/*
 * Response listing the user's coupons usable at one merchant, as Discount entries, on top of the
 * common response fields.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import cn.ixnenia.Redesign.Function.Shop.UI.QrDiscountDialogView.Discount;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

/**
 * 用户在商家可用的优惠券
 */

public class HttpQueryUserCouponsRspBean extends HttpCommonRspBean {

    private ArrayList<Discount> couponsUserList; //优惠券

    public ArrayList<Discount> getCouponsUserList() {
        return couponsUserList;
    }
}
