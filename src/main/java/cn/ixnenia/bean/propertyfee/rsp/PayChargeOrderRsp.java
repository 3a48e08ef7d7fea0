/*
 * Response listing property-fee orders that have been paid. Each ListDataBean holds six strings:
 * id, order number, description, amount, payment type and payment time. It uses Java serialization
 * rather than Parcelable.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class PayChargeOrderRsp extends BaseCommenRespBean {
    /**
     * Named listData rather than data, so it sits under a different key than the data field of
     * BillMyHouseListRsp.
     */
    private List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    /**
     * 已缴费的订单
     */
    public static class ListDataBean implements Serializable {
        private String id;
        private String orderNumber;
        private String description;
        /**
         * The amount is a string, so it is passed on as received, without numeric parsing or
         * rounding.
         */
        private String billAmount;
        private String payType;
        private String paidAt;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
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
    }
}
