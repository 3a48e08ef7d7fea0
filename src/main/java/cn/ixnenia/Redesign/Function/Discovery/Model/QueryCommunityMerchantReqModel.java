/*
 * Extends HttpModel with a page number String and an array of merchant ids. The setter stores the
 * array reference as given, so later changes to that array by the caller show up here.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class QueryCommunityMerchantReqModel extends HttpModel {
    private String pageNo;//当前页数
    private String[] merchantIdList;//商家id列表

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setMerchantIdList(String[] merchantIdList) {
        this.merchantIdList = merchantIdList;
    }
}
