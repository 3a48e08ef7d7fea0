/*
 * Holds the forward target of one channel entry as plain serializable data: module id, value list,
 * need-auth and need-login text flags, target value, type, share text, a list of default keys and
 * a fill map. Fields are set through setters with no checks, so any may be null, and lists are
 * stored as passed.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class ChannelForwardItem implements Serializable {
    private String forwardModuleId;
    private List<ForwardValueItem> forwardValueItem;
    private String isNeedAuth;
    private String isNeedLogin;
    private String targetValue;
    private String type;
    private String title;
    private String summary;
    private String sharePicUrl;
    /**
     * A list of plain strings, kept as the same reference the setter receives.
     */
    private List<String> defaultKeys;
    private BannerFilledMap filledMap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public List<String> getDefaultKeys() {
        return defaultKeys;
    }

    /**
     * Stores the reference without copying, so the caller's later edits to the list are visible
     * here.
     */
    public void setDefaultKeys(List<String> defaultKeys) {
        this.defaultKeys = defaultKeys;
    }

    public BannerFilledMap getFilledMap() {
        return filledMap;
    }

    public void setFilledMap(BannerFilledMap filledMap) {
        this.filledMap = filledMap;
    }

    public String getForwardModuleId() {
        return forwardModuleId;
    }

    public void setForwardModuleId(String forwardModuleId) {
        this.forwardModuleId = forwardModuleId;
    }

    public List<ForwardValueItem> getForwardValueItem() {
        return forwardValueItem;
    }

    public void setForwardValueItem(List<ForwardValueItem> forwardValueItem) {
        this.forwardValueItem = forwardValueItem;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints the module id, value list, both flags, target value and type. Title, summary, share
     * picture, default keys and fill map are not included.
     */
    @Override
    public String toString() {
        return "ChannelForwardItem{" +
                "forwardModuleId='" + forwardModuleId + '\'' +
                ", forwardValueItem=" + forwardValueItem +
                ", isNeedAuth='" + isNeedAuth + '\'' +
                ", isNeedLogin='" + isNeedLogin + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
