/*
 * Carries the fields of a gateway order request. Only bizEntity has a getter; the other fields can
 * be read only through serialization. As a request model, HttpRequest's JSON round trip sends each
 * non-null field under its own name and leaves unset ones out.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpGatewayPayRequestModel </p>
 * 支付网关下单（trade/createTrade.do）
 */
public class HttpGatewayPayRequestModel extends HttpModel {
    private String outBizNo;//商户流水号
    /**
     * A string, so the amount is sent exactly as given, with no numeric formatting here.
     */
    private String totalAmt;//总额
    private String merId;//商户编号
    private String bizEntity;//应用缩写信息
    private String tradeType;//交易类型
    private String tradeOrigin;//交易来源
    private String subject;//标题
    private String body;//描述信息
    /**
     * The expiry value and its unit are separate strings and are sent as set; nothing here checks
     * that they agree.
     */
    private String expire;//有效期
    private String expireUnit;//有效期单位
    private String flagDrCr;//借贷标记
    private String notifyUrl;//回调地址
    private String returnUrl;//跳转地址
    private String extendData;//扩展信息
    private String mobile;//手机号

    public void setOutBizNo(String outBizNo) {
        this.outBizNo = outBizNo;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeOrigin(String tradeOrigin) {
        this.tradeOrigin = tradeOrigin;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setExpireUnit(String expireUnit) {
        this.expireUnit = expireUnit;
    }

    public void setFlagDrCr(String flagDrCr) {
        this.flagDrCr = flagDrCr;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
