/*
 * Carries the best-luck summary for a red packet round alongside the current user's own result,
 * and is the data type of both RedPacketBestNewRsp and RedPacketBestV1Rsp. It repeats
 * RedPacketBestBean's fields and adds assetType. Every field is a String with no default, so
 * counts, amounts and rates need parsing and absent values stay null.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import java.io.Serializable;

public class RedPacketBestRsp implements Serializable{

    /**
     * Counts are strings, so a drewCount of "3" against a totalCount of "10" must be parsed before
     * it can be compared or used to compute a ratio.
     */
    private String drewCount;// 已领取
    private String totalCount;//红包总数
    private String bestRedPacketId;//最佳红包ID
    /**
     * Amounts are strings; numeric comparison of bestAmount and myAmount needs parsing, since text
     * order puts "9.5" after "10.0".
     */
    private String bestAmount;//最佳红包金额
    private String bestUserId;//最佳红包用户ID
    private String bestUserName;//最佳红包用户名字
    /**
     * Times are plain strings with no format enforced in this class.
     */
    private String bestOpenTime;//最佳红包抢的时间
    private String bestUserIconUrl;//最佳红包头像
    /**
     * A rate stored as text with no fixed format, so how it is shown depends on what the producer
     * sends.
     */
    private String myBeatRate;//超过我自己百分之多少
    private String myAmount;//我的红包金额
    private String myOpenTime;//我的拆红包时间
    private String myUserId;//我的ID
    private String myUserName;//我的名字
    private String myUserIconUrl;//我的头像
    /**
     * Same text form as myBeatRate; a missing value stays null and must be handled before display.
     */
    private String beatRate;//超过其它抽红包的百分之多少
    /**
     * The one field beyond RedPacketBestBean's set; it has no documented values in this class and
     * stays null when not sent.
     */
    private String assetType;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getDrewCount() {
        return drewCount;
    }

    public void setDrewCount(String drewCount) {
        this.drewCount = drewCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getBestRedPacketId() {
        return bestRedPacketId;
    }

    public void setBestRedPacketId(String bestRedPacketId) {
        this.bestRedPacketId = bestRedPacketId;
    }

    public String getBestAmount() {
        return bestAmount;
    }

    public void setBestAmount(String bestAmount) {
        this.bestAmount = bestAmount;
    }

    public String getBestUserId() {
        return bestUserId;
    }

    public void setBestUserId(String bestUserId) {
        this.bestUserId = bestUserId;
    }

    public String getBestUserName() {
        return bestUserName;
    }

    public void setBestUserName(String bestUserName) {
        this.bestUserName = bestUserName;
    }

    public String getBestOpenTime() {
        return bestOpenTime;
    }

    public void setBestOpenTime(String bestOpenTime) {
        this.bestOpenTime = bestOpenTime;
    }

    public String getBestUserIconUrl() {
        return bestUserIconUrl;
    }

    public void setBestUserIconUrl(String bestUserIconUrl) {
        this.bestUserIconUrl = bestUserIconUrl;
    }

    public String getMyBeatRate() {
        return myBeatRate;
    }

    public void setMyBeatRate(String myBeatRate) {
        this.myBeatRate = myBeatRate;
    }

    public String getMyAmount() {
        return myAmount;
    }

    public void setMyAmount(String myAmount) {
        this.myAmount = myAmount;
    }

    public String getMyOpenTime() {
        return myOpenTime;
    }

    public void setMyOpenTime(String myOpenTime) {
        this.myOpenTime = myOpenTime;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getMyUserName() {
        return myUserName;
    }

    public void setMyUserName(String myUserName) {
        this.myUserName = myUserName;
    }

    public String getMyUserIconUrl() {
        return myUserIconUrl;
    }

    public void setMyUserIconUrl(String myUserIconUrl) {
        this.myUserIconUrl = myUserIconUrl;
    }

    public String getBeatRate() {
        return beatRate;
    }

    public void setBeatRate(String beatRate) {
        this.beatRate = beatRate;
    }
}
