/*
 * Serializable bean describing one payment channel: institution name and id, card type and
 * cardShortNo, picture URL, display name, closed state, API code, page tags, route and cashier
 * channel type. Every member is a plain field with a getter and setter and no logic, so values
 * pass through unchanged and each String stays null until set.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import java.io.Serializable;

/**
 * 渠道信息
 */
public class ChannelTokenBean implements Serializable{
    private String instName;
    private String instId;
    private String cardType;
    private String picUrl;
    private String cardShortNo;
    private String agreementNo;
    private String showName;
    /**
     * The field is named isClosed, but its accessors are isClosed() and setClosed(), so under
     * JavaBeans naming the property is closed. As a primitive it reads false until set.
     */
    private boolean isClosed;
    private String apiCode;
    /**
     * The page tags and route are each kept as a single String, and no list or structure inside
     * them is parsed here.
     */
    private String pageTags;
    private String route;
    private String cashierChannelType;

    public String getInstName() {
        return instName;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getPageTags() {
        return pageTags;
    }

    public void setPageTags(String pageTags) {
        this.pageTags = pageTags;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardShortNo() {
        return cardShortNo;
    }

    public void setCardShortNo(String cardShortNo) {
        this.cardShortNo = cardShortNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public String getCashierChannelType() {
        return cashierChannelType;
    }

    public void setCashierChannelType(String cashierChannelType) {
        this.cashierChannelType = cashierChannelType;
    }
}
