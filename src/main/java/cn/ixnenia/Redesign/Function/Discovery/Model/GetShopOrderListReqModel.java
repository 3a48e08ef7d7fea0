/*
 * Extends HttpModel with a merchant id, a buyer id and paging, all Strings with setters only. Page
 * values must be passed as text, and any field left unset stays null.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

//查询用户在店铺的订单
public class GetShopOrderListReqModel extends HttpModel {
    private String merchantId;//商家id
    private String buyerUserId;//买家id
    private String pageNo;
    private String pageSize;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
