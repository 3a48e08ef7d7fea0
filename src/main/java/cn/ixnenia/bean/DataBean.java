/*
 * Holds the signed-in user's profile, read through getters. nickname is the only field with a
 * setter, so within this code it is the only value that can change after the object is filled. The
 * class is Serializable, so the profile can be passed on as one object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登录用户的信息
 */
public class DataBean implements Serializable {

    private int userId;
    private String phone;
    private String nickname;
    private String realName;
    private String idCardNumber;
    private String iconUrl;
    private String sex;
    private String birthday;
    private String defaultAddress;
    private String householdsTypeName;
    /**
     * roles may be null or empty, so check both before testing membership with contains.
     */
    private ArrayList<String> roles;

    public int getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getHouseholdsTypeName() {
        return householdsTypeName;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }
}
