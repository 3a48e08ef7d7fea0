/*
 * Response holding a list of red packets, each a RedPacketDetail of fourteen string fields
 * describing the packet, its merchant, its images and its state. Flags such as opened and expired
 * are strings rather than booleans, so callers compare them with text values. Every level is
 * Serializable.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的红包列表（发现-红包）
 */
public class HttpFindMyRedPacketRsp implements Serializable {
    private List<RedPacketDetail> listData;

    public List<RedPacketDetail> getListData() {
        return listData;
    }

    public void setListData(List<RedPacketDetail> listData) {
        this.listData = listData;
    }

    /**
     * Also the superclass of MyRedPackageListRsp.RedPacketDetail, so adding or renaming a field
     * here changes that paged response too.
     */
    public static class RedPacketDetail implements Serializable {
        private String id;//红包ID
        /**
         * isNew is a string like the other flags, so no true/false conversion happens when it is
         * set or read.
         */
        private String isNew;//是否new
        private String advertId;//广告位ID
        /**
         * type is free text: the listed values are examples, and nothing here restricts it to
         * them.
         */
        private String type;//THEME_RED 主题红包 SPECIAL_RED 特殊红包 ...
        private String redPacketTitle;//红包标题
        private String merchantId;//商家ID
        private String merchantName;//商家名字
        private String merchantIconUrl;//商家头像URL
        private String themeUrl;//拆红包首页图片
        private String redCoverUrl;//拆红包大图片
        /**
         * The times are strings in whatever format the response uses; no parsing happens here.
         */
        private String drewTime;//领取时间
        /**
         * opened and expired hold YES or NO as text, according to their comments. A null value
         * makes opened.equals("YES") throw, while "YES".equals(opened) just returns false.
         */
        private String opened;//是否被打开 YES/NO
        private String openTime;//打开时间
        private String expired;//是否过期 YES/NO

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getAdvertId() {
            return advertId;
        }

        public void setAdvertId(String advertId) {
            this.advertId = advertId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }
    }
}
