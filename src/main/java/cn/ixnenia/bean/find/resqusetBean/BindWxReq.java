/*
 * Request body for binding a WeChat account: ten String fields, each with a getter and setter. No
 * field is marked required and none is checked, so an unset field stays null.
 */
package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

/**
 * 绑定微信请求
 */
public class BindWxReq implements Serializable {
    /**
     * wxUnionId and wxOpenId are set separately, and nothing here keeps them consistent with each
     * other.
     */
    private String wxUnionId;
    private String wxOpenId;
    private String nickname;
    private String iconUrl;
    /**
     * A String, not a number or enum, so whatever code the caller has is stored as text.
     */
    private String sex;
    /**
     * city, province, country and language are free text with no validation.
     */
    private String city;
    private String province;
    private String country;
    private String language;
    /**
     * Kept as a String; the caller decides the time format, and nothing here converts it.
     */
    private String subscribeTime;

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }
}
