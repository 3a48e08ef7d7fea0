/*
 * Holds one row of the user's repair order list: the order id, type name, notes, status and
 * creation time, all as strings with plain getters and setters.
 */
package cn.ixnenia.bean.workorder;

/**
 * 我的报修工单列表项
 */
public class CustomOrderListBean {

    /**
     * businessOrderId : 1024
     * typeName : 水电维修
     * notes : 厨房水管漏水
     * status : Created
     * createTime : 1530000000000
     */

    private String businessOrderId;
    private String typeName;
    private String notes;
    /**
     * Status is free text, so comparing it with values such as Created must use equals and allow
     * for null.
     */
    private String status;
    /**
     * A string even though the example value is all digits, so callers parse it before doing any
     * arithmetic or formatting.
     */
    private String createTime;

    public String getBusinessOrderId() {
        return businessOrderId;
    }

    public void setBusinessOrderId(String businessOrderId) {
        this.businessOrderId = businessOrderId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
