/*
 * Reply to the cashier quick-pay SMS request, carrying a channelToken, a payType and an smsJrnNo
 * as Strings on top of what HttpCommonModel holds.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpAddAndPayGetSMSResp extends HttpCommonModel {
    private String channelToken;
    private String payType;
    /**
     * It has the same name and type as the field AddCardModel sends, so the value can be set there
     * unchanged.
     */
    private String smsJrnNo;

    public String getSmsJrnNo() {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
