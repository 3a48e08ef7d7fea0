/*
 * Holds one charge item: its id, its name, its total as text, the record ids behind it, and a
 * click flag.
 */
package cn.ixnenia.bean.property;

import java.io.Serializable;
import java.util.List;

/**
 * 物业账单的收费项
 */
public class PropertyChildBean implements Serializable {
    private String itemId;
    private String name;
    private String totalAmount;
    /**
     * Holds boxed Long values, so entries can be null and must be compared with equals. For
     * example, == on two Long objects holding 128 can be false even though the numbers match.
     */
    private List<Long> chargeRecordIdList;
    /**
     * Primitive, so false until setIsClick runs.
     */
    private boolean isClick;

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

    public List<Long> getChargeRecordIdList() {
        return chargeRecordIdList;
    }

    public void setChargeRecordIdList(List<Long> chargeRecordIdList) {
        this.chargeRecordIdList = chargeRecordIdList;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
