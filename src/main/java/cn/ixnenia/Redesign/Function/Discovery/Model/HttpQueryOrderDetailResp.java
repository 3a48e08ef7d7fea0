/*
 * Carries one order's detail as parsed by HttpQueryOrderDetailReq, on top of the common reply
 * fields from HttpCommonModel. It holds identifiers, payment state and money amounts, processing
 * state, delivery and pickup data, buyer contact details, and nested goods, score and delivery
 * models. Apart from getDeliveryTypeStr, each method reads or writes one field with no check or
 * conversion. getDeliveryTypeStr is the one place where a raw field becomes display text, through
 * DeliveryType.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

/**
 * 订单详情
 *
 */
public class HttpQueryOrderDetailResp extends HttpCommonModel{

    /**
     * The order's own id is an int, while the merchant id shId is kept as a string.
     */
    private int id;
    private String shopImgUrl;
    private String payState;
    private String orderNumber;
    /**
     * Money values such as payMoney, totalMoney, discountAmount, transportPrice, packPrice,
     * changeAmt and extraAmt are stored as text, so any arithmetic needs parsing first.
     */
    private String payMoney;
    private String shName;
    private String descript;
    /**
     * processState and processStateDesc are kept side by side; nothing in this class derives one
     * from the other.
     */
    private String processState;
    private String processStateDesc;
    private String orderType;
    private String shId;
    private String evaluateStatus;
    private String payChannelName;
    private String payTypeDescription;
    private String comments;
    /**
     * Kept as a raw long; no unit conversion or formatting is done in this class.
     */
    private long createTime;
    /**
     * Flag-like fields such as isEcMerchant, isAbleToScore and isSupportOneMore stay raw strings.
     * This class has no boolean helper for them, so callers compare the text themselves.
     */
    private String isEcMerchant;
    private String totalMoney;
    private String discountAmount;
    private String transportPrice;
    private String packPrice;
    private String isAbleToScore;
    private String isSupportOneMore;
    private String arrivedCode;
    private String pickupCode;
    /**
     * Raw delivery-type text, which getDeliveryTypeStr looks up to produce a display name.
     */
    private String deliveryType;
    private String deliverAddress;
    private String shopAddress;

    /**
     * Buyer name and phone are personal contact data, held as plain text exactly as stored.
     */
    private String buyerName;
    private String buyerTelephone;
    private String changeAmt;
    private String extraAmt;


    /**
     * Nested goods, score and delivery data; each stays null when never set.
     */
    private ArrayList<PayGoodsItemsModel> goodsItems;
    private OrderScoreInfoModel scoreInfo;
    private OrderDeliveryInfoModel deliveryInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getShName() {
        return shName;
    }

    public void setShName(String shName) {
        this.shName = shName;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getShId() {
        return shId;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returned unchanged as the stored long.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this model.
     */
    public ArrayList<PayGoodsItemsModel> getGoodsItems() {
        return goodsItems;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setGoodsItems(ArrayList<PayGoodsItemsModel> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public OrderScoreInfoModel getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(OrderScoreInfoModel scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    /**
     * May be null like the other nested models, so check it before reading its fields.
     */
    public OrderDeliveryInfoModel getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(OrderDeliveryInfoModel deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getPayTypeDescription() {
        return payTypeDescription;
    }

    public void setPayTypeDescription(String payTypeDescription) {
        this.payTypeDescription = payTypeDescription;
    }

    public String getProcessStateDesc() {
        return processStateDesc;
    }

    public void setProcessStateDesc(String processStateDesc) {
        this.processStateDesc = processStateDesc;
    }

    public String getIsSupportOneMore() {
        return isSupportOneMore;
    }

    public void setIsSupportOneMore(String isSupportOneMore) {
        this.isSupportOneMore = isSupportOneMore;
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

    public String getIsAbleToScore() {
        return isAbleToScore;
    }

    public void setIsAbleToScore(String isAbleToScore) {
        this.isAbleToScore = isAbleToScore;
    }

    /**
     * Raw value read by getDeliveryTypeStr, so changing its format affects that lookup.
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getArrivedCode() {
        return arrivedCode;
    }

    public void setArrivedCode(String arrivedCode) {
        this.arrivedCode = arrivedCode;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTelephone() {
        return buyerTelephone;
    }

    public void setBuyerTelephone(String buyerTelephone) {
        this.buyerTelephone = buyerTelephone;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getIsEcMerchant() {
        return isEcMerchant;
    }

    public void setIsEcMerchant(String isEcMerchant) {
        this.isEcMerchant = isEcMerchant;
    }

    public String getChangeAmt() {
        return changeAmt;
    }

    public void setChangeAmt(String changeAmt) {
        this.changeAmt = changeAmt;
    }

    public String getExtraAmt() {
        return extraAmt;
    }

    public void setExtraAmt(String extraAmt) {
        this.extraAmt = extraAmt;
    }


    /** 送货规则的显示名称 */
    public String getDeliveryTypeStr() {
        // Passes the raw deliveryType text to DeliveryType.valueOf and returns the matched entry's
        // getName().
        DeliveryType deliveryType = DeliveryType.valueOf(
                getDeliveryType());
        // Guards the lookup result, so a null DeliveryType gives a null display name instead of a
        // call on null.
        if (deliveryType == null) {
            return null;
        }
        return deliveryType.getName();
    }

}
