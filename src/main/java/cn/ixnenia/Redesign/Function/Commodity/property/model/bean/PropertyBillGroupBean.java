/*
 * Groups property bill items under a name, type and payment rule type, with its own total and
 * chech flag, holding the items as PropertyBillChildBean entries.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物业账单分组
 */
public class PropertyBillGroupBean implements Serializable {
    private String name;
    private String type;
    private String paymentRuleType;
    /**
     * Stored separately from the items; nothing here sums itemList, so the group total and the
     * items' totals can differ unless the caller keeps them in step.
     */
    private double totalAmount;
    private boolean chech;
    /**
     * Null until set; serializing a group also serializes every item in this list.
     */
    private ArrayList<PropertyBillChildBean> itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPaymentRuleType() {
        return paymentRuleType;
    }

    public void setPaymentRuleType(String paymentRuleType) {
        this.paymentRuleType = paymentRuleType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isChech() {
        return chech;
    }

    public void setChech(boolean chech) {
        this.chech = chech;
    }

    public ArrayList<PropertyBillChildBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<PropertyBillChildBean> itemList) {
        this.itemList = itemList;
    }
}
