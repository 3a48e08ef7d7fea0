/*
 * Holds one coupon's name, end time, identifier and description, all kept as strings with no
 * parsing or checks; unlike the request models here it extends no base class.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

public class CouponsModel {
    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    private String couponsName;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The end time is stored exactly as given: no format is assumed or checked, and it stays null
     * until set.
     */
    private String endTime;


    public String getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(String couponsId) {
        this.couponsId = couponsId;
    }

    private String couponsId;
    public String getCouponsDescript() {
        return couponsDescript;
    }

    public void setCouponsDescript(String couponsDescript) {
        this.couponsDescript = couponsDescript;
    }

    private String couponsDescript;
}
