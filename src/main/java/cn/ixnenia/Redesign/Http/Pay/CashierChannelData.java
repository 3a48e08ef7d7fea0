/*
 * One payment channel as offered by the cashier: ids, names, card details, channel type, a closed
 * flag and display tags. Route, agreement number, card type, card short number and page tags have
 * getters but no setters in this class. HttpGetCashierChannelRequest.findSelectData reads the page
 * tags to choose the channel shown as selected.
 */
package cn.ixnenia.Redesign.Http.Pay;

public class CashierChannelData {
    private String instId; //支付渠道 ID
    private String instName; //渠道名称
    private String showName; //显示名称
    private String mobileNo; //手机号
    private String cardType; //银行卡类型
    /**
     * Read-only like agreementNo, cardType, route and pageTags: this class has no setter for it.
     */
    private String cardShortNo;
    private String agreementNo;
    private String apiCode; //渠道 api code
    /**
     * Compared by isNeedQuickPay against two fixed type names.
     */
    private String cashierChannelType;
    /**
     * A String, not a boolean, so callers must compare text to learn whether the channel is
     * closed.
     */
    private String isClosed; //是否关闭
    private String route;
    /**
     * May be null; findSelectData skips any channel whose tags are null.
     */
    private PageTags pageTags; //页面标签
    private String picUrl; //logo图片链接;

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

    public PageTags getPageTags() {
        return pageTags;
    }


    /**
     * True only when the channel type is exactly OPTIMIZED_MOTO or DEBIT_EXPRESS; putting the
     * constant first means a null type yields false instead of throwing. For example a type of
     * "DEBIT_EXPRESS" gives true, "debit_express" gives false.
     */
    public boolean isNeedQuickPay() {
        return "OPTIMIZED_MOTO".equals(cashierChannelType)
                || "DEBIT_EXPRESS".equals(cashierChannelType);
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
