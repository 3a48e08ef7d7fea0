/*
 * Response to a merchant score query, wrapping one MerchantScorePageInfo object that is stored and
 * returned by reference and is null until set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class QueryMerchantScoreResp extends HttpCommonModel{

    private MerchantScorePageInfo pageInfo;

    public MerchantScorePageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(MerchantScorePageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
