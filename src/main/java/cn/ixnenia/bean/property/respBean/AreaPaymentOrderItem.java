/*
 * Holds one payment order record as a flat set of text fields plus two nested lists, with a getter
 * and setter for each field and no other logic. Every scalar except canCancel is a String,
 * amounts, areas and times included, so nothing here parses, validates or compares values, and
 * callers that need numbers or dates must convert them. detailList and payinfoList tie the order
 * to its AreaPaymentOrderDetailItem and AreaPaymentOrderInfo entries, and toString walks every
 * field, lists included, into one debug string. Java serialization of an instance also needs the
 * element types inside those lists to be serializable.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null
 * and canCancel false. An item is therefore built empty and then filled through its setters.
 */
public class AreaPaymentOrderItem implements Serializable {
    /**
     * No setter rejects null, empty or duplicate values, so a partly filled item is a normal state
     * and any field read may return null.
     */
    private String id;
    private String orderNumber;
    private String uniqueCode;
    private String settlementNum;
    private String areaId;
    private String areaName;
    private String propertyRightId;
    private String houseName;
    private String manageAreaId;
    private String manageAreaName;
    /**
     * acreage and usedAcreage are both text, so comparing them or computing the remaining area
     * means parsing first, and a blank or non-numeric value is stored unchanged.
     */
    private String acreage;
    private String usedAcreage;
    /**
     * customerName, cusMobleNo and address are stored exactly as given, and no format check is
     * made on the phone value.
     */
    private String customerName;
    private String cusMobleNo;
    private String address;
    /**
     * orderStatus and payType are free text with no set of allowed values checked here, and
     * canCancel is stored separately rather than derived from orderStatus.
     */
    private String orderStatus;
    private String payType;
    /**
     * payTime, cancelTime, createdTime and updatedTime keep whatever text the setter received; no
     * format is enforced and no ordering between them is checked.
     */
    private String payTime;
    /**
     * The collect, cancel and create groups each hold an identifier with a name and a phone.
     * Nothing links the fields within a group, so setting one leaves the others as they were.
     */
    private String collectUserId;
    private String openId;
    private String collectUserName;
    private String collectUserPhone;
    /**
     * originallyAmount, reciveAmount and discountAmount are three independent strings that nothing
     * keeps consistent with each other. Any value meant to follow from the others must be parsed
     * and computed by the caller before it is set.
     */
    private String originallyAmount;
    private String reciveAmount;
    private String discountAmount;
    private String cancelOpenId;
    private String cancelUserName;
    private String cancelUserPhone;
    private String createOpenId;
    private String createdUserName;
    private String createdUserPhone;
    private String reason;
    private String cancelTime;
    /**
     * The only primitive field: it can never be null and reads false until setCanCancel(true)
     * runs. Its getter is isCanCancel, following the boolean accessor convention rather than get.
     */
    private boolean canCancel;
    private String transferNum;
    private String transferName;
    private String thirdPartTxNumber;
    private String createdTime;
    private String updatedTime;
    /**
     * Both list fields default to null rather than an empty list, so code that loops over
     * getDetailList or getPayinfoList must check for null first.
     */
    private List<AreaPaymentOrderDetailItem> detailList;
    private List<AreaPaymentOrderInfo> payinfoList;

