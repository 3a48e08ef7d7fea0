/*
 * Holds a settlement summary: recipient name and phone, region ids, detail address, delivery time,
 * a total price and a list of ShopInfoGroupAndFreightRes entries. Accessors only read or write
 * their fields.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class ShopSettlementData implements Serializable {

    private String name;
    private String phone;
    /**
     * Only region ids are held here, with no names, unlike ShopAddrData.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String detailAddress;
    /**
     * Delivery time is text, with no format check.
     */
    private String deliverTime;
    /**
     * The total is a string set directly; nothing here sums it from the list below, so the two can
     * disagree.
     */
    private String goodsPriceTotal;
    /**
     * Stored and returned by reference, so caller changes to the list show here; it may be null.
     */
    private List<ShopInfoGroupAndFreightRes> goodsInfoGroupAndFreightResList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getGoodsPriceTotal() {
        return goodsPriceTotal;
    }

    public void setGoodsPriceTotal(String goodsPriceTotal) {
        this.goodsPriceTotal = goodsPriceTotal;
    }

    public List<ShopInfoGroupAndFreightRes> getGoodsInfoGroupAndFreightResList() {
        return goodsInfoGroupAndFreightResList;
    }

    public void setGoodsInfoGroupAndFreightResList(List<ShopInfoGroupAndFreightRes> goodsInfoGroupAndFreightResList) {
        this.goodsInfoGroupAndFreightResList = goodsInfoGroupAndFreightResList;
    }
}
