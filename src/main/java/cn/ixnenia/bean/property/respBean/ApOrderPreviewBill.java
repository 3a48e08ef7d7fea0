/*
 * Pairs a bill name with a paid amount held as a double; summing such values rounds in binary, so
 * 0.1 + 0.2 gives 0.30000000000000004.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 缴费预览的账单明细
 */
public class ApOrderPreviewBill implements Serializable {
    private String name;
    private double paidAmount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }
}
