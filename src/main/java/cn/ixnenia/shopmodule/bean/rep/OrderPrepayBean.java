/*
 * A serializable holder for prepay data: a pay record id, app and merchant ids, prepay id, nonce
 * string, out trade number, timestamp and sign, plus responseStr. All values are kept as the
 * strings that were set. This class builds no signature, checks none and changes no field; it only
 * carries the values.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class OrderPrepayBean implements Serializable {

    private String payRecordId;
    private String appId;
    private String mchId;
    private String prepayId;
    private String nonceStr;
    private String outTradeNo;
    private String timestamp;
    private String sign;
    /**
     * A separate raw string kept beside the split-out fields; this class does not parse it into
     * them or check it against them.
     */
    private String responseStr;

    public String getPayRecordId() {
        return payRecordId;
    }

    public void setPayRecordId(String payRecordId) {
        this.payRecordId = payRecordId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }
}
