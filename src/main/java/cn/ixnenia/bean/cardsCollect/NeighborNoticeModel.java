/*
 * Serializable record of one card-steal notice. It holds who stole, who was stolen from, a
 * message, the leaderboard sort, community and record ids, and read and direction flags. Besides
 * the plain accessors, groupKey joins year and date into one text key, so notices sharing both
 * values land under the same key. Every time-like field is a String except year, and nothing here
 * parses them.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class NeighborNoticeModel implements Serializable {

    /**
     * Fields come in stealer and stolen-from pairs, and only the stealer side has a head image
     * URL.
     */
    private String stealNickName;
    private int stealUserId;
    /**
     * Both robot markers are Strings, so an absent one is null rather than false.
     */
    private String stealIsRobot;
    private String stealHeadUrl;
    private String beStealNickName;
    private int beStealUserId;
    private String beStealIsRobot;
    private String message;
    private int sort; //排行榜序号
    private int advertId;
    private int communityId;
    private int recordId;
    private boolean mine; //是否为我偷别人 true：我偷别人
    private String createdTime;
    private String communityName;
    /**
     * Starts false, so a notice whose read value was never set counts as unread.
     */
    private boolean read;
    /**
     * time, createdTime and date are independent Strings, so setting one never updates the others
     * or year.
     */
    private String time;

    private String date;
    /**
     * year and date feed groupKey; year is an int, so an unset year shows as 0 there.
     */
    private int year;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getStealIsRobot() {
        return stealIsRobot;
    }

    public void setStealIsRobot(String stealIsRobot) {
        this.stealIsRobot = stealIsRobot;
    }

    public String getStealHeadUrl() {
        return stealHeadUrl;
    }

    public void setStealHeadUrl(String stealHeadUrl) {
        this.stealHeadUrl = stealHeadUrl;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStealNickName() {
        return stealNickName;
    }

    public void setStealNickName(String stealNickName) {
        this.stealNickName = stealNickName;
    }

    public int getStealUserId() {
        return stealUserId;
    }

    public void setStealUserId(int stealUserId) {
        this.stealUserId = stealUserId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getBeStealNickName() {
        return beStealNickName;
    }

    public void setBeStealNickName(String beStealNickName) {
        this.beStealNickName = beStealNickName;
    }

    public String getBeStealIsRobot() {
        return beStealIsRobot;
    }

    public void setBeStealIsRobot(String beStealIsRobot) {
        this.beStealIsRobot = beStealIsRobot;
    }

    public int getBeStealUserId() {
        return beStealUserId;
    }

    public void setBeStealUserId(int beStealUserId) {
        this.beStealUserId = beStealUserId;
    }

    /**
     * Builds the key by string concatenation: year 5 with date "x" gives "5-x". Year 0 with a null
     * date gives "0-null", because concatenation turns null into the text null, so unset values
     * still produce a key rather than an exception.
     */
    public String groupKey() {
        return getYear() + "-" + getDate();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
