/*
 * Serializable holder for a red packet obtained through a trigger: its type, amount, title, two
 * image URLs, and the merchant's id, name and icon. All eight fields are strings, set and read
 * through plain accessors.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import java.io.Serializable;

/**
 * 触发得到的红包
 */
public class TriggerRedPacketBean implements Serializable {
    private String type;
    /**
     * The amount is a string, so showing or parsing it is up to the caller; nothing here converts
     * or rounds it.
     */
    private String amount;
    /**
     * coverUrl and redCoverUrl are separate images. Where the list bean has themeUrl, this class
     * has coverUrl instead.
     */
    private String coverUrl;
    private String redCoverUrl;
    private String redPacketTitle;
    private String merchantId;
    private String merchantName;
    private String merchantIconUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRedCoverUrl() {
        return redCoverUrl;
    }

    public void setRedCoverUrl(String redCoverUrl) {
        this.redCoverUrl = redCoverUrl;
    }

    public String getRedPacketTitle() {
        return redPacketTitle;
    }

    public void setRedPacketTitle(String redPacketTitle) {
        this.redPacketTitle = redPacketTitle;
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
}
