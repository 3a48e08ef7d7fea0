/*
 * Bean for seven payment-launch parameters, all strings with getters and setters, each null until
 * set.
 */
package cn.ixnenia.basebusinesslib.util.pay;

/**
 * 微信支付唤起参数
 */
public class PayByWxBean {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Named packageValue because package is a reserved word in Java and cannot be a field name.
     */
    private String packageValue;
    /**
     * Kept as a string, so any timestamp text is stored exactly as received.
     */
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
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

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
