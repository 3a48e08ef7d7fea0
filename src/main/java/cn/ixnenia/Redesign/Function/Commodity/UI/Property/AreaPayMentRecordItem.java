/*
 * Serializable data holder for one row of a payment-record list. Every value is kept as a plain
 * string, including the status and the time, so nothing is parsed or checked here.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import java.io.Serializable;

/**
 * 缴费记录列表的一行
 */
public class AreaPayMentRecordItem implements Serializable {
    /**
     * No constructor sets the fields, so each getter returns null until its setter has been
     * called.
     */
    private String orderid;
    private String houseName;
    private String homeOwner;
    private String phone;
    /**
     * The status is stored as given and is not checked against any fixed set of values.
     */
    private String orderStatus;
    /**
     * The time is a string too, so any formatting is left to whoever fills or reads this row.
     */
    private String collectTime;
    private String collectPerson;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHomeOwner() {
        return homeOwner;
    }

    public void setHomeOwner(String homeOwner) {
        this.homeOwner = homeOwner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getCollectPerson() {
        return collectPerson;
    }

    public void setCollectPerson(String collectPerson) {
        this.collectPerson = collectPerson;
    }
}
