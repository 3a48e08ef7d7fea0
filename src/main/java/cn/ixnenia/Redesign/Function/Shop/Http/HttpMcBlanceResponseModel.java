/*
 * Reply to the merchant balance query; curAcBal keeps the balance as the string received and is
 * not parsed as a number.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpMcBlanceResponseModel extends HttpCommonModel {

    private String curAcBal;

    public String getCurAcBal() {
        return curAcBal;
    }

    public void setCurAcBal(String curAcBal) {
        this.curAcBal = curAcBal;
    }

}
