/*
 * Serializable holder with the same six fields as JGMessageDetailBean and JGMessageForwardValue.
 * It differs from them only in typing filledMap as JGMessageFilledMapBean. Its getters and setters
 * only read and write the fields.
 */
package cn.ixnenia.common.Manager.JPush.bean;

import java.io.Serializable;
import java.util.List;

public class JGMessageFordValueBean implements Serializable {
    private List<String> defaultKeys;
    /**
     * A nested object, whereas JpushTopicDetailMessage reads filledMap as a raw JSON string.
     */
    private JGMessageFilledMapBean filledMap;
    private String isNeedAuth;
    /**
     * A text flag such as YES, compared as a string where login is checked, not a boolean.
     */
    private String isNeedLogin;
    private String targetValue;
    private String type;

    public List<String> getDefaultKeys() {
        return defaultKeys;
    }

    public void setDefaultKeys(List<String> defaultKeys) {
        this.defaultKeys = defaultKeys;
    }

    public JGMessageFilledMapBean getFilledMap() {
        return filledMap;
    }

    public void setFilledMap(JGMessageFilledMapBean filledMap) {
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
