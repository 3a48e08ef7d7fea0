/*
 * Holds a fee name, a bill name and a paid amount, all as text. Unlike ApOrderPreviewBill, the
 * amount here is a String, so it must be parsed before any arithmetic.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 缴费单的账单明细
 */
public class AreaBppOrderDetailItem implements Serializable {
    private String feeName;
    private String billName;
    private String paidAmount;

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }
}
