/*
 * Holds one group-buy setting: an id, a status, a start and end time, a notice text, customer
 * counts, a discount and a delivery time. Accessors only read or write their fields.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class ProductDetailGroupByBean implements Serializable {

    private String id;
    private String status;
    /**
     * startTime and endTime are primitive longs, so they default to 0 rather than null, and
     * nothing checks that endTime comes after startTime.
     */
    private long startTime;
    private long endTime;
    private String timeNotice;
    /**
     * These counts are strings; nothing here parses them or checks that minGroupCount stays within
     * maxCount.
     */
    private String needCustomerNum;
    private String maxCount;
    private String minGroupCount;
    /**
     * Discount text is stored as given, with no range check.
     */
    private String discount;
    /**
     * deliveryTime is a string, unlike the long start and end times.
     */
    private String deliveryTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTimeNotice() {
        return timeNotice;
    }

    public void setTimeNotice(String timeNotice) {
        this.timeNotice = timeNotice;
    }

    public String getNeedCustomerNum() {
        return needCustomerNum;
    }

    public void setNeedCustomerNum(String needCustomerNum) {
        this.needCustomerNum = needCustomerNum;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public String getMinGroupCount() {
        return minGroupCount;
    }

    public void setMinGroupCount(String minGroupCount) {
        this.minGroupCount = minGroupCount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}
