/*
 * Holds the data part of a login response: three token strings, a user open id, registration and
 * gift flags, several community and device-binding identifiers, and a nested LoginRespUserInfo. It
 * has no logic of its own. Callers fill it through the setters or the no-argument constructor plus
 * field population, and read it back through matching getters. The only derived output is
 * toString, which builds a readable dump of most fields.
 */
package cn.ixnenia.bean.login.respbean;

import java.io.Serializable;

/**
 * Java serialization of an instance with a non-null userInfo succeeds only if LoginRespUserInfo is
 * Serializable as well. With no serialVersionUID declared, the JVM computes one from the class
 * shape, so adding or removing fields changes it.
 */
public class LoginRespData implements Serializable {
    private String accessToken;
    private String bonus;
    private String bonusId;
    private String communityExitEditionType;
    private String communityExtId;
    private String communityFullAddress;
    private String deviceBindCommunityId;
    private String deviceBindCommunityName;
    private String deviceBindCommunityThirdId;
    /**
     * Both flags are primitives, so they read false whenever they were never set, and they can
     * never be null.
     */
    private boolean hasGifts;
    private String propertyCommunityId;
    private boolean register;
    private String sessionToken;
    /**
     * Stays null until setUserInfo is called, so readers must check it before dereferencing.
     */
    private LoginRespUserInfo userInfo;
    private String userOpenId;
    private String userToken;
    /**
     * Leaves every String field and userInfo null, and both booleans false.
     */
    public LoginRespData(){}

    public String getPropertyCommunityId() {
        return propertyCommunityId;
    }

    public void setPropertyCommunityId(String propertyCommunityId) {
        this.propertyCommunityId = propertyCommunityId;
    }


    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public String getCommunityExitEditionType() {
        return communityExitEditionType;
    }

    public void setCommunityExitEditionType(String communityExitEditionType) {
        this.communityExitEditionType = communityExitEditionType;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getCommunityFullAddress() {
        return communityFullAddress;
    }

    public void setCommunityFullAddress(String communityFullAddress) {
        this.communityFullAddress = communityFullAddress;
    }

    public String getDeviceBindCommunityThirdId() {
        return deviceBindCommunityThirdId;
    }

    public void setDeviceBindCommunityThirdId(String deviceBindCommunityThirdId) {
        this.deviceBindCommunityThirdId = deviceBindCommunityThirdId;
    }

    /**
     * The "is" prefix makes the JavaBeans property name hasGifts, matching the field; isRegister
     * below follows the same pattern for register.
     */
    public boolean isHasGifts() {
        return hasGifts;
    }

    public void setHasGifts(boolean hasGifts) {
        this.hasGifts = hasGifts;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceBindCommunityId() {
        return deviceBindCommunityId;
    }

    public void setDeviceBindCommunityId(String deviceBindCommunityId) {
        this.deviceBindCommunityId = deviceBindCommunityId;
    }

    public String getDeviceBindCommunityName() {
        return deviceBindCommunityName;
    }

    public void setDeviceBindCommunityName(String deviceBindCommunityName) {
        this.deviceBindCommunityName = deviceBindCommunityName;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public LoginRespUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginRespUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Lists thirteen of the sixteen fields, leaving out bonus, bonusId and
        // propertyCommunityId. Null strings print as null inside the quotes, for example
        // accessToken='null', and userInfo is rendered through its own toString.
        return "LoginRespData{" +
                "accessToken='" + accessToken + '\'' +
                ", communityExitEditionType='" + communityExitEditionType + '\'' +
                ", communityExtId='" + communityExtId + '\'' +
                ", communityFullAddress='" + communityFullAddress + '\'' +
                ", deviceBindCommunityId='" + deviceBindCommunityId + '\'' +
                ", deviceBindCommunityName='" + deviceBindCommunityName + '\'' +
                ", deviceBindCommunityThirdId='" + deviceBindCommunityThirdId + '\'' +
                ", hasGifts=" + hasGifts +
                ", register=" + register +
                ", sessionToken='" + sessionToken + '\'' +
                ", userInfo=" + userInfo +
                ", userOpenId='" + userOpenId + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
