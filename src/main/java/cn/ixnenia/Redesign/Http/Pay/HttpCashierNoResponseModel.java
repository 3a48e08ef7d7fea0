/*
 * Response of the create-cashier call, adding the cashier journal number to the common response
 * fields.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * <p>Title:HttpCashierNoResponseModel </p>
 */
public class HttpCashierNoResponseModel extends HttpCommonModel{

    /**
     * 收银台流水号
     */
    private String cashierJrnNo;

    /**
     * Returns null until a value has been assigned.
     */
    public String getCashierJrnNo() {
        return cashierJrnNo;
    }

    public void setCashierJrnNo(String cashierJrnNo) {
        this.cashierJrnNo = cashierJrnNo;
    }
}
