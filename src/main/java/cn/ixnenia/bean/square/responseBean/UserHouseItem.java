/*
 * Describes one house record as ten String fields, each with a plain getter and setter and none
 * parsed or validated. These cover community details, two address forms, two identifiers and
 * status-like codes. toString prints every field, quoting each value, so printed output includes
 * both addresses.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class UserHouseItem implements Serializable {
    /**
     * All ten fields are reference types, so each one reads as null until its setter is called.
     */
    private String communityExtId;
    private String communityName;
    /**
     * This is a String code, and its values are not interpreted here.
     */
    private String editionType;
    /**
     * This is held as text in the same way as SquareQuareTopic's enableStatus. Neither class maps
     * it to a boolean.
     */
    private String enableStatus;
    /**
     * This is kept alongside houseAddress as a separate value. Neither is built from the other
     * here, so both must be set on their own.
     */
    private String fullHouseAddress;
    private String houseAddress;
    private String houseId;
    private String houseType;
    /**
     * Here id and houseId are distinct fields, and this class does not compare or link them.
     */
    private String id;
    /**
     * This is a String, not a boolean. Callers compare its text, and null means it was never set.
     */
    private String isDefault;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEditionType() {
        return editionType;
    }

    public void setEditionType(String editionType) {
        this.editionType = editionType;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getFullHouseAddress() {
        return fullHouseAddress;
    }

    public void setFullHouseAddress(String fullHouseAddress) {
        this.fullHouseAddress = fullHouseAddress;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        // Each String is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one prints as ''.
        return "UserHouseItem{" +
                "communityExtId='" + communityExtId + '\'' +
                ", communityName='" + communityName + '\'' +
                ", editionType='" + editionType + '\'' +
                ", enableStatus='" + enableStatus + '\'' +
                ", fullHouseAddress='" + fullHouseAddress + '\'' +
                ", houseAddress='" + houseAddress + '\'' +
                ", houseId='" + houseId + '\'' +
                ", houseType='" + houseType + '\'' +
                ", id='" + id + '\'' +
                ", isDefault='" + isDefault + '\'' +
                '}';
    }
}
