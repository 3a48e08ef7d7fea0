/*
 * Holds an order creation request: store id, order type, a quick-buy flag, the goods lines and the
 * recipient's name, phone, region ids and address. Each goods line reuses ShopCartReq, so every
 * line carries its own storeId alongside this request's storeId. Accessors only read or write
 * fields.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;
import java.util.List;

public class ShopOrderCreateReq implements Serializable {

    private String storeId;
    private String orderType;
    /**
     * A string flag rather than a boolean; any test against it compares text.
     */
    private String isQuickBuy;
    /**
     * Stored and returned by reference; it may be null or empty, and duplicate SKUs are not merged
     * here.
     */
    private List<ShopCartReq> goodsSkuSimpleList;
    private String receiveName;
    private String receivePhone;
    /**
     * Only region ids are sent, with no names, as in ShopSettlementData.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * A single address string, where the address beans use detailAddress.
     */
    private String address;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getIsQuickBuy() {
        return isQuickBuy;
    }

    public void setIsQuickBuy(String isQuickBuy) {
        this.isQuickBuy = isQuickBuy;
    }

    public List<ShopCartReq> getGoodsSkuSimpleList() {
        return goodsSkuSimpleList;
    }

    public void setGoodsSkuSimpleList(List<ShopCartReq> goodsSkuSimpleList) {
        this.goodsSkuSimpleList = goodsSkuSimpleList;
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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
