/*
 * Response data for a payment submission. It keeps bankTn as a raw JSON string and, on request,
 * parses it into a BankTn object that is then cached.
 */
package com.soltelor.ljy.chat.bean.pay;

import cn.ixnenia.Redesign.Http.Pay.BankTn;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;
import com.soltelor.ljy.frame.util.StringUtil;
import com.google.gson.Gson;

/**
 * <h1>提交支付请求响应实体</h1>
 */

public class HttpSubmitPayRspBean extends HttpCommonRspBean {

    private String bankTn;

    // bankTn 解析后的缓存
    private BankTn bankTnObj;

    /**
     * On the first call with non-empty bankTn, parses it with a new Gson and caches the object, so
     * later calls return it without parsing. An empty bankTn returns null and is checked again on
     * each call. Malformed JSON makes Gson throw.
     */
    public BankTn getBankTn() {
        if (bankTnObj != null) {
            return bankTnObj;
        }
        if (StringUtil.isNotEmpty(bankTn)) {
            Gson gson = new Gson();
            bankTnObj = gson.fromJson(bankTn, BankTn.class);
        }
        return bankTnObj;
    }

    public String getBankTnStr() {
        return bankTn;
    }
}
