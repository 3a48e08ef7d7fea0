/*
 * Request holding pageNum, pageRecord and queryType, all as text rather than numbers, so callers
 * convert ints themselves, for example String.valueOf(1). Unset values stay null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpSmallCostDetailRequestModel extends HttpModel {

    private String pageNum;
    private String pageRecord;
    private String queryType;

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
}
