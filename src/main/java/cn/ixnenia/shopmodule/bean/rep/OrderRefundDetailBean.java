/*
 * A serializable detail of one refund request for an order line. It holds the order detail number
 * and back order number, refund type and status, the goods SPU and SKU names, image URL, price,
 * count and total, the back reason and back phone, and the receiving name, phone and address. All
 * fifteen fields are strings with plain accessors, so codes, amounts and counts need parsing by
 * the caller.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class OrderRefundDetailBean implements Serializable {

    private String orderDetailNo;
    private String backOrderNo;
    /**
     * refundType and status are free strings; this class defines no set of allowed values for
     * either.
     */
    private String refundType;
    private String status;
    private String goodsSpuName;
    private String goodsSkuName;
    private String goodsImageUrl;
    /**
     * goodsPrice, goodsCount and totalMoney are stored independently; nothing here checks the
     * total against price times count.
     */
    private String goodsPrice;
    private String goodsCount;
    private String totalMoney;
    /**
     * Plain text rather than a BackReasonBean, so it holds whatever string is set, with no link to
     * that class's key and name pair.
     */
    private String backReason;
    private String backPhone;
    /**
     * receiveName, receivePhone and address are kept apart from backPhone, and neither phone is
     * validated here.
     */
    private String receiveName;
    private String receivePhone;
    private String address;

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public String getBackOrderNo() {
        return backOrderNo;
    }

    public void setBackOrderNo(String backOrderNo) {
        this.backOrderNo = backOrderNo;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getBackPhone() {
        return backPhone;
    }

    public void setBackPhone(String backPhone) {
        this.backPhone = backPhone;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
