/*
 * Wraps a membership card response. Its Data holds the card name and the shop's name, address,
 * phone, business hours and comments, all as strings with getters only.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 会员卡详情及所属店铺信息；name 为会员卡名，为空时显示VIP
 */
public class VipInformation implements Serializable {

    public static class Data implements Serializable {

        /**
         * Nothing in this class puts in a default name, so this can come back null or empty.
         */
        private String name;
        private String shopsName;
        private String shopsAddress;
        private String shopsPhone;
        /**
         * The business hours are two separate strings, with no ordering or format check.
         */
        private String startBusinessTime;
        private String endBusinessTime;
        private String comments;

        public String getName() {
            return name;
        }

        public String getShopsName() {
            return shopsName;
        }

        public String getShopsAddress() {
            return shopsAddress;
        }

        public String getShopsPhone() {
            return shopsPhone;
        }

        public String getStartBusinessTime() {
            return startBusinessTime;
        }

        public String getEndBusinessTime() {
            return endBusinessTime;
        }

        public String getComments() {
            return comments;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
