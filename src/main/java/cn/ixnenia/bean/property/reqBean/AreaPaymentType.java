/*
 * Groups string constants: four payment channel codes on the outer class and five payment status
 * codes in the nested PaymentStatus class. String.equals is case-sensitive, so a comparison must
 * match each value's exact spelling.
 */
package cn.ixnenia.bean.property.reqBean;

/**
 * 缴费渠道
 */

public class AreaPaymentType {
    public final static String ISVQR = "IsvQr"; //微信支付
    public final static String ALIPAY = "AliPay"; // 支付宝支付
    public final static String WXCHAT = "WxChat"; //公众号支付
    public final static String UPACP = "UpaCp";  // 车牌号录入支付


    public static class PaymentStatus {
        public final static String CREATED = "Created";
        public final static String ONPAYMENT = "OnPayment";
        public final static String CANCELED = "Canceled";
        public final static String TOACCOUNT = "ToAccount";
        public final static String FAILED = "Failed";
    }
}
