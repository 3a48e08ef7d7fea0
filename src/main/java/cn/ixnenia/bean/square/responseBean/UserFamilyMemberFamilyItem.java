/*
 * Holds the fields for one member entry. UserFamilyMemberListData uses this type for both its
 * familyItems and its renterItems lists. Every field is a String that is stored and returned as
 * given, with no parsing or validation.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class UserFamilyMemberFamilyItem implements Serializable {
    /**
     * This is an identifier kept as text, as are the house identifiers below.
     */
    private String communityExtId;
    private String houseAddress;
    /**
     * Here houseId and houseRelationId are separate Strings. This class does not relate them or
     * require either one.
     */
    private String houseId;
    private String houseRelationId;
    /**
     * This is a String code, and its values are not interpreted here.
     */
    private String houseType;
    /**
     * This is kept as text rather than a boolean. Callers compare the string, and an unset value
     * is null, not false.
     */
    private String isSelf;
    private String nickName;
    /**
     * The number is stored exactly as received, with no format check or normalisation.
     */
    private String phone;
    /**
     * This is free text, stored unchanged, and null when absent.
     */
    private String remarkRelationship;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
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

    public String getHouseRelationId() {
        return houseRelationId;
    }

    public void setHouseRelationId(String houseRelationId) {
        this.houseRelationId = houseRelationId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarkRelationship() {
        return remarkRelationship;
    }

    public void setRemarkRelationship(String remarkRelationship) {
        this.remarkRelationship = remarkRelationship;
    }
}
