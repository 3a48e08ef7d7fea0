/*
 * Holds one order row: id, openId, order status, paid time, pay type and pay channel, each a
 * String with plain accessors.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 缴费记录
 */
public class AreaBppOrderItem implements Serializable {
    private String id;
    private String openId;
    /**
     * orderStatus, payType and payChannel are text, so each is tested with equals. paidAt is text
     * too and stays null until set, so a time should be formatted from it only after a null check.
     */
    private String orderStatus;
    private String paidAt;
    private String payType;
    private String payChannel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
