/*
 * One entry in a gold bean history: an amount and the date of the operation, both kept as text, so
 * the caller parses or formats them.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

public class GoldBeanQuery implements Serializable {
    private String goldBeanNum;
    private String operationDate;

    public String getGoldBeanNum() {
        return goldBeanNum;
    }

    public void setGoldBeanNum(String goldBeanNum) {
        this.goldBeanNum = goldBeanNum;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }
}
