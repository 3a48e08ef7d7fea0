/*
 * Holds one charge item of a pay slip as three strings (an id, a name and an amount), each null
 * until its setter runs.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 缴费单里的一个收费项
 */
public class BillPayItemListBean implements Serializable {
    private String itemId;
    private String name;
    /**
     * The amount is kept as text, so any arithmetic on it needs parsing first.
     */
    private String totalAmount;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
