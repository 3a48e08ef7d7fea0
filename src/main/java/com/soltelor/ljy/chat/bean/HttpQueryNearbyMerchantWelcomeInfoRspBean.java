/*
 * Response with a merchant's welcome details: opening and closing times, address, served areas,
 * delivery and coupon state, and a list of recommended goods. Every value is kept as a string or
 * string array. Any check such as deliveryState equal to "1" or a coupon count above zero must be
 * done by the reader on the raw text.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <h1>商户欢迎语返回bean</h1>
 * deliveryState 为 "1" 时不提示补全地址；couponState 大于 0 时有优惠券
 */
public class HttpQueryNearbyMerchantWelcomeInfoRspBean extends HttpCommonRspBean {

    /**
     * Stored exactly as received; this bean does no parsing or format check on the times.
     */
    private String openAt; //营业开始时间
    private String closeAt; //营业结束时间
    private String address; //地址
    private String[] serveAreaName; //服务范围
    private String deliveryState; //配送状态
    /**
     * A count in text form. To test whether it is greater than 0, the caller must parse it and
     * handle empty or non-numeric text there.
     */
    private String couponState; //优惠券数量
    private ArrayList<Goods> recommandGoodsList; //推荐商品

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public void setCloseAt(String closeAt) {
        this.closeAt = closeAt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String[] getServeAreaName() {
        return serveAreaName;
    }

    public void setServeAreaName(String[] serveAreaName) {
        this.serveAreaName = serveAreaName;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    public String getCouponState() {
        return couponState;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    public ArrayList<Goods> getRecommandGoodsList() {
        return recommandGoodsList;
    }

    public void setRecommandGoodsList(ArrayList<Goods> recommandGoodsList) {
        this.recommandGoodsList = recommandGoodsList;
    }

    /**
     * 推荐商品：price 单位为元
     */
    public static class Goods implements Serializable {
        private String gdName; //商品名
        /**
         * Kept as text such as "12.50", so no rounding happens here. Convert it only where
         * arithmetic is needed.
         */
        private String price; //价格

        public String getGdName() {
            return gdName;
        }

        public void setGdName(String gdName) {
            this.gdName = gdName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
