/*
 * Request body for the merchant amount detail query: page number, rows per page, query type and
 * merchant id. Every field is a String, including the two that the notes mark as int, so numbers
 * are set already formatted as text.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpMcTxnDetailRequestModel extends HttpModel {

    //pageNum 第几页 M  int
    private String pageNum;
    //pageRecord 每页行数   M 默认10 int
    private String pageRecord;
    //queryType 充值(S_RC_TOPIN_BY_S)、消费
    private String queryType;
    //商家Id
    private String merId;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageRecord() {
        return pageRecord;
    }

    public void setPageRecord(String pageRecord) {
        this.pageRecord = pageRecord;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

}
