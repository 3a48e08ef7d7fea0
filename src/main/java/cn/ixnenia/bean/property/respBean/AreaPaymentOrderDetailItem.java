/*
 * Holds one detail line: standard id, project name, start and end time, amount, discount and
 * discount reason, all as text with plain accessors.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 缴费单明细
 */
public class AreaPaymentOrderDetailItem implements Serializable {
    private String standardId;
    private String projectName;
    /**
     * startTime and endTime are stored as given; nothing here checks that the start comes before
     * the end.
     */
    private String startTime;
    private String endTime;
    /**
     * reciveAmount and discount are Strings, so using + on them joins text: "100" + "10" yields
     * "10010", not a number.
     */
    private String reciveAmount;
    private String discount;
    private String discountReason;

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReciveAmount() {
        return reciveAmount;
    }

    public void setReciveAmount(String reciveAmount) {
        this.reciveAmount = reciveAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }
}
