/*
 * Response data for a payment password check: a boolean stored as isPayPwd, read through
 * isPayPwd() and written through setPayPwd, plus a balance string kept as received without
 * conversion.
 */
package com.soltelor.ljy.chat.bean.pay;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/**
 * <h1>检测密码响应实体</h1>
 */

public class HttpCheckPayPwdRspBean extends HttpCommonRspBean {
    private boolean isPayPwd;
    private String balance;

    public boolean isPayPwd() {
        return isPayPwd;
    }

    public void setPayPwd(boolean payPwd) {
        isPayPwd = payPwd;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
