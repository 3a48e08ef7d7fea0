/*
 * Extends HttpModel with paging and a merchant id for a review query. All three are write-only
 * Strings, so page values go in as text such as "1".
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

//查询店铺评价
public class QueryMerchantScoreReqModel extends HttpModel {
    private String pageNo;
    private String pageSize;
    private String merchantId;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
