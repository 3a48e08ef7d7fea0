/*
 * Holds a payment's status, openName, pay type, channel, refund reason, refund record and
 * transaction number, all as text with plain accessors and no checks.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 缴费单的支付/退款信息
 */
public class AreaBppOrderPayInfoItem implements Serializable {
    private String status;
    private String openName;
    private String payType;
    private String payChannel;
    /**
     * refundReason and refundRecord are separate Strings; each setter writes only its own field,
     * so one can be set while the other stays null.
     */
    private String refundReason;
    private String refundRecord;
    /**
     * Kept as a String, so a long transaction number passes through without numeric overflow or
     * lost digits, and is matched with equals.
     */
    private String transactionNumber;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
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

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundRecord() {
        return refundRecord;
    }

    public void setRefundRecord(String refundRecord) {
        this.refundRecord = refundRecord;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }
}
