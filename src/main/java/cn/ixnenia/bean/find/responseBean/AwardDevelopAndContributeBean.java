/*
 * Holds one invited user's development and contribution record: identifiers, invite and activity
 * times, contact details and several reward amounts. Every field is a String with a plain getter
 * and setter. Dates and amounts therefore arrive and leave as text, and any parsing, formatting or
 * arithmetic is left to the caller.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 发展返回
 */
public class AwardDevelopAndContributeBean implements Serializable {

    private String recordId;//意向用户记录id
    /**
     * Kept separate from recordId; this class does not relate the two, so callers must pick the
     * one their request needs.
     */
    private String id;
    private String inviteTime;//邀请时间
    private String nickName;//用户昵称
    /**
     * Stored as given, with no masking or validation in this class.
     */
    private String phone;//用户手机号
    private String money;//发展奖励回和币
    private String contributionMoney;//今日实时收益
    private String lastActiveTime;//最近活跃日期
    private String msgWakedTime;//唤醒日期
    /**
     * Yesterday, total and today's amounts are separate fields; nothing here keeps the total
     * consistent with the daily values.
     */
    private String yesterdayContributionBean;//昨日回和币
    private String totalContributionBean;//总回和币
    private String rewardBean; //被唤醒的用户奖励回和币
    /**
     * A String rather than a boolean, so any text may be stored, and callers must compare it
     * themselves to decide whether the user was awakened.
     */
    private String isAwake;

    public String getIsAwake() {
        return isAwake;
    }

    public void setIsAwake(String isAwake) {
        this.isAwake = isAwake;
    }

    public String getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(String rewardBean) {
        this.rewardBean = rewardBean;
    }

    public String getContributionMoney() {
        return contributionMoney;
    }

    public void setContributionMoney(String contributionMoney) {
        this.contributionMoney = contributionMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMsgWakedTime() {
        return msgWakedTime;
    }

    public void setMsgWakedTime(String msgWakedTime) {
        this.msgWakedTime = msgWakedTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTotalContributionBean() {
        return totalContributionBean;
    }

    public void setTotalContributionBean(String totalContributionBean) {
        this.totalContributionBean = totalContributionBean;
    }

    public String getYesterdayContributionBean() {
        return yesterdayContributionBean;
    }

    public void setYesterdayContributionBean(String yesterdayContributionBean) {
        this.yesterdayContributionBean = yesterdayContributionBean;
    }
}
