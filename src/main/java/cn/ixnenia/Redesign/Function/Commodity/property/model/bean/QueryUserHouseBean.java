/*
 * Describes one house of the user: its id, community name, address, owner name and phone, plus a
 * click flag.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 用户的房屋
 */
public class QueryUserHouseBean implements Serializable {
    /**
     * Primitive long, so an unset id reads 0.
     */
    private long houseId;
    private String communityName;
    private String address;
    private String houseOwnerName;
    /**
     * Kept as text, so leading zeros or a plus sign survive.
     */
    private String houseOwnerPhone;
    /**
     * Plain boolean that starts false and changes only through setClick; nothing in this class
     * resets it.
     */
    private boolean click;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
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

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
