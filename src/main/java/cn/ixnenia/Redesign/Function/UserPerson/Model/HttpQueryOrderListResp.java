/*
 * Reply model for HttpQueryOrderListReq: the common reply fields plus one QueryOrderListPageBean
 * in pageInfo, which stays null until set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpQueryOrderListResp extends HttpCommonModel {

    private QueryOrderListPageBean pageInfo;

    public QueryOrderListPageBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(QueryOrderListPageBean pageInfo) {
        this.pageInfo = pageInfo;
    }
}
