/*
 * Carries the parameters of a create-order request for a group buy as strings, through plain
 * getters and setters: the group-buy id, community id, quantity, coupon id, message and mailing
 * address id. It implements Serializable, and every field is a String, so the whole object can be
 * serialized.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;

public class GroupCreatOrderReq implements Serializable {
    private String grouponId;//团购id
    private String communityId;//社区id
    /**
     * count is text, so no parsing or range check happens here; the caller must supply a valid
     * number.
     */
    private String count;//参和数量
    private String couponsId;//优惠券id
    private String description;//留言
    private String addressId;//邮寄地址id

    public String getGrouponId() {
        return grouponId;
    }

    public void setGrouponId(String grouponId) {
        this.grouponId = grouponId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(String couponsId) {
        this.couponsId = couponsId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
