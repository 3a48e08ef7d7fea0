/*
 * Response data holding an account balance in fen. getBalance turns it into a display string once
 * and caches it, and getRealBalance returns the raw value.
 */
package com.soltelor.ljy.chat.bean;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;

public class HttpBlanceRspBean extends HttpCommonRspBean {
    //单位是：分
    private String balance;

    //转为1块钱的
    private String balanceAmt;

    /**
     * Returns the cached balanceAmt when present. Otherwise it fills balanceAmt from balance via
     * MathUtil.decimaldivtip (divisor "100", scale 2), or with "--" when balance is empty, and
     * caches the result. Because of the cache, a later setBalance does not change what this
     * returns.
     */
    public String getBalance() {
        if (StringUtil.isNotEmpty(balanceAmt)) {
            return balanceAmt;
        } else if (StringUtil.isNotEmpty(balance)) {
            balanceAmt = MathUtil.decimaldivtip(balance, "100", 2);
        } else {
            balanceAmt = "--";
        }
        return balanceAmt;
    }

    public String getRealBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
