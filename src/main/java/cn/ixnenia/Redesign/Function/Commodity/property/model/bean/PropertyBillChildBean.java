/*
 * Holds one charge item of a property bill: numeric id, name, a double total, the charge record
 * ids behind it and the boolean chech, which starts false.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 物业账单的收费项
 */
public class PropertyBillChildBean implements Serializable {
    private long itemId;
    private String name;
    /**
     * A double, so totals summed from several items can carry binary rounding; for example 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double totalAmount;
    /**
     * Shared by reference through getter and setter; null until set.
     */
    private long[] chargeRecordIdList;
    private boolean chech;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long[] getChargeRecordIdList() {
        return chargeRecordIdList;
    }

    public void setChargeRecordIdList(long[] chargeRecordIdList) {
        this.chargeRecordIdList = chargeRecordIdList;
    }

    public boolean isChech() {
        return chech;
    }

    public void setChech(boolean chech) {
        this.chech = chech;
    }
}
