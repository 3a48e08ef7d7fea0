package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * Response of trade/createTrade.do on the pay gateway; tradeNo names the created trade.
 */
public class HttpGatewayPayResponseModel extends HttpCommonModel {

    private String tradeNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
