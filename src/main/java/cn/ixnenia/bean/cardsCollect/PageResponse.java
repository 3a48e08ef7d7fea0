/*
 * One page of neighbour or friend card rows. listData holds only the current page and totalCount
 * counts the whole result; unlike MyCardsRsp, there is no total page count.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邻居/好友卡片分页列表
 */
public class PageResponse extends HttpCommenRespBean implements Serializable {
    private int totalCount;
    private List<NeighborCardListData> listData;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<NeighborCardListData> getListData() {
        return listData;
    }

    public void setListData(List<NeighborCardListData> listData) {
        this.listData = listData;
    }
}
