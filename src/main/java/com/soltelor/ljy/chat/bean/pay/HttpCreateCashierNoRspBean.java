/*
 * Response data for creating a cashier session. It adds cashierJrnNo, the same-named value that
 * HttpSubmitPayRsqBean sends.
 */
package com.soltelor.ljy.chat.bean.pay;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/**
 * <h1>创建收银台编号 响应实体</h1>
 */

public class HttpCreateCashierNoRspBean extends HttpCommonRspBean {
    private String cashierJrnNo;

    public String getCashierJrnNo() {
        return cashierJrnNo;
    }

    public void setCashierJrnNo(String cashierJrnNo) {
        this.cashierJrnNo = cashierJrnNo;
    }
}
