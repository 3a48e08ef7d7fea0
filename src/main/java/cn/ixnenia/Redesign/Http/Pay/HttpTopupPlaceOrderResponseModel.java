/*
 * Response of the top-up order request; its one added field, depositNo, is a plain string with a
 * getter and setter.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpTopupPlaceOrderResponseModel extends HttpCommonModel {

    /**
     * depositNo : KIK785685
     */

    private String depositNo;

    public String getDepositNo() {
        return depositNo;
    }

    public void setDepositNo(String depositNo) {
        this.depositNo = depositNo;
    }
}
