/*
 * Holds authorization data for communities. The outer class only extends the common response bean,
 * and Item pairs a community id with an authorization flag.
 */
package cn.ixnenia.Redesign.Function.chat.bean;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.io.Serializable;

/***
 *
 * 小区授权信息数据源
 */
public class HttpAuthorizeCommunityRspBean extends HttpCommonRspBean {

    /**
     * 一个小区的授权信息：isAuthorize 为 "YES" / "NO"
     */
    public static class Item implements Serializable {
        private String communityId;
        /**
         * The flag is a String rather than a boolean, so callers compare it against the literal
         * text. It stays null until setIsAuthorize is called.
         */
        private String isAuthorize;

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getIsAuthorize() {
            return isAuthorize;
        }

        public void setIsAuthorize(String isAuthorize) {
            this.isAuthorize = isAuthorize;
        }
    }
}
