/*
 * Reply to the fdc SMS request: one smsJrnNo String, the same field AddCardModel carries, beside
 * HttpCommonModel's fields.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpAddGetSMSResp extends HttpCommonModel {
    private String smsJrnNo;

    public String getSmsJrnNo() {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }
}
