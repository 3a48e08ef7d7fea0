/*
 * Describes one entry of an order list: goods items, shop fields (shName, shId, shopImgUrl),
 * amounts, process state and several coded flags. Everything except the goods list is a string.
 * Unlike PosOrder it does not implement Serializable, so Java serialization of this bean, or of a
 * Serializable holder that contains it, throws NotSerializableException.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Function.Discovery.Model.PayGoodsItemsModel;

import java.util.ArrayList;

public class QueryOrderListBean{
    /**
     * This field is null until set. getGoodsItems returns the stored list itself, so a caller that
     * modifies the list changes this bean.
     */
    private ArrayList<PayGoodsItemsModel> goodsItems;

    private String id;

    private String orderNumber;

    /**
     * payMoney and totalMoney are separate strings, and nothing here derives one from the other.
     * Arithmetic needs parsing first; joining "10" and "2" as strings gives "102".
     */
    private String payMoney;

    private String shName;

    private String descript;

    /**
     * processState and processStateDesc are set independently, and nothing keeps the description
     * matching the state.
     */
    private String processState;

    private String orderType;

    private String shId;

    private String evaluateStatus;

    private String shopImgUrl;

    private String processStateDesc;

    /**
     * The coded fields isSupportOneMore, deliveryType and isEcMerchant are strings.
     * "1".equals(value) is null-safe, while value.equals("1") throws on null and == compares
     * references.
     */
    private String isSupportOneMore;    //是否支持再来一单（0:否；1:是)	String
    private String isAbleToScore;//是否可评分 String
    private String totalMoney;//转海宝实付款  String
    private String deliveryType;//0 快递、1上门自取  String
    //是否啄木鸟商家(0:否；1:是)

    private String isEcMerchant;

    public ArrayList<PayGoodsItemsModel> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(ArrayList<PayGoodsItemsModel> goodsItems) {
        this.goodsItems = goodsItems;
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

    public String getProcessStateDesc() {
        return processStateDesc;
    }

    public void setProcessStateDesc(String processStateDesc) {
        this.processStateDesc = processStateDesc;
    }

    /**
     * Getters return the stored string with no mapping, so callers interpret the codes themselves.
     */
    public String getIsSupportOneMore() {
        return isSupportOneMore;
    }

    public void setIsSupportOneMore(String isSupportOneMore) {
        this.isSupportOneMore = isSupportOneMore;
    }

    public String getIsAbleToScore() {
        return isAbleToScore;
    }

    public void setIsAbleToScore(String isAbleToScore) {
        this.isAbleToScore = isAbleToScore;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns null when the value was never set, and "1".equals treats null as not equal to "1".
     */
    public String getIsEcMerchant() {
        return isEcMerchant;
    }

    public void setIsEcMerchant(String isEcMerchant) {
        this.isEcMerchant = isEcMerchant;
    }
}
