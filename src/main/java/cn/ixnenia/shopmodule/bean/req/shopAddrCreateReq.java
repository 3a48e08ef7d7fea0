/*
 * Holds an address to send: an id, consignee, phone, region ids, detail text, hoursNumber,
 * coordinate, a default flag and an addressType. It mirrors ShopAddrData but carries no region
 * names. Accessors only read or write fields, with no checks.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class shopAddrCreateReq implements Serializable {

    /**
     * id is a plain string with no rule here on when it is null or set.
     */
    private String id;
    private String consigneeName;
    private String phone;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String detailAddress;
    private String hoursNumber;
    /**
     * The coordinate is one unparsed string.
     */
    private String coordinate;
    /**
     * defaultAddress is a string flag, so any test against it compares text.
     */
    private String defaultAddress;
    /**
     * addressType has no counterpart in ShopAddrData; its values are not checked here.
     */
    private String addressType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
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

    public String getHoursNumber() {
        return hoursNumber;
    }

    public void setHoursNumber(String hoursNumber) {
        this.hoursNumber = hoursNumber;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }
}
