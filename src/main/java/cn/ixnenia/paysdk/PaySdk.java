/*
 * Lazily created singleton that launches payments. WeChat payment rebuilds the caller's builder
 * with a fixed package value, and Alipay payment passes the signed order string and result
 * callback to a new Alipay builder.
 */
package cn.ixnenia.paysdk;

import android.app.Activity;

import cn.ixnenia.paysdk.alipay.ALipayUtils;
import cn.ixnenia.paysdk.alipay.PayResultCallBack;

/**
 * 具体支付
 * <p/>
 * 支付宝  微信
 * <p/>
 */

public class PaySdk {
    private static PaySdk mInstanse;

    public static final String WxPayWay = "WXPay";

    public static final String AliPayWay = "Alipay";

    public static PaySdk getInstanse() {
        if (mInstanse == null) {
            mInstanse = new PaySdk();
        }
        return mInstanse;
    }


    /**
     * 调起微信支付
     *
     * @param wxPayBuilder 微信支付配置信息
     */
    public void getWxPay(Activity activity, WXPayUtils.WXPayBuilder wxPayBuilder) {
        // A null builder makes the call a silent no-op.
        if (wxPayBuilder == null) {
            return;
        }
            // Copies each field from the given builder but always sets the package value to
            // "Sign=WXPay", whatever the caller put there, then calls toWXPayNotSign with the
            // activity.
            new WXPayUtils.WXPayBuilder()
                    .setAppId(wxPayBuilder.getAppId())
                    .setPartnerId(wxPayBuilder.getPartnerId())
                    .setPackageValue("Sign=WXPay")
                    .setPrepayId(wxPayBuilder.getPrepayId())
                    .setNonceStr(wxPayBuilder.getNonceStr())
                    .setTimeStamp(wxPayBuilder.getTimeStamp())
                    .setSign(wxPayBuilder.getSign())
                    .build().toWXPayNotSign(activity);
    }

    /**
     * 调起支付宝支付
     *
     * @param sign 支付宝配置信息
     */
    public void getAliPay(Activity activity, String sign,PayResultCallBack callBack) {

        // A fresh builder is made on each call, so the callback belongs only to this payment.
        ALipayUtils.ALiPayBuilder builder = new ALipayUtils.ALiPayBuilder();
        builder.setCallBack(callBack);
        builder.build().toALiPay(activity, sign);
    }
}
