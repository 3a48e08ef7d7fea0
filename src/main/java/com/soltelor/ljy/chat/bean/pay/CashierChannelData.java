/*
 * Describes one payment channel offered by the cashier: institution, card, agreement, mobile
 * number, display name, channel type, picture and page tags. route, agreementNo, cardType,
 * cardShortNo and pageTags have no setters, so they stay null unless filled reflectively, for
 * example by a JSON parser. isNeedQuickPay derives a yes/no answer from cashierChannelType alone.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

public class CashierChannelData implements Serializable {

    private String instId;
    private String instName;
    private String cardShortNo;
    private String cardType;
    private String agreementNo;
    private String mobileNo;
    private String isClosed;
    private String showName;
    private String apiCode;
    private String cashierChannelType;
    private String route;
    private PageTags pageTags;
    private String picUrl;

    /**
     * The no-arg constructor lets reflective parsers build the object and leaves every field null,
     * including pageTags.
     */
    public CashierChannelData() {
    }

    public String getRoute() {
        return route;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardShortNo() {
        return cardShortNo;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getCashierChannelType() {
        return cashierChannelType;
    }

    public void setCashierChannelType(String cashierChannelType) {
        this.cashierChannelType = cashierChannelType;
    }

    public String getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getInstName() {
        return instName;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Returns null when no tags were filled in, so reading a PageTags flag needs a null check
     * first.
     */
    public PageTags getPageTags() {
        return pageTags;
    }

    /**
     * Returns true only for cashierChannelType "OPTIMIZED_MOTO" or "DEBIT_EXPRESS". Any other
     * value, including null, gives false, since equals is called on the literal and never on the
     * field.
     */
    public boolean isNeedQuickPay() {
        if (("OPTIMIZED_MOTO".equals(cashierChannelType))
                || ("DEBIT_EXPRESS".equals(cashierChannelType))) {
            return true;
        }
        return false;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
