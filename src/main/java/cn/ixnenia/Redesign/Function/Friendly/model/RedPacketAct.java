/*
 * Carries one red-packet promotion as twelve String fields with getters and setters, and
 * implements Serializable so instances can be written with Java object serialization. Nothing is
 * parsed or checked here: amounts, the top flag and the begin and end times all stay as text, so
 * format, ordering and null handling fall to the code that fills or reads them.
 */
package cn.ixnenia.Redesign.Function.Friendly.model;

import java.io.Serializable;

public class RedPacketAct implements Serializable {
    // 满使用金额
    private String fullUseAmt;
    // 减免金额
    private String reduceAmt;
    // 红包活动描述
    private String actiDesc;
    // 关联商家
    private String attMerchantId;
    // 是否置顶
    private String isTop;
    // 活动连接
    private String actiLinkUrl;
    // 活动图片URL
    private String actiPicUrl;
    // 关联小区
    private String attCommunityId;
    // 红包活动标题
    private String actiTitle;
    // 红包活动类型
    private String actiType;
    // 红包活动开始时间
    private String tmActiBegin;
    // 红包活动结束时间
    private String tmActiEnd;

    /**
     * Returned as the raw string; together with getReduceAmt it gives a spend threshold and the
     * amount taken off, and callers must convert both to numbers before comparing them with a
     * total.
     */
    public String getFullUseAmt() {
        return fullUseAmt;
    }

    public void setFullUseAmt(String fullUseAmt) {
        this.fullUseAmt = fullUseAmt;
    }

    public String getReduceAmt() {
        return reduceAmt;
    }

    public void setReduceAmt(String reduceAmt) {
        this.reduceAmt = reduceAmt;
    }

    public String getActiDesc() {
        return actiDesc;
    }

    public void setActiDesc(String actiDesc) {
        this.actiDesc = actiDesc;
    }

    public String getAttMerchantId() {
        return attMerchantId;
    }

    public void setAttMerchantId(String attMerchantId) {
        this.attMerchantId = attMerchantId;
    }

    public String getIsTop() {
        return isTop;
    }

    /**
     * The flag is a string, so whatever values the data source uses are stored verbatim; no
     * boolean conversion happens here.
     */
    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getActiLinkUrl() {
        return actiLinkUrl;
    }

    public void setActiLinkUrl(String actiLinkUrl) {
        this.actiLinkUrl = actiLinkUrl;
    }

    public String getActiPicUrl() {
        return actiPicUrl;
    }

    public void setActiPicUrl(String actiPicUrl) {
        this.actiPicUrl = actiPicUrl;
    }

    public String getAttCommunityId() {
        return attCommunityId;
    }

    public void setAttCommunityId(String attCommunityId) {
        this.attCommunityId = attCommunityId;
    }

    public String getActiTitle() {
        return actiTitle;
    }

    public void setActiTitle(String actiTitle) {
        this.actiTitle = actiTitle;
    }

    public String getActiType() {
        return actiType;
    }

    public void setActiType(String actiType) {
        this.actiType = actiType;
    }

    public String getTmActiBegin() {
        return tmActiBegin;
    }

    /**
     * Stores the start time as given; neither this setter nor setTmActiEnd checks its format or
     * its order relative to the end time.
     */
    public void setTmActiBegin(String tmActiBegin) {
        this.tmActiBegin = tmActiBegin;
    }

    public String getTmActiEnd() {
        return tmActiEnd;
    }

    public void setTmActiEnd(String tmActiEnd) {
        this.tmActiEnd = tmActiEnd;
    }
}
