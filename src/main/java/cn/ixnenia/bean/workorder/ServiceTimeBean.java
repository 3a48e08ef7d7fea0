/*
 * Holds one bookable visit window as start and end times; both are strings such as 08:00 in the
 * example, so ordering or range checks need parsing first.
 */
package cn.ixnenia.bean.workorder;

/**
 * 小区可预约的上门时段
 */
public class ServiceTimeBean {

    /**
     * startTime : 08:00
     * endTime : 18:00
     */

    private String startTime;
    private String endTime;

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
}
