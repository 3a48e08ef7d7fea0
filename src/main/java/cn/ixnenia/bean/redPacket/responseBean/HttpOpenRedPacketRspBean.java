/*
 * Describes a single red packet for the open flow: merchant and display details, image URLs,
 * trigger information and state flags. Every field is a String with no default, so an absent value
 * stays null and flags, amounts and type codes are compared or parsed as text.
 * HttpOpenRedPacketRspNewBean carries one of these as its data. Its fields overlap RedPacketBean's
 * but add trigger, close, goods and H5 fields and leave out the claim details.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import java.io.Serializable;

public class HttpOpenRedPacketRspBean implements Serializable{
    private String id;//红包ID
    private String advertId;//广告位ID
    private String redPacketTitle;//红包标题
    /**
     * String amount, to be parsed by the caller whenever arithmetic or numeric formatting is
     * needed.
     */
    private String amount;//金额
    private String merchantId;//商家ID
    private String merchantName;//商家名字
    private String merchantIconUrl;//商家头像URL
    private String activityDescription;//描述
    private String coverUrl;//封面图片url
    /**
     * A text code matched as a string; its digit labels are listed here separately from
     * RedPacketBean's, so check both before mapping one bean to the other.
     */
    private String type;//0 拼手气红包 1普通红包 2余额 3优惠券 4新人礼物
    /**
     * Held as text, so a check compares against the string form; a null, from a response lacking
     * the field, matches neither value.
     */
    private String containsGoods;//1 0
    private String h5Url;//url
    private String themeUrl;//拆红包首页图片
    private String redCoverUrl;//拆红包大图片
    private String isOpen;//是否被打开
    /**
     * Flag with no documented values in this class; like isOpen it is text, so callers compare
     * strings rather than booleans.
     */
    private String isExpire;
    /**
     * Its documented values, such as "POST", are not among the constants in TriggerRedPackageType,
     * so the two sets are separate vocabularies.
     */
    private String triggerType;//"POST"=发帖,"siteClick"=点击红包
    /**
     * A caller testing for presence should treat null and empty alike, since a missing field
     * leaves null.
     */
    private String triggerValue;//如果triggerValue不为空，则表示已经记录这个用户。需要直接展示
    private String closeMethod;
    private String isNew;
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

    public String getCloseMethod() {
        return closeMethod;
    }

    public void setCloseMethod(String closeMethod) {
        this.closeMethod = closeMethod;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getContainsGoods() {
        return containsGoods;
    }

    public void setContainsGoods(String containsGoods) {
        this.containsGoods = containsGoods;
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

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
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

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public String getMerchantIconUrl() {
        return merchantIconUrl;
    }

    public void setMerchantIconUrl(String merchantIconUrl) {
        this.merchantIconUrl = merchantIconUrl;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRedPacketTitle() {
        return redPacketTitle;
    }

    public void setRedPacketTitle(String redPacketTitle) {
        this.redPacketTitle = redPacketTitle;
    }
}
