/*
 * Holds one payment record row with id, description, total amount, status and creation time, each
 * kept as text with plain accessors.
 */
package cn.ixnenia.bean.property;

import java.io.Serializable;

/**
 * 缴费记录
 */
public class PayRecordBean implements Serializable {
    private String id;
    private String description;
    /**
     * The amount and time fields are Strings, so sorting records by totalAmount or createdTime
     * compares characters; "100" sorts before "20".
     */
    private String totalAmount;
    private String status;
    private String createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
