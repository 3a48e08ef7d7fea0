/*
 * Response listing the transaction flow of a payment order. data holds one DataBean per
 * transaction, with its amount, time, number, type, operator, pay type and the paying and
 * receiving accounts, all as strings. Each row also carries an int positon with a setter. It
 * starts at 0, the same value as the first index, until setPositon is called.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class CustomOrderFlowRsp extends BaseCommenRespBean {
    /**
     * Stays null if never set, which is a different state from an empty list of transactions.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One transaction row. It is Serializable, and its fields are strings plus one int, so it
     * serializes with no custom code.
     */
    public static class DataBean implements Serializable {
        /**
         * Amount as text, so any sign or currency format stays as received, and nothing here sums
         * rows.
         */
        private String amount;
        private String createdAt;
        private String transactionNumber;
        private String transactionType;
        private String operationUser;
        private String payType;
        private String payAccount;
        private String recieveAccount;
        private String description;
        // 在流水列表中的位置，决定时间轴的样式
        private int positon;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public void setTransactionNumber(String transactionNumber) {
            this.transactionNumber = transactionNumber;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getOperationUser() {
            return operationUser;
        }

        public void setOperationUser(String operationUser) {
            this.operationUser = operationUser;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayAccount() {
            return payAccount;
        }

        public void setPayAccount(String payAccount) {
            this.payAccount = payAccount;
        }

        public String getRecieveAccount() {
            return recieveAccount;
        }

        public void setRecieveAccount(String recieveAccount) {
            this.recieveAccount = recieveAccount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getPositon() {
            return positon;
        }

        /**
         * Every row starts at 0, so unless this is called for each row, all rows report index 0.
         * No range check against the list size happens here.
         */
        public void setPositon(int positon) {
            this.positon = positon;
        }
    }
}
