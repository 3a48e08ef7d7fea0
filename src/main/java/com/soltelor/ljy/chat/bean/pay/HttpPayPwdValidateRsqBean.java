/*
 * Request body for checking a payment password against a transaction number. The bean stores both
 * strings as given and does no encryption itself.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

/**
 * <h1>支付密码校验请求实体</h1>
 */

public class HttpPayPwdValidateRsqBean implements Serializable {

    private String bizNo; //交易号
    private String payPwd; //支付密码（已加密）

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
