/*
 * Request body for the bill query, carrying one BillInfoAppRepObj that stays null until
 * setBillInfoAppRepObj is called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpBillRequestModel extends HttpModel {

    private BillInfoAppRepObj billInfoAppRepObj;

    public BillInfoAppRepObj getBillInfoAppRepObj() {
        return billInfoAppRepObj;
    }

    public void setBillInfoAppRepObj(BillInfoAppRepObj billInfoAppRepObj) {
        this.billInfoAppRepObj = billInfoAppRepObj;
    }
}
