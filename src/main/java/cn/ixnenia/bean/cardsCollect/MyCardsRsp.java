/*
 * One page of the user's card list. totalCount and totalPage describe the whole result, while
 * listData holds only the current page of MyCardsModel entries. Comparing the requested page index
 * with totalPage tells whether more pages remain.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的集卡列表（分页）
 */
public class MyCardsRsp extends HttpCommenRespBean implements Serializable {
    private int totalCount;
    private int totalPage;
    private List<MyCardsModel> listData;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MyCardsModel> getListData() {
        return listData;
    }

    public void setListData(List<MyCardsModel> listData) {
        this.listData = listData;
    }
}
