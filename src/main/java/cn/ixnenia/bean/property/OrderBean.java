/*
 * Holds one payable order as six text fields (three identifiers, a subject, des and money) with
 * plain accessors.
 */
package cn.ixnenia.bean.property;

import java.io.Serializable;

/**
 * 待支付的物业费订单
 */
public class OrderBean implements Serializable {
    /**
     * orderId, orderNO and orderTxNumber are separate values; each accessor touches only its own
     * field, so setting one leaves the others null.
     */
    private String orderId;
    private String orderNO;
    private String orderTxNumber;
    private String subject;
    private String des;
    /**
     * money is a String, so arithmetic needs parsing first; "10.50" and "10.5" are unequal as text
     * though equal as numbers.
     */
    private String money;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getOrderTxNumber() {
        return orderTxNumber;
    }

    public void setOrderTxNumber(String orderTxNumber) {
        this.orderTxNumber = orderTxNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
