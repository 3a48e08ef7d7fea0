/*
 * Serializable order row with a number, a creation time, a pay amount, a buyer phone and two
 * display names for pay state and channel. Every field is text, so payMoney must be parsed before
 * summing and createTime before sorting by time. The class carries no separate state or channel
 * codes, only their display names.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class QrcodeOrder implements Serializable {

    private String orderNumber;
    private String createTime;
    private String payMoney;
    private String payStateDisplayName;
    private String buyerPhone;
    private String payChannelDisplayName;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayStateDisplayName() {
        return payStateDisplayName;
    }

    public void setPayStateDisplayName(String payStateDisplayName) {
        this.payStateDisplayName = payStateDisplayName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getPayChannelDisplayName() {
        return payChannelDisplayName;
    }

    public void setPayChannelDisplayName(String payChannelDisplayName) {
        this.payChannelDisplayName = payChannelDisplayName;
    }
}
