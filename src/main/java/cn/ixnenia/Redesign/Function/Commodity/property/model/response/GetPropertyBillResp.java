/*
 * Holds a property bill: groups of charge items, an overall total, an int flag for charging and an
 * optional unpaid order nested as its own serializable type.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillGroupBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPropertyBillResp implements Serializable {
    private ArrayList<PropertyBillGroupBean> data;
    /**
     * Stored on its own; nothing here sums the groups' totals, so this value can differ from them
     * unless whoever fills the bean keeps them equal.
     */
    private double totalAmount;
    /**
     * An int rather than a boolean, so any int is accepted; which values mean charging is enabled
     * is decided by callers.
     */
    private int isChargingEnabled;
    /**
     * Null until set, which callers can take as no unpaid order.
     */
    private UnpaidOrder unpaidOrder;

    public ArrayList<PropertyBillGroupBean> getData() {
        return data;
    }

    public void setData(ArrayList<PropertyBillGroupBean> data) {
        this.data = data;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getIsChargingEnabled() {
        return isChargingEnabled;
    }

    public void setIsChargingEnabled(int isChargingEnabled) {
        this.isChargingEnabled = isChargingEnabled;
    }

    public UnpaidOrder getUnpaidOrder() {
        return unpaidOrder;
    }

    public void setUnpaidOrder(UnpaidOrder unpaidOrder) {
        this.unpaidOrder = unpaidOrder;
    }

    /**
     * 未支付的订单
     */
    public static class UnpaidOrder implements Serializable {
        /**
         * Static nested, so an UnpaidOrder needs no outer instance and serializes on its own; its
         * money is text while the outer total is a double.
         */
        private String propertyOrderNumber;
        private String description;
        private String createTime;
        private String payMoney;

        public String getPropertyOrderNumber() {
            return propertyOrderNumber;
        }

        public void setPropertyOrderNumber(String propertyOrderNumber) {
            this.propertyOrderNumber = propertyOrderNumber;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
    }
}
