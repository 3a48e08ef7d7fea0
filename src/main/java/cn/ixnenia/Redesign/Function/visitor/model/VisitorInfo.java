/*
 * Holds one visitor's key record: id, name, mobile, key status, end date, open count and the raw
 * open times. Only id, name, mobile and open count have setters; status and end date have only
 * getters. getOpenDateListReal turns the stored open-time strings into history entries.
 */
package cn.ixnenia.Redesign.Function.visitor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 访客信息
 */
public class VisitorInfo implements Serializable {

    private String visitorId;//访客ID
    private String visitorName;//访客姓名
    /**
     * Kept as a long, so a missing value reads as 0.
     */
    private long visitorMobile;//访客手机号码
    private String visitorStatus;//钥匙状态：BINDING 使用中，EXPIRED 已过期
    private String sEndDate;//有效时间
    private int openCount;//开门次数
    private List<String> openDateList;//开门时间记录

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public long getVisitorMobile() {
        return visitorMobile;
    }

    public void setVisitorMobile(long visitorMobile) {
        this.visitorMobile = visitorMobile;
    }

    public String getVisitorStatus() {
        return visitorStatus;
    }

    public String getsEndDate() {
        return sEndDate;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    /**
     * 开门时间记录转为开门历史列表
     */
    public List<VisitorOpenHistoryModel> getOpenDateListReal() {
        // Builds a new list on each call, with one entry per stored string in the same order. A
        // null list yields an empty list rather than null, so callers can iterate without a check.
        // For example, two stored strings give two models.
        List<VisitorOpenHistoryModel> list = new ArrayList<VisitorOpenHistoryModel>();
        if (openDateList != null) {
            for (String openDate : openDateList) {
                list.add(new VisitorOpenHistoryModel(openDate));
            }
        }
        return list;
    }
}
