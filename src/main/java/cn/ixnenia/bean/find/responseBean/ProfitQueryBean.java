/*
 * One deposit-flow entry, an amount and the date of the operation, both kept as Strings exactly as
 * set, with no parsing or checks.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

public class ProfitQueryBean implements Serializable {
    private String depositNum;
    private String operationDate;

    public String getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(String depositNum) {
        this.depositNum = depositNum;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }
}
