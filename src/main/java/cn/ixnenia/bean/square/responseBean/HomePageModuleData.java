/*
 * Describes one home page module. It holds advertising and banner lists of BannerInfoBean, a
 * channel list, and text fields for id, name, community ext id, homepage type, enable status,
 * notice display flag, md5 and memo. Every field is a plain value set through its setter with no
 * checks or defaults, so any may be null and the lists are stored as passed.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class HomePageModuleData implements Serializable {
    /**
     * The advertising and banner lists share the element type BannerInfoBean, so only the field an
     * item sits in tells the two kinds apart.
     */
    private List<BannerInfoBean> advertisingList;
    private List<BannerInfoBean> bannerList;
    private List<DataAllChannels> channelList;
    private String communityExtId;
    /**
     * Status and type are held as text, and this class neither parses nor limits their values.
     */
    private String enableStatus;
    private String homepageType;
    private String id;
    /**
     * The notice display flag is a string, not a boolean, so callers must interpret its text
     * themselves.
     */
    private String isDisplayNotice;
    /**
     * Kept as an opaque string; nothing in this class computes or compares it.
     */
    private String md5;
    private String memo;
    private String name;

    public List<BannerInfoBean> getAdvertisingList() {
        return advertisingList;
    }

    public void setAdvertisingList(List<BannerInfoBean> advertisingList) {
        this.advertisingList = advertisingList;
    }

    public List<BannerInfoBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfoBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<DataAllChannels> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<DataAllChannels> channelList) {
        this.channelList = channelList;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getHomepageType() {
        return homepageType;
    }

    public void setHomepageType(String homepageType) {
        this.homepageType = homepageType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDisplayNotice() {
        return isDisplayNotice;
    }

    public void setIsDisplayNotice(String isDisplayNotice) {
        this.isDisplayNotice = isDisplayNotice;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints every field, rendering each of the three lists through its elements' own toString.
     */
    @Override
    public String toString() {
        return "HomePageModuleData{" +
                "advertisingList=" + advertisingList +
                ", bannerList=" + bannerList +
                ", channelList=" + channelList +
                ", communityExtId='" + communityExtId + '\'' +
                ", enableStatus='" + enableStatus + '\'' +
                ", homepageType='" + homepageType + '\'' +
                ", id='" + id + '\'' +
                ", isDisplayNotice='" + isDisplayNotice + '\'' +
                ", md5='" + md5 + '\'' +
                ", memo='" + memo + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
