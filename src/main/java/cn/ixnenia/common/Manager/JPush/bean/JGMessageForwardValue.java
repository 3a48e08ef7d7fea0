/*
 * Serializable holder for the same six forward fields as JGMessageDetailBean, with filledMap typed
 * as BannerFilledMap from the square response beans. Its accessors only read and write fields.
 */
package cn.ixnenia.common.Manager.JPush.bean;

import cn.ixnenia.bean.square.responseBean.BannerFilledMap;

import java.io.Serializable;
import java.util.List;

public class JGMessageForwardValue implements Serializable {

    /**
     * A list of key names kept as strings. Nothing here checks it for null or duplicates.
     */
    private List<String> defaultKeys;
    /**
     * Reuses BannerFilledMap, so this bean shares its filledMap layout with the banner response
     * types rather than with the JPush-specific map beans.
     */
    private BannerFilledMap filledMap;
    private String isNeedAuth;
    private String isNeedLogin;
    private String targetValue;
    private String type;

    public List<String> getDefaultKeys() {
        return defaultKeys;
    }

    public void setDefaultKeys(List<String> defaultKeys) {
        this.defaultKeys = defaultKeys;
    }

    public BannerFilledMap getFilledMap() {
        return filledMap;
    }

    public void setFilledMap(BannerFilledMap filledMap) {
        this.filledMap = filledMap;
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
}
