/*
 * Carries four string values for a payment call: billSourceType, orderNumber, payChannelType and
 * communityExtId, each null until its setter runs.
 */
package cn.ixnenia.bean.propertyfee.req;

public class AppPayReq {

    /**
     * No field is checked or trimmed here, so callers must make sure each required value is set
     * before the object is sent on.
     */
    private String billSourceType;
    private String orderNumber;
    private String payChannelType;
    private String communityExtId;

    public String getBillSourceType() {
        return billSourceType;
    }

    public void setBillSourceType(String billSourceType) {
        this.billSourceType = billSourceType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayChannelType() {
        return payChannelType;
    }

    public void setPayChannelType(String payChannelType) {
        this.payChannelType = payChannelType;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }
}
