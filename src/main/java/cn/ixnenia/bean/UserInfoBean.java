/*
 * Wraps a profile response. getData returns the Data holding the icon URL, phone, names, birthday,
 * sex, default address and an int points value, or null when the response lacks it. Every field is
 * read-only here.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 个人资料
 */
public class UserInfoBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private String iconUrl;         //头像
        private String phone;
        private String nickname;
        private String realName;
        /**
         * birthday is a string, and nothing here parses it as a date.
         */
        private String birthday;
        private String sex;             //Male / Female
        private String defaultAddress;  //默认地址
        private int integral;           //积分

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public String getDefaultAddress() {
            return defaultAddress;
        }

        /**
         * This returns 0 when integral was never filled, which looks the same as a real zero.
         */
        public int getIntegral() {
            return integral;
        }
    }
}
