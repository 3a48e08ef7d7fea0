/*
 * Detail response for a single payment order. data is one DataBean holding the order's ids, house
 * address, charging user name, description, paid and billed amounts, bill cycle, status, type, pay
 * type, and the paid and created times. Every field is a String, so this class does no parsing,
 * validation or formatting: amounts and times come out in exactly the form they were set with.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class CustomDetailRsp extends BaseCommenRespBean {
    /**
     * A single object, not a list, and it stays null if never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, and every field is a String, so an instance goes through Java serialization
     * with no custom handling.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * orderNumber and outTradeNo are two separate identifiers that nothing here links, so copy
         * both when moving an order into another bean.
         */
        private String orderNumber;
        private String outTradeNo;
        private String houseAddress;
        private String chargeUserName;
        private String description;
        /**
         * payAmount and billAmount are stored apart and never compared here, so any difference
         * between them has to be computed by the reader.
         */
        private String payAmount;
        private String billAmount;
        private String billCycle;
        private String orderStatus;
        private String orderType;
        private String payType;
        /**
         * paidAt is independent of orderStatus in this bean, and nothing keeps the two consistent.
         */
        private String paidAt;
        /**
         * Named createTime, while CustomOrderFlowRsp names its timestamp createdAt, so code
         * mapping both cannot share one field name.
         */
        private String createTime;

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

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public void setHouseAddress(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        public String getChargeUserName() {
            return chargeUserName;
        }

        public void setChargeUserName(String chargeUserName) {
            this.chargeUserName = chargeUserName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getBillCycle() {
            return billCycle;
        }

        public void setBillCycle(String billCycle) {
            this.billCycle = billCycle;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPaidAt() {
            return paidAt;
        }

        public void setPaidAt(String paidAt) {
            this.paidAt = paidAt;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
