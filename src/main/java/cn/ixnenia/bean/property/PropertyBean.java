/*
 * Groups charge items under one object: an id, name, type, total and click flag, plus a list of
 * PropertyChildBean entries.
 */
package cn.ixnenia.bean.property;

import java.io.Serializable;
import java.util.List;

/**
 * 物业账单分组
 */
public class PropertyBean implements Serializable {
    private String objectId;
    private String name;
    private String type;
    private String totalAmount;
    /**
     * A primitive boolean that is false until setIsClick(true) runs; the getter is named isClick
     * and the setter setIsClick.
     */
    private boolean isClick;
    /**
     * Stored and returned by reference, so a caller that flips isClick on a child through this
     * list changes the bean held here.
     */
    private List<PropertyChildBean> itemList;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public List<PropertyChildBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<PropertyChildBean> itemList) {
        this.itemList = itemList;
    }
}
