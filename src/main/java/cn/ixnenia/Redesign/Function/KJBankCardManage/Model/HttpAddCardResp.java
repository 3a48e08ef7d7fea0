/*
 * Reply of the agreement-creation call: an agrNo, the field name DeleteCardModel also sends, and a
 * subCardNo, a name MyBankCardBean shares, both added to HttpCommonModel's fields.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpAddCardResp extends HttpCommonModel {
    private String agrNo;
    private String subCardNo;

    public String getAgrNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public String getSubCardNo() {
        return subCardNo;
    }

    public void setSubCardNo(String subCardNo) {
        this.subCardNo = subCardNo;
    }
}
