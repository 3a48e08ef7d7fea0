/*
 * A serializable record of one income entry tied to an order: the order number and time, goods
 * name, user name and phone, the money, brokerage and deducted brokerage, a status string and a
 * group-buy flag. Every value except groupBuy is a string, so amounts and times arrive as text and
 * need parsing before any arithmetic or comparison.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class IncomeDetailBean implements Serializable {

    private String id;
    private String status;
    /**
     * A primitive boolean, so it reads false when the value was never set.
     */
    private boolean groupBuy;
    private String goodsName;
    /**
     * money, brokerage and deductBrokerage are separate strings; nothing here computes one from
     * the others.
     */
    private String money;
    private String brokerage;
    private String deductBrokerage;
    private String userName;
    private String userPhone;
    private String orderNo;
    private String orderTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(boolean groupBuy) {
        this.groupBuy = groupBuy;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public String getDeductBrokerage() {
        return deductBrokerage;
    }

    public void setDeductBrokerage(String deductBrokerage) {
        this.deductBrokerage = deductBrokerage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
