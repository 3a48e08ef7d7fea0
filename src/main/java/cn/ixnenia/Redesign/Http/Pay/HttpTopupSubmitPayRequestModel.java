/*
 * Parameter holder for the top-up payment submission sent by HttpTopupSubmitPayRequest. It has
 * four string fields with plain getters and setters and no validation, and differs from
 * HttpSubmitPayRequestModel only in lacking securityJrnNo.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 提交支付
 */
public class HttpTopupSubmitPayRequestModel extends HttpModel{

    private String cashierJrnNo;
    private String channelToken;
    private String smsJrnNo;
    private String smsNo;

    public String getCashierJrnNo() {
        return cashierJrnNo;
    }

    public void setCashierJrnNo(String cashierJrnNo) {
        this.cashierJrnNo = cashierJrnNo;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getSmsJrnNo() {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }

    public String getSmsNo() {
        return smsNo;
    }

    public void setSmsNo(String smsNo) {
        this.smsNo = smsNo;
    }
}
