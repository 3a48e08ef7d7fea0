/*
 * Response model for an order preview, extending HttpCommonModel with shop details, delivery and
 * merchant type strings, a set of price amounts, and three lists: goods grouped as
 * GoodsItemsGroup, CouponsItem entries and OrderAdditionaItems. Every scalar field is a String, so
 * amounts such as transportPrice or money must be parsed before any arithmetic. Each getter
 * returns the stored object itself, so changes made to a returned list show up in this response.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsOrdPreviewResp extends HttpCommonModel implements Serializable {

    private String orderType;
    private String shopsId;
    private String shopsName;
    private String shopImgUrl;
    /**
     * Self-pickup support is a string here, separate from the chooseSelfPick strings in the
     * request models; no link between them is checked in this class.
     */
    private String supportSelfPick;
    /**
     * The money fields from transportPrice to originalMoney are independent strings; this class
     * neither computes one from another nor checks that they add up.
     */
    private String transportPrice;
    private String packPrice;
    private String activityMoney;
    private String couponsMoney;
    private String money;
    private String goodsTotalMoney;
    private String originalMoney;
    /**
     * Stored as text, not as the MerchantType enum, so turning it into a constant means parsing it
     * and matching against getCode.
     */
    private String merchantType;
    private String deliveryType;
    /**
     * Each list stays null until its setter runs, so readers must handle null as well as an empty
     * list.
     */
    private ArrayList<GoodsItemsGroup> goodsItemsGroup;
    private ArrayList<CouponsItem> couponList;
    private ArrayList<OrderAdditionaItems> orderAdditionaItems;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public String getSupportSelfPick() {
        return supportSelfPick;
    }

    public void setSupportSelfPick(String supportSelfPick) {
        this.supportSelfPick = supportSelfPick;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(String packPrice) {
        this.packPrice = packPrice;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public void setActivityMoney(String activityMoney) {
        this.activityMoney = activityMoney;
    }

    public String getCouponsMoney() {
        return couponsMoney;
    }

    public void setCouponsMoney(String couponsMoney) {
        this.couponsMoney = couponsMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGoodsTotalMoney() {
        return goodsTotalMoney;
    }

    public void setGoodsTotalMoney(String goodsTotalMoney) {
        this.goodsTotalMoney = goodsTotalMoney;
    }


    public String getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(String originalMoney) {
        this.originalMoney = originalMoney;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public ArrayList<CouponsItem> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponsItem> couponList) {
        this.couponList = couponList;
    }

    public ArrayList<GoodsItemsGroup> getGoodsItemsGroup() {
        return goodsItemsGroup;
    }

    public void setGoodsItemsGroup(ArrayList<GoodsItemsGroup> goodsItemsGroup) {
        this.goodsItemsGroup = goodsItemsGroup;
    }

    public ArrayList<OrderAdditionaItems> getOrderAdditionaItems() {
        return orderAdditionaItems;
    }

    public void setOrderAdditionaItems(ArrayList<OrderAdditionaItems> orderAdditionaItems) {
        this.orderAdditionaItems = orderAdditionaItems;
    }
}
