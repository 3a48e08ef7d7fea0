/*
 * Holds one house row, made of houseId, community name, address, and owner name and phone, all as
 * text with plain getters and setters and no checks.
 */
package cn.ixnenia.bean.property;

import java.io.Serializable;

/**
 * 可缴物业费的房屋
 */
public class PropertyListBean implements Serializable {
    /**
     * houseId is text, so it keeps its exact characters, including any leading zeros, and is
     * matched with equals.
     */
    private String houseId;
    private String communityName;
    private String address;
    private String houseOwnerName;
    /**
     * The phone number is kept exactly as set; no formatting or validation happens in this class.
     */
    private String houseOwnerPhone;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseOwnerName() {
        return houseOwnerName;
    }

    public void setHouseOwnerName(String houseOwnerName) {
        this.houseOwnerName = houseOwnerName;
    }

    public String getHouseOwnerPhone() {
        return houseOwnerPhone;
    }

    public void setHouseOwnerPhone(String houseOwnerPhone) {
        this.houseOwnerPhone = houseOwnerPhone;
    }
}
