/*
 * Response for a list of payment orders. The class adds listData to BaseCommenRespBean, and each
 * ListDataBean row carries one order's id and number, fee name, status, type, pay type, amount and
 * paid time. All row fields are strings, so any comparison of status, arithmetic on amounts or
 * parsing of times happens in the code that reads them.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class ChargeOrderListRsp extends BaseCommenRespBean {
    /**
     * Stays null if never set, which is a different state from an empty list, so readers should
     * check before iterating.
     */
    private List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    public static class ListDataBean implements Serializable {
        private String id;
        private String orderNumber;
        private String feeName;
        /**
         * An opaque string; no allowed set of values is enforced here, and mapping it to display
         * text is left to readers.
         */
        private String orderStatus;
        private String orderType;
        private String payType;
        /**
         * Amount as text rather than a number, so no rounding happens here; a total across rows
         * means parsing each value.
         */
        private String payAmount;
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

        public String getFeeName() {
            return feeName;
        }

        public void setFeeName(String feeName) {
            this.feeName = feeName;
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

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPaidAt() {
            return paidAt;
        }

        public void setPaidAt(String paidAt) {
            this.paidAt = paidAt;
        }
    }
}
