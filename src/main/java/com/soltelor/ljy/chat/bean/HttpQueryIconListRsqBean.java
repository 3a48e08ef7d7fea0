/*
 * Serializable request body listing icon lookups. Each IMIcon pairs an id with an icon request
 * type string, and addIMIcon builds the list one entry at a time. IconRequestType lists type
 * codes, from "-1" to "6", each with a description.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HttpQueryIconListRsqBean implements Serializable {
    private ArrayList<IMIcon> queryIconList;

    public ArrayList<IMIcon> getQueryIconList() {
        return queryIconList;
    }

    public void setQueryIconList(ArrayList<IMIcon> queryIconList) {
        this.queryIconList = queryIconList;
    }

    /**
     * Ignores a null icon and creates the list on first use, so a fresh bean needs no
     * setQueryIconList call. An icon equal to one already present is appended again, not merged.
     */
    public void addIMIcon(IMIcon icon) {
        if (icon == null) {
            return;
        }
        if (queryIconList == null) {
            queryIconList = new ArrayList<>();
        }
        queryIconList.add(icon);
    }

    public static class IMIcon implements Serializable {
        private String iconRequestType; //头像请求类型
        private String id;

        /**
         * Takes the id first and the request type second, the reverse of the field order. Swapping
         * the arguments still compiles, since both are String.
         */
        public IMIcon(String id, String iconRequestType) {
            this.id = id;
            this.iconRequestType = iconRequestType;
        }

        public String getIconRequestType() {
            return iconRequestType;
        }

        public void setIconRequestType(String iconRequestType) {
            this.iconRequestType = iconRequestType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public enum IconRequestType {
            ALL("-1", "全部"),
            User("1", "用户"),
            Merchant("2", "店铺"),
            Community("3", "小区"),
            System("4", "社区半径"),
            RedPacketAst("5", "红包助手"),
            PMerchant("6", "第三方商户");

            private String type;
            private String desc;

            IconRequestType(String type, String desc) {
                this.type = type;
                this.desc = desc;
            }

            public String getType() {
                return type;
            }

            /**
             * Enum constants are single shared instances, so setType and setDesc change the value
             * for every holder of that constant in the process.
             */
            public void setType(String type) {
                this.type = type;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
