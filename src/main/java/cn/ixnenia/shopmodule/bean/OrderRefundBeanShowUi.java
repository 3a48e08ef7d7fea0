/*
 * Flattens one refund line into nine strings: goods image, names, price, count, order identifiers
 * and a total. The static convertBean builds a filled instance in one call, and the setters allow
 * later changes. Every value stays a string, so nothing here parses or formats amounts.
 */
package cn.ixnenia.shopmodule.bean;

import java.io.Serializable;

public class OrderRefundBeanShowUi implements Serializable {
    private String goodsImageUrl;
    private String goodsSpuName;
    private String goodsPrice;
    private String goodsSkuName;
    private String goodsCount;
    private String orderNo;
    private String orderDetailNo;
    private String orderDetailId;
    /**
     * Kept as text like the price and count; no sum is computed here, so it holds whatever the
     * caller passes.
     */
    private String sumTotalMoney;

    public String getSumTotalMoney() {
        return sumTotalMoney;
    }

    public void setSumTotalMoney(String sumTotalMoney) {
        this.sumTotalMoney = sumTotalMoney;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getGoodsSpuName() {
        return goodsSpuName;
    }

    public void setGoodsSpuName(String goodsSpuName) {
        this.goodsSpuName = goodsSpuName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public void setGoodsSkuName(String goodsSkuName) {
        this.goodsSkuName = goodsSkuName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    /**
     * All nine parameters are String, so the compiler cannot catch swapped arguments; the order at
     * the call sites must match this list exactly, e.g. passing orderDetailId before orderDetailNo
     * would silently store each value in the other field.
     */
    public static OrderRefundBeanShowUi convertBean(String goodsImageUrl, String goodsSpuName, String goodsPrice, String goodsSkuName, String goodsCount, String orderNo, String orderDetailNo, String orderDetailId,String sumTotalMoney) {
        // Nulls are copied through without checks, so any field can come back null from its
        // getter.
        OrderRefundBeanShowUi data = new OrderRefundBeanShowUi();
        data.setGoodsImageUrl(goodsImageUrl);
        data.setGoodsSpuName(goodsSpuName);
        data.setGoodsPrice(goodsPrice);
        data.setGoodsSkuName(goodsSkuName);
        data.setGoodsCount(goodsCount);
        data.setOrderNo(orderNo);
        data.setOrderDetailNo(orderDetailNo);
        data.setOrderDetailId(orderDetailId);
        data.setSumTotalMoney(sumTotalMoney);
        return data;
    }
}
