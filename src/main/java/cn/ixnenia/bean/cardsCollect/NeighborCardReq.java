/*
 * Paging request for the card lists of neighbours in one community, for one advert's event, sent
 * for currentUserId. pageIndex and pageSize choose the slice.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 小区邻居卡片列表请求
 */
public class NeighborCardReq implements Serializable {
    private int advertId;
    private int communityId;
    /**
     * Like the other four ints, it reads as 0 until set, so a forgotten setter sends 0 rather than
     * failing.
     */
    private int currentUserId;
    private int pageIndex;
    private int pageSize;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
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
}
