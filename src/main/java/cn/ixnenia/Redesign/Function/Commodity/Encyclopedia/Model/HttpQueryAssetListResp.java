/*
 * Response model for one page of the encyclopedia list. It holds the page index, two counters and
 * the entries of that page. The list stays null when the response does not set it, so callers need
 * a null check before iterating.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

/**
 * 获取百科列表 返回: 一页百科条目
 */
public class HttpQueryAssetListResp extends HttpCommonModel {

    private int pageIndex;
    private int total;
    private int count;
    private ArrayList<QueryAssetListBean> list;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<QueryAssetListBean> getList() {
        return list;
    }

    public void setList(ArrayList<QueryAssetListBean> list) {
        this.list = list;
    }
}
