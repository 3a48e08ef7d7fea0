/*
 * Request with three ints (lastOpenSort, pageSize and advertId), each defaulting to 0.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class PrizeListReq implements Serializable {

    private int lastOpenSort;
    /**
     * No bounds are checked, so zero or negative page sizes pass through as set.
     */
    private int pageSize;
    private int advertId;

    public int getLastOpenSort() {
        return lastOpenSort;
    }

    public void setLastOpenSort(int lastOpenSort) {
        this.lastOpenSort = lastOpenSort;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

}
