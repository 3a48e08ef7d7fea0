/*
 * Holds a delivery address: id, recipient name, phone, address text, default flag, service area id
 * and type, house number and community name, all as strings.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID declared, so the stream version is computed from the class
 * shape, and adding or renaming fields makes earlier serialized forms unreadable.
 */
public class AddAddressBean implements Serializable {

    private String id;
    private String buyerName;
    private String phone;
    private String deliverAddress;
    /**
     * A string, not a boolean, so testing it means comparing text; calling equals on it while it
     * is still unset throws NullPointerException.
     */
    private String isDefault;
    private String serviceAreaId;
    private String serviceAreaType;
    /**
     * Kept apart from deliverAddress; nothing here joins them into one address.
     */
    private String houseNumber;
    private String communityName;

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
}
