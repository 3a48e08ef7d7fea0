/*
 * Returns a shop's details: two ids, name and image, whether it is open, its opening hours, and
 * lists of goods and coupons. Every field has a getter only. The open flag and the hours are
 * Strings, so checking whether the shop is open means comparing text, and either list may be null
 * if absent.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

/**
 * 物业商家（小区店铺）详情
 */
public class PropMerchantRspModel extends HttpCommonModel {
    /**
     * id is a separate field from merchantId, and nothing in this class links the two values.
     */
    private String id;
    private String merchantId;//商家id
    private String name;//店铺名称
    private String showImage;//店铺图片
    private String isDoBusiness;//是否营业(YES/NO)
    private String openAt;//营业开始时间
    private String closeAt;//营业结束时间
    private ArrayList<GoodsList> goodsList;//商品列表
    private ArrayList<CouponItemBean> couponList;//优惠券列表

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getIsDoBusiness() {
        return isDoBusiness;
    }

    public String getOpenAt() {
        return openAt;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public ArrayList<GoodsList> getGoodsList() {
        return goodsList;
    }

    public ArrayList<CouponItemBean> getCouponList() {
        return couponList;
    }
}
