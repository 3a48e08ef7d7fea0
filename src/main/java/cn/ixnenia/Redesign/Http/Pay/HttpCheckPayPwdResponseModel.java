/*
 * Result of the pay-password check: a boolean flag and a balance string on top of the common
 * response fields.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * <p>Title:HttpCheckPayPwdResponseModel </p>
 */
public class HttpCheckPayPwdResponseModel extends HttpCommonModel{

    /**
     * Defaults to false until set; its accessors are named isPayPwd and setPayPwd, not isIsPayPwd.
     */
    private boolean isPayPwd;
    /**
     * Held as text, so callers must parse it before any arithmetic.
     */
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
