/*
 * Holds a merchant id and paging values for a coupon query. All three fields are Strings with
 * setters only, so page number and size go in as text, such as "1" and "20".
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Coupon;

import java.io.Serializable;

/**
 * 查询店铺可领取的优惠券
 */
public class ShopCouponsReq implements Serializable {
    private String merchantId;//商家id
    private String pageNo;
    private String pageSize;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
