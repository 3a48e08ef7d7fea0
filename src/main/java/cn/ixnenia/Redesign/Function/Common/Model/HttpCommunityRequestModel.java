/*
 * Holds a community id and a user id and builds the request URL from them.
 */
package cn.ixnenia.Redesign.Function.Common.Model;

import cn.ixnenia.Redesign.retrofit.URLManager;

/**
 * 小区未读公告个数请求
 */
public class HttpCommunityRequestModel {

    private String communityId;
    private String userId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String url() {
        // Plain concatenation, so an unset id becomes the text "null" in the URL, and both values
        // go in as given with no encoding.
        return URLManager.NOTICE_UNREAD + communityId + "?userId=" + userId;
    }
}
