/*
 * Paged request for scan records, with pageSize and pageNo kept as strings. Unlike the asset list
 * request, it names its page field pageNo, not pageIndex.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

/**
 * 扫码记录 请求参数: 分页
 */
public class QueryScanRecordsReqModel extends HttpModel implements Serializable {

    private String pageSize;
    private String pageNo;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
