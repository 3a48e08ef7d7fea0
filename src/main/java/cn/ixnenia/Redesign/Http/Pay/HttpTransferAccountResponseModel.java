package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * Response of trade/createInnerTrade.do; tradeNo names the created transfer trade.
 */
public class HttpTransferAccountResponseModel extends HttpCommonModel {

    private String tradeNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
