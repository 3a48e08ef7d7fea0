/*
 * Paging request for the user's card list: pageIndex picks the page and pageSize sets its length.
 * Both read as 0 until set, so callers set them before sending.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 我的集卡列表请求
 */
public class MyCardsReq implements Serializable {
    private int pageIndex;
    private int pageSize;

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
