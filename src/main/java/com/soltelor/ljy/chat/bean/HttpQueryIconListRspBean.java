/*
 * Response carrying avatar records. Each IMIcon extends the request's IMIcon with a nickname and
 * avatar url, and the same class is mapped to the local IMIcon table.
 */
package com.soltelor.ljy.chat.bean;

import com.soltelor.ljy.frame.db.annotation.Table;

import java.util.ArrayList;

/**
 * <h1>头像列表返回bean</h1>
 * IMIcon 同时是本地头像表的记录
 */
public class HttpQueryIconListRspBean extends HttpCommonRspBean {

    private ArrayList<IMIcon> items; //头像数组

    public ArrayList<IMIcon> getItems() {
        return items;
    }

    public void setItems(ArrayList<IMIcon> items) {
        this.items = items;
    }

    /**
     * 请求的头像(id、请求类型)加上昵称和头像地址
     */
    @Table(name = "IMIcon")
    public static class IMIcon extends HttpQueryIconListRsqBean.IMIcon {
        private String nickname; //昵称
        private String iconUrl; //头像地址

        /**
         * Passes null for both parent constructor arguments, giving a no-argument form that can be
         * created before any of its values are known.
         */
        public IMIcon() {
            super(null, null);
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
    }
}