    /**
     * Returns the same list object that was set, or null if none was.
     */
    public List<AreaPaymentOrderInfo> getPayinfoList() {
        return payinfoList;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later additions or removals on that
     * list show up through getPayinfoList and in toString.
     */
    public void setPayinfoList(List<AreaPaymentOrderInfo> payinfoList) {
        this.payinfoList = payinfoList;
    }

    /**
     * Declared below the list accessors; because toString follows declaration order, this field is
     * printed last.
     */
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getSettlementNum() {
        return settlementNum;
    }

    public void setSettlementNum(String settlementNum) {
        this.settlementNum = settlementNum;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPropertyRightId() {
        return propertyRightId;
    }

    public void setPropertyRightId(String propertyRightId) {
        this.propertyRightId = propertyRightId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getManageAreaId() {
        return manageAreaId;
    }

    public void setManageAreaId(String manageAreaId) {
        this.manageAreaId = manageAreaId;
    }

    public String getManageAreaName() {
        return manageAreaName;
    }

    public void setManageAreaName(String manageAreaName) {
        this.manageAreaName = manageAreaName;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getUsedAcreage() {
        return usedAcreage;
    }

    public void setUsedAcreage(String usedAcreage) {
        this.usedAcreage = usedAcreage;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCusMobleNo() {
        return cusMobleNo;
    }

    public void setCusMobleNo(String cusMobleNo) {
        this.cusMobleNo = cusMobleNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCollectUserName() {
        return collectUserName;
    }

    public void setCollectUserName(String collectUserName) {
        this.collectUserName = collectUserName;
    }

    public String getCollectUserPhone() {
        return collectUserPhone;
    }

    public void setCollectUserPhone(String collectUserPhone) {
        this.collectUserPhone = collectUserPhone;
    }

    public String getOriginallyAmount() {
        return originallyAmount;
    }

    public void setOriginallyAmount(String originallyAmount) {
        this.originallyAmount = originallyAmount;
    }

    public String getReciveAmount() {
        return reciveAmount;
    }

    public void setReciveAmount(String reciveAmount) {
        this.reciveAmount = reciveAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCancelOpenId() {
        return cancelOpenId;
    }

    public void setCancelOpenId(String cancelOpenId) {
        this.cancelOpenId = cancelOpenId;
    }

    public String getCancelUserName() {
        return cancelUserName;
    }

    public void setCancelUserName(String cancelUserName) {
        this.cancelUserName = cancelUserName;
    }

    public String getCancelUserPhone() {
        return cancelUserPhone;
    }

    public void setCancelUserPhone(String cancelUserPhone) {
        this.cancelUserPhone = cancelUserPhone;
    }

    public String getCreateOpenId() {
        return createOpenId;
    }

    public void setCreateOpenId(String createOpenId) {
        this.createOpenId = createOpenId;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }

    public String getCreatedUserPhone() {
        return createdUserPhone;
    }

    public void setCreatedUserPhone(String createdUserPhone) {
        this.createdUserPhone = createdUserPhone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    /**
     * The parameter is a primitive, so passing a null Boolean here would throw on unboxing instead
     * of storing null.
     */
    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public String getThirdPartTxNumber() {
        return thirdPartTxNumber;
    }

    public void setThirdPartTxNumber(String thirdPartTxNumber) {
        this.thirdPartTxNumber = thirdPartTxNumber;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Returns the stored reference, so changes made through it alter this item's details directly.
     */
    public List<AreaPaymentOrderDetailItem> getDetailList() {
        return detailList;
    }

    /**
     * Like setPayinfoList, this keeps the given reference, and passing null resets the field to
     * its default.
     */
    public void setDetailList(List<AreaPaymentOrderDetailItem> detailList) {
        this.detailList = detailList;
    }

    @Override
    public String toString() {
        // Concatenates all fields in declaration order and wraps string fields in single quotes,
        // so a null id prints as id='null'. canCancel and the two lists are printed bare, the
        // lists through their own toString, for example detailList=null or detailList=[...].
        // Output grows with the number of nested entries, since a standard List renders each
        // element.
        return "AreaPaymentOrderItem{" +
                "id='" + id + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", uniqueCode='" + uniqueCode + '\'' +
                ", settlementNum='" + settlementNum + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", propertyRightId='" + propertyRightId + '\'' +
                ", houseName='" + houseName + '\'' +
                ", manageAreaId='" + manageAreaId + '\'' +
                ", manageAreaName='" + manageAreaName + '\'' +
                ", acreage='" + acreage + '\'' +
                ", usedAcreage='" + usedAcreage + '\'' +
                ", customerName='" + customerName + '\'' +
                ", cusMobleNo='" + cusMobleNo + '\'' +
                ", address='" + address + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payType='" + payType + '\'' +
                ", payTime='" + payTime + '\'' +
                ", collectUserId='" + collectUserId + '\'' +
                ", openId='" + openId + '\'' +
                ", collectUserName='" + collectUserName + '\'' +
                ", collectUserPhone='" + collectUserPhone + '\'' +
                ", originallyAmount='" + originallyAmount + '\'' +
                ", reciveAmount='" + reciveAmount + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", cancelOpenId='" + cancelOpenId + '\'' +
                ", cancelUserName='" + cancelUserName + '\'' +
                ", cancelUserPhone='" + cancelUserPhone + '\'' +
                ", createOpenId='" + createOpenId + '\'' +
                ", createdUserName='" + createdUserName + '\'' +
                ", createdUserPhone='" + createdUserPhone + '\'' +
                ", reason='" + reason + '\'' +
                ", cancelTime='" + cancelTime + '\'' +
                ", canCancel=" + canCancel +
                ", transferNum='" + transferNum + '\'' +
                ", transferName='" + transferName + '\'' +
                ", thirdPartTxNumber='" + thirdPartTxNumber + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", updatedTime='" + updatedTime + '\'' +
                ", detailList=" + detailList +
                ", payinfoList=" + payinfoList +
                ", companyName='" + companyName + '\'' +
                '}';
    }
}
