/*
 * Parameter holder for the payment submission sent by HttpSubmitPayRequest: five string fields
 * with plain getters and setters and no checks, so null or empty values are stored as given. It
 * matches HttpTopupSubmitPayRequestModel except for the extra securityJrnNo field.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 提交支付
 */
public class HttpSubmitPayRequestModel extends HttpModel{

    private String cashierJrnNo;
    private String channelToken;
    /**
     * The only field not present in the top-up submission model; it is passed through unchanged
     * like the others.
     */
    private String securityJrnNo;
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

    public String getSecurityJrnNo() {
        return securityJrnNo;
    }

    public void setSecurityJrnNo(String securityJrnNo) {
        this.securityJrnNo = securityJrnNo;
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
