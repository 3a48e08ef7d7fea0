/*
 * Payment submission response holding bankTn as raw JSON text, readable either as that string or
 * as a parsed BankTn.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.common.utils.StringUtil;

import com.google.gson.Gson;

public class HttpSubmitPayResponseModel extends HttpCommonModel {

    /**
     * 网银提交过来的参数
     */
    private String bankTn;
    private  BankTn bankTnObj;

    /**
     * Parses once with Gson and caches the result in bankTnObj; returns null while bankTn is null
     * or empty.
     */
    public BankTn getBankTn() {
        if (bankTnObj != null)
            return bankTnObj;
        if (StringUtil.isNotEmpty(bankTn)) {
            Gson gson = new Gson();
            bankTnObj = gson.fromJson(bankTn,BankTn.class);
        }
        return bankTnObj;
    }

    public String getBankTnStr(){ return bankTn;}

}
