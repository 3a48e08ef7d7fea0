/*
 * Describes one red packet or voucher entry, with merchant, claim, open and display-image details,
 * and is the element type of the lists held by AdvertListRsp and NewHttpAdvertRsp. Every field is
 * a String, including amounts, flags, times and the type code, so callers parse or compare text
 * themselves. No field has a default, so any value absent from the source stays null.
 */
package cn.ixnenia.bean.redPacket;

import java.io.Serializable;

public class RedPacketBean implements Serializable {
    /**
     * One field serves both kinds of id, so which kind it holds has to be read together with type.
     */
    private String id;//红包ID//或者券id
    private String isNew;//是否new
    /**
     * Kept as text like every field here; if used for ordering, string comparison puts "10" before
     * "9" unless it is parsed to a number first.
     */
    private String openSort;
    private String advertId;//广告位ID
    private String redPacketTitle;//红包标题
    /**
     * Held as a String rather than a number, so arithmetic or formatting needs parsing first, and
     * a null or non-numeric value must be handled by the caller.
     */
    private String amount;//金额
    /**
     * A yes/no state held as a string rather than a boolean, like opened and expired, so checks
     * compare text and a null matches no value.
     */
    private String drew;//是否被领取
    private String drewUser;//领取人ID
    /**
     * Time values are strings with no format fixed by this class; any parsing depends on what the
     * producer sends.
     */
    private String drewTime;//领取时间
    private String opened;//是否被打开
    private String openTime;//打开时间
    private String merchantId;//商家ID
    private String merchantName;//商家名字
    private String merchantIconUrl;//商家头像URL
    private String drewUserIcon;//领取人头像URL
    private String drewUserName;//领取人名字
    private String activityDescription;//描述
    private String coverUrl;//封面图片url
    private String best;//手气最佳
    /**
     * Compared as text, so a code must match exactly, for example "3" and not " 3" or the number
     * 3.
     */
    private String type;//0 竞争红包 1普通红包 2余额 3券 4积分
    /**
     * A null here, from a source without this field, equals neither flag value and needs its own
     * handling.
     */
    private String expired;//1有效 0过期
    private String themeUrl;//拆红包首页图片
    private String redCoverUrl;//拆红包大图片
    /**
     * Has no comment or fixed code list in this class; like the other fields it stays null unless
     * set.
     */
    private String assetType;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }



    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getOpenSort() {
        return openSort;
    }

    public void setOpenSort(String openSort) {
        this.openSort = openSort;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getThemeUrl() {
        return themeUrl;
    }

    public void setThemeUrl(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public String getRedCoverUrl() {
        return redCoverUrl;
    }

    public void setRedCoverUrl(String redCoverUrl) {
        this.redCoverUrl = redCoverUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getRedPacketTitle() {
        return redPacketTitle;
    }

    public void setRedPacketTitle(String redPacketTitle) {
        this.redPacketTitle = redPacketTitle;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDrew() {
        return drew;
    }

    public void setDrew(String drew) {
        this.drew = drew;
    }

    public String getDrewUser() {
        return drewUser;
    }

    public void setDrewUser(String drewUser) {
        this.drewUser = drewUser;
    }

    public String getDrewTime() {
        return drewTime;
    }

    public void setDrewTime(String drewTime) {
        this.drewTime = drewTime;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantIconUrl() {
        return merchantIconUrl;
    }

    public void setMerchantIconUrl(String merchantIconUrl) {
        this.merchantIconUrl = merchantIconUrl;
    }

    public String getDrewUserIcon() {
        return drewUserIcon;
    }

    public void setDrewUserIcon(String drewUserIcon) {
        this.drewUserIcon = drewUserIcon;
    }

    public String getDrewUserName() {
        return drewUserName;
    }

    public void setDrewUserName(String drewUserName) {
        this.drewUserName = drewUserName;
    }

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
