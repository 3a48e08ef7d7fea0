/*
 * Carries the community and user ids for a house-list request and turns them into the request URL
 * through getUrl.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 获取报修时可选的房屋列表
 */
public class HouseListReq implements Serializable {
    private int communityId;
    private String userId;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Both values are joined into the query by plain concatenation, so an unset communityId gives
     * 0 and a null userId gives the text null.
     */
    public String getUrl() {
        return "https://wg.repair-service.example/api/portal/house/list?communityId=" + communityId + "&userId=" + userId;
    }
}
