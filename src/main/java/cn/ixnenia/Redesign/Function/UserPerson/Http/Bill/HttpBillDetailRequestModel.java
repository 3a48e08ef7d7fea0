/*
 * Request body holding one bill number as text, on top of whatever HttpModel supplies; it stays
 * null unless set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpBillDetailRequestModel extends HttpModel {

    private String billNo;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
