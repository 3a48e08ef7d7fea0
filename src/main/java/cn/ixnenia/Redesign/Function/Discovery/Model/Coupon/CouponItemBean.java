/*
 * Holds one coupon's data as a Serializable bean, with counts, amounts and flags stored as strings
 * and the four timestamps as longs. Besides plain getters and setters, the static
 * buildCouponMoneyStr turns a money string into styled text whose first character is drawn at a
 * fixed 12sp size, while the rest keeps the hosting view's own text size.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Coupon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;

import java.io.Serializable;

public class CouponItemBean implements Serializable {

    private String id;
    /**
     * Counts such as availableCount, eachUserCount and postTotal are strings, so callers must
     * parse them before comparing them or doing arithmetic.
     */
    private String availableCount;
    private String conditions;
    /**
     * The four time fields are primitive longs and read 0 when never set.
     */
    private long createTime;
    private String descript;
    private String eachUserCount;
    private long endTime;
    private String money;
    private String name;
    private String postStatus;
    private String postTotal;
    private String spId;
    private long startTime;
    private String threshold;
    private long updateTime;
    private String useGange;
    private String owned;
    /**
     * Primitive flag, false by default; its accessors are isGet and setGet.
     */
    private boolean isGet;
    private String couponsType;// 优惠券类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getEachUserCount() {
        return eachUserCount;
    }

    public void setEachUserCount(String eachUserCount) {
        this.eachUserCount = eachUserCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public String getPostTotal() {
        return postTotal;
    }

    public void setPostTotal(String postTotal) {
        this.postTotal = postTotal;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUseGange() {
        return useGange;
    }

    public void setUseGange(String useGange) {
        this.useGange = useGange;
    }

    public String getOwned() {
        return owned;
    }

    public void setOwned(String owned) {
        this.owned = owned;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    /**
     * Returns a SpannableStringBuilder over money with an AbsoluteSizeSpan on the first character
     * only; money must be non-null and at least one character long, because the span covers index
     * 0 to 1.
     */
    public static CharSequence buildCouponMoneyStr(String money, Context context) {
        SpannableStringBuilder friendlyName = new SpannableStringBuilder(money);
        // Converts 12sp to whole pixels using the display density and the user's font scale; for
        // example, density 3.0 and font scale 1.15 give 41.4, which the cast cuts down to 41.
        int textWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        // SPAN_INCLUSIVE_INCLUSIVE means that text inserted right before or after the first
        // character also takes this size.
        friendlyName.setSpan(new AbsoluteSizeSpan(textWidth), 0 , 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return friendlyName;
    }

}
