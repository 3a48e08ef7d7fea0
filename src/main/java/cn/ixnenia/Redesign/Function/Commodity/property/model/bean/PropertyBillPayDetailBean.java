/*
 * Holds the details of one property pay slip: order number, subject, description, total, status,
 * address, owner name, creation time and the list of charge items, all as text apart from the
 * list.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物业费缴费单详情
 */
public class PropertyBillPayDetailBean implements Serializable {
    private String id;
    private String orderNumber;
    private String subject;
    private String description;
    /**
     * Text rather than a number, unlike the double totals in the bill beans, so comparing or
     * adding amounts needs parsing, and a null or non-numeric value fails at that step.
     */
    private String totalAmount;
    private String status;
    private String address;
    private String houseOwnerName;
    /**
     * Kept as a string with no parsing here, so its format is whatever the setter was given.
     */
    private String createdTime;
    /**
     * Declared as List, so serializing this bean works only when the list object actually stored
     * is itself serializable; each BillPayItemListBean in it is.
     */
    private List<BillPayItemListBean> itemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseOwnerName() {
        return houseOwnerName;
    }

    public void setHouseOwnerName(String houseOwnerName) {
        this.houseOwnerName = houseOwnerName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public List<BillPayItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<BillPayItemListBean> itemList) {
        this.itemList = itemList;
    }
}
