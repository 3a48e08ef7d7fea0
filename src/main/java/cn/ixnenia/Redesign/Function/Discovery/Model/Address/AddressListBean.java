package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import java.io.Serializable;

public class AddressListBean implements Serializable {

    private String id;
    private String buyerName;
    private String phone;
    private String deliverAddress;
    private String isDefault;
    private String isDeliverRange;
    private String serviceAreaId;
    private String serviceAreaType;
    private String houseNumber;
    private String communityName;
    private Region community;
    private Region province;
    private Region city;
    private Region county;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsDeliverRange() {
        return isDeliverRange;
    }

    public void setIsDeliverRange(String isDeliverRange) {
        this.isDeliverRange = isDeliverRange;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public String getServiceAreaType() {
        return serviceAreaType;
    }

    public void setServiceAreaType(String serviceAreaType) {
        this.serviceAreaType = serviceAreaType;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Region getCommunity() {
        return community;
    }

    public void setCommunity(Region community) {
        this.community = community;
    }

    public Region getProvince() {
        return province;
    }

    public void setProvince(Region province) {
        this.province = province;
    }

    public Region getCity() {
        return city;
    }

    public void setCity(Region city) {
        this.city = city;
    }

    public Region getCounty() {
        return county;
    }

    public void setCounty(Region county) {
        this.county = county;
    }
}
