/*
 * A serializable line item of an order: ids linking it to its order and goods, the SPU and SKU
 * names, an image URL, unit price, count, line total, refunded money and a backing flag. Every
 * field, including counts, money and the flag, is a String, so callers must parse it before doing
 * arithmetic or a true/false test.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class MyOrderBeanDetail implements Serializable {

    private String orderDetailId;
    private String orderNo;
    private String orderId;
    private String gooodsId;
    private String goodsSpuName;
    private String goodsSkuName;
    private String goodsImageUrl;
    /**
     * goodsPrice, goodsCount and totalMoney are independent strings; nothing here checks that the
     * total equals price times count.
     */
    private String goodsPrice;
    private String goodsCount;
    private String totalMoney;
    /**
     * Stored as given and not checked against totalMoney.
     */
    private String refundMoney;
    /**
     * This is a String rather than a boolean, so a test has to compare its text, and it is null
     * when absent.
     */
    private String hasBacking;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGooodsId() {
        return gooodsId;
    }

    public void setGooodsId(String gooodsId) {
        this.gooodsId = gooodsId;
    }

    public String getGoodsSpuName() {
        return goodsSpuName;
    }

    public void setGoodsSpuName(String goodsSpuName) {
        this.goodsSpuName = goodsSpuName;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public void setGoodsSkuName(String goodsSkuName) {
        this.goodsSkuName = goodsSkuName;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getHasBacking() {
        return hasBacking;
    }

    public void setHasBacking(String hasBacking) {
        this.hasBacking = hasBacking;
    }
}
