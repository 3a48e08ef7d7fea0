/*
 * Serializable holder for a forward target's defaultKeys list, nested filledMap object, isNeedAuth
 * and isNeedLogin strings, targetValue and type, with plain getters and setters. The field names
 * match the keys in the sample below. The flags carry YES or NO as text, not as booleans.
 */
package cn.ixnenia.common.Manager.JPush.bean;

import java.io.Serializable;
import java.util.List;

public class JGMessageDetailBean implements Serializable {

    /**
     * defaultKeys : ["targetKye"]
     * filledMap : {"storeId":"10000125","cityName":"上海"}
     * isNeedAuth : NO
     * isNeedLogin : YES
     * targetValue : banner_lunbo
     * type : Store
     */

    private List<String> defaultKeys;
    /**
     * Typed as JGMessageDetailFilledMapBean, unlike the sibling beans, so the shape of filledMap
     * depends on which bean a payload is read into.
     */
    private JGMessageDetailFilledMapBean filledMap;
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

    public JGMessageDetailFilledMapBean getFilledMap() {
        return filledMap;
    }

    public void setFilledMap(JGMessageDetailFilledMapBean filledMap) {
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
