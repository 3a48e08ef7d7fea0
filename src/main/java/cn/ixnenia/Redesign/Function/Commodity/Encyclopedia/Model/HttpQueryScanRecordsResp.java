/*
 * Response model for one page of scan records. It holds the page number, page count, total, size
 * and that page's entries, which reuse QueryAssetListBean. The list may be null when the response
 * does not fill it, so check before iterating.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

/**
 * 扫码记录 返回: 一页扫码记录
 */
public class HttpQueryScanRecordsResp extends HttpCommonModel {

    private int pageNum;
    private int pages;
    private int total;
    private int size;
    private ArrayList<QueryAssetListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ArrayList<QueryAssetListBean> getList() {
        return list;
    }

    public void setList(ArrayList<QueryAssetListBean> list) {
        this.list = list;
    }
}
