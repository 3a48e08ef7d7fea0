/*
 * Paged request for friends' cards in one activity. All four fields are ints.
 */
package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

/**
 * 好友卡片列表请求
 */
public class FriendsCardsReq implements Serializable {
    private int advertId;
    private int currentUserId;
    /**
     * pageIndex and pageSize default to 0 when never set, and nothing here checks their range.
     */
    private int pageIndex;
    private int pageSize;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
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
