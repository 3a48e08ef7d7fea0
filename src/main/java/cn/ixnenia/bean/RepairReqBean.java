/*
 * Carries the community, user and paging values for a repair order list and joins them into a
 * request URL.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 分页获取报修单列表
 */
public class RepairReqBean implements Serializable {
    private int communityId;
    private String userId;
    private int pageIndex;
    private int pageSize;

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

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * This method is named url(), not getUrl() as in the other request beans. All four values are
     * joined by plain concatenation, so a null userId becomes the text null, and pageIndex and
     * pageSize are sent as they are, including 0 or negative values.
     */
    public String url() {
        return "https://service.example/api/sqbj/businessOrder/list?communityId=" + communityId + "&userId=" + userId
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }
}
