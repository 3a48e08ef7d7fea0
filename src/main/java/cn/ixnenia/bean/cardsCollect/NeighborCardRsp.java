/*
 * Pairs a PageResponse page with maxGainCardSort, both supplied from outside and returned
 * unchanged.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class NeighborCardRsp implements Serializable {

    /**
     * An int defaulting to 0 when absent, so 0 can mean either unset or a real value.
     */
    private int maxGainCardSort; // 排行榜最大序号
    private PageResponse pageResponse;

    public int getMaxGainCardSort() {
        return maxGainCardSort;
    }

    public void setMaxGainCardSort(int maxGainCardSort) {
        this.maxGainCardSort = maxGainCardSort;
    }

    public PageResponse getPageResponse() {
        return pageResponse;
    }

    public void setPageResponse(PageResponse pageResponse) {
        this.pageResponse = pageResponse;
    }
}
