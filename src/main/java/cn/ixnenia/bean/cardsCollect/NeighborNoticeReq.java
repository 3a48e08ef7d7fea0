/*
 * Request for neighbour notices in one community and advert, filtered by type. Paging uses
 * lastSort and pageSize rather than a page index.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 邻居动态请求：type 为 SCROLLING（滚动）、NEIGHBOR（邻居）、MINE（我的）
 */
public class NeighborNoticeReq implements Serializable {
    private int advertId;
    private int communityId;
    /**
     * Takes the place of a page index here; like the other ints, it is 0 unless set.
     */
    private int lastSort;
    private int pageSize;
    /**
     * Free text. Nothing here limits it to the values listed above, so a misspelled value is sent
     * as it is.
     */
    private String type;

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

    public int getLastSort() {
        return lastSort;
    }

    public void setLastSort(int lastSort) {
        this.lastSort = lastSort;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
