/*
 * Holds the data for one channel entry: title and type text, icon and label links, sharing text,
 * access flags kept as strings, a nested forward item, and a boolean that defaults to false. Every
 * value is read and written through plain accessors with no checks or conversion, so nulls and any
 * text pass straight through. The nested SkipForwardType only supplies two string constants, and
 * nothing in this bean reads them.
 */
package cn.ixnenia.bean.Community;

import cn.ixnenia.bean.square.responseBean.ChannelForwardItem;

import java.io.Serializable;

/**
 * Serializable is implemented without a declared serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field therefore makes copies serialized earlier fail
 * to read back.
 */
public class CommunityChanaleBean implements Serializable{

    private String id;
    private String title;
    private String type;//频道类型
    private String labelUrl;
    private String iconUrl;
    /**
     * Priority is text. Ordering entries by comparing these strings is lexicographic, so "10"
     * sorts before "9" unless the values are parsed as numbers first.
     */
    private String priority;
    private String iconColor;
    private String pluginMd5;
    private String iconName;
    private String entranceUrl;
    private String serviceKey;
    private String enableDisableStatus;
    private String appServiceDesc;
    private String shareTitle;
    private String shareSummary;
    private String sharePicUrl;

    /**
     * Java serialization of this bean also writes this object. When it is non-null, its class must
     * be serializable as well, or writeObject throws NotSerializableException.
     */
    private ChannelForwardItem channelForwardItem;

    /*是否需要认证*/
    private String isNeedAuth;
    /*是否需要登录*/
    private String isNeedLogin;
    /**
     * Like the two flags above it, this is stored as plain text, so callers have to compare string
     * values rather than test booleans.
     */
    private String targetValue;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public ChannelForwardItem getChannelForwardItem() {
        return channelForwardItem;
    }

    public void setChannelForwardItem(ChannelForwardItem channelForwardItem) {
        this.channelForwardItem = channelForwardItem;
    }

    public String getIsNeedAuth() {
        return isNeedAuth;
    }

    public void setIsNeedAuth(String isNeedAuth) {
        this.isNeedAuth = isNeedAuth;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getPluginMd5() {
        return pluginMd5;
    }

    public void setPluginMd5(String pluginMd5) {
        this.pluginMd5 = pluginMd5;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getEntranceUrl() {
        return entranceUrl;
    }

    public void setEntranceUrl(String entranceUrl) {
        this.entranceUrl = entranceUrl;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getEnableDisableStatus() {
        return enableDisableStatus;
    }

    public void setEnableDisableStatus(String enableDisableStatus) {
        this.enableDisableStatus = enableDisableStatus;
    }

    public String getAppServiceDesc() {
        return appServiceDesc;
    }

    public void setAppServiceDesc(String appServiceDesc) {
        this.appServiceDesc = appServiceDesc;
    }


    /*
        * 更多服务页面的功能入口item
        * */
    private boolean isMoreService = false;


    /**
     * Under JavaBeans naming, this getter and setMoreService form a property called moreService.
     * Field-based mapping sees the name isMoreService instead.
     */
    public boolean isMoreService() {
        return isMoreService;
    }

    public void setMoreService(boolean moreService) {
        isMoreService = moreService;
    }

    /**
     * The constants are compile-time strings, so they can be read as
     * CommunityChanaleBean.SkipForwardType.LOCAL_APP without any instance, even though this is an
     * inner class. Callers compile the literal into their own code, so changing a value needs
     * those callers to be recompiled.
     */
    public class SkipForwardType{
        /*远程h5跳转*/
        public static final String REMOTE_HTML5 = "REMOTE_HTML5";
        /*本地原生页面跳转*/
        public static final String LOCAL_APP = "LOCAL_APP";
    }
}
