/*
 * Holds the detail of one wallet transaction as a single Data object reached through getData().
 * Both levels implement Serializable, so the whole detail can be passed on as one object. Neither
 * class has setters, so within this code the fields are only read, and any field never filled
 * stays null.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 钱包单笔交易详情；txType 为 toRecharge / toOrder / toBill / toTransfer / toWithdrawals / toFees
 */
public class ADetailedBean implements Serializable {

    public static class Data implements Serializable {

        private String txNumber;
        private String money;
        private String desc;
        private String createTimestamp;
        private String completionStatus;
        private String ownName;
        /**
         * Held as text, so it must be compared with equals against the values listed on the class;
         * any other value, or null, matches none of them.
         */
        private String txType;
        private String payType;
        private String otherPartyComments;

        public String getTxNumber() {
            return txNumber;
        }

        public String getMoney() {
            return money;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreateTimestamp() {
            return createTimestamp;
        }

        public String getCompletionStatus() {
            return completionStatus;
        }

        public String getOwnName() {
            return ownName;
        }

        public String getTxType() {
            return txType;
        }

        public String getPayType() {
            return payType;
        }

        public String getOtherPartyComments() {
            return otherPartyComments;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
