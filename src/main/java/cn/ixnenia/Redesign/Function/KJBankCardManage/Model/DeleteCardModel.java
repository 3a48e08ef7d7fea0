/*
 * Request body for HttpDeleteCardReq: the agrNo of the card agreement to remove, matching the name
 * in MyBankCardBean, plus the payment password, both sent as plain Strings.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class DeleteCardModel extends HttpModel {
        private String agrNo;
        private String payPwd;

    public String getAgrNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
