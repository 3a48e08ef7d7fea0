/*
 * Request body for HttpAddCardReq's agreement-creation call, holding an SMS code and an smsJrnNo,
 * the field name that HttpAddGetSMSResp and HttpAddAndPayGetSMSResp also return; both are plain
 * Strings with no checks.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class AddCardModel extends HttpModel {
        private String smsJrnNo;
        private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsJrnNo() {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }
}
