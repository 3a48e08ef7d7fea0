/*
 * Serializable request body for submitting a payment. It carries the cashierJrnNo and
 * securityJrnNo strings named as in HttpCreateCashierNoRspBean and HttpPayPwdValidateRspBean, plus
 * SMS code, SMS journal number and a channel token.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

/**
 * <h1>提交支付请求实体</h1>
 */

public class HttpSubmitPayRsqBean implements Serializable {
    /**
     * All five values are plain strings stored as given with no checks, and any left unset stay
     * null.
     */
    private String cashierJrnNo;
    private String securityJrnNo;
    private String smsNo;
    private String smsJrnNo;
    private String channelToken;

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
