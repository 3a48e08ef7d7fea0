/*
 * Carries an image URL and an order number as plain strings through unchecked accessors, for one
 * display item.
 */
package cn.ixnenia.shopmodule.bean;

import java.io.Serializable;

public class ExpressTrackingShowUi implements Serializable {
    private String goodsImageUrl;

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Declared below its accessors, and still null until setOrderNo runs.
     */
    private String orderNo;
}
