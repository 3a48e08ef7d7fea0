/*
 * Carries one user shopping order as serializable string fields plus a list of ProductModel items,
 * filled and read through plain getters and setters. The only derived value is
 * getOrderPayStateColor, which maps the processing state to a text color resource, and for
 * canceled orders also consults the payment state. Neither state is checked when set, so stored
 * values reach that switch unchanged. goodsList is public as well as exposed through its
 * accessors, so both paths share the same list.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户消费订单
 */

public class ShopOrderModel implements Serializable {
    /**
     * 购买者名字
     */
    private String buyerName;

    /**
     * 购买者电话
     */
    private String buyerPhone;

    /**
     * 购买者ID
     */
    private String buyerUserId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 配送地址
     */
    private String deliverAddress;

    /**
     * 配送方式
     */
    private String deliveryType;

    /**
     * 描述
     */
    private String desc;

    /**
     * 折扣价格
     */
    private String discountPrice;

    /**
     * 商品列表
     */
    public ArrayList<ProductModel> goodsList;

    /**
     * 商店icon
     */
    private String iconUrl;

    /**
     * id
     */
    private String id;

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 订单支付状态
     */
    private String orderPayState;

    /**
     * 订单处理状态   Created  创建
     *               ToAccount  待记账
     *               Delivering   配送中
     *               WaitDeliver  等待配送
     *               Confirmed    已确认
     *               Ongoing     进行中
     *               Completed    已完成
     *               Canceled    已取消
     *               Close     订单关闭
     */
    private String orderProcessState;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 打包费
     */
    private String packPrice;

    /**
     * 支付金额
     */
    private String payMoney;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 是否到店自提
     */
    private String selfPickStatus;

    /**
     * 商店图像
     */
    private String shopImgUrl;

    /**
     * 商店id
     */
    private String shopsId;

    /**
     * 商店名字
     */
    private String shopsName;

    /**
     * 商店电话
     */
    private String shopsPhone;

    /**
     * 配送费用
     */
    private String transportPrice;

    /**
     * 流水号
     */
    private String txNumber;

    /**
     * 消费金额
     */
    private String totalMoney;

    /**
     * 订单总价
     */
    private String orderTotalMoney;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Returns the stored list itself, the same object as the public goodsList field.
     */
    public ArrayList<ProductModel> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getGoodsList.
     */
    public void setGoodsList(ArrayList<ProductModel> goodsList) {
        this.goodsList = goodsList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderPayState() {
        return orderPayState;
    }

    /**
     * Read by getOrderPayStateColor only when orderProcessState is Canceled; RefundOngoing there
     * keeps the warning color, and any other value gives the hint color.
     */
    public void setOrderPayState(String orderPayState) {
        this.orderPayState = orderPayState;
    }

    /**
     * Returned as stored; getOrderPayStateColor is the only method here that interprets the state
     * names.
     */
    public String getOrderProcessState() {
        return orderProcessState;
    }

    /**
     * This value drives getOrderPayStateColor, which compares it case-sensitively with the
     * documented state names, so "completed" falls to the default warning color.
     */
    public void setOrderProcessState(String orderProcessState) {
        this.orderProcessState = orderProcessState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(String packPrice) {
        this.packPrice = packPrice;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSelfPickStatus() {
        return selfPickStatus;
    }

    public void setSelfPickStatus(String selfPickStatus) {
        this.selfPickStatus = selfPickStatus;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public String getShopsId() {
        return shopsId;
    }

    public void setShopsId(String shopsId) {
        this.shopsId = shopsId;
    }

    public String getShopsName() {
        return shopsName;
    }

    public void setShopsName(String shopsName) {
        this.shopsName = shopsName;
    }

    public String getShopsPhone() {
        return shopsPhone;
    }

    public void setShopsPhone(String shopsPhone) {
        this.shopsPhone = shopsPhone;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public String getTxNumber() {
        return txNumber;
    }

    public void setTxNumber(String txNumber) {
        this.txNumber = txNumber;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    /**
     * The outer switch is keyed on orderProcessState, not the pay state; a String switch throws
     * NullPointerException on null, so the state must be set before this call.
     */
    public int getOrderPayStateColor(){
        switch (this.orderProcessState){
            // The six in-progress states, Created through Ongoing, all share txt_warning_yellow.
            case "Created":
                return R.color.txt_warning_yellow; //创建
            case "ToAccount":
                return R.color.txt_warning_yellow; //待记账
            case "Delivering":
                return R.color.txt_warning_yellow; //配送中
            case "WaitDeliver":
                return R.color.txt_warning_yellow; //等待配送
            case "Confirmed":
                return R.color.txt_warning_yellow; //已确认
            case "Ongoing":
                return R.color.txt_warning_yellow; //进行中
            // Completed and Close are the only states that give txt_hint without further checks.
            case "Completed":
                return R.color.txt_hint; //已完成
            case "Canceled":
                // Only Canceled consults orderPayState, which then must also be non-null; Canceled
                // with RefundOngoing gives yellow, and Canceled with any other pay state gives
                // txt_hint.
                switch (this.getOrderPayState()) {
                    case "RefundOngoing":
                        return R.color.txt_warning_yellow; // 退款中
                    // Every inner branch returns, so control never falls through into the Close
                    // case below; any new inner case must also return.
                    default:
                        return R.color.txt_hint; // 已取消
                }
            case "Close":
                return R.color.txt_hint; //订单关闭
            // Unknown or differently cased states get the warning color, e.g. "Closed" gives
            // yellow, not txt_hint.
            default:
                return R.color.txt_warning_yellow;
        }
    }
}
