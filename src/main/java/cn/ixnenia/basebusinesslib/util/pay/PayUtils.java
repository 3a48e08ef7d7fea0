/*
 * Starts a WeChat payment through the pay SDK: payByWx copies the app id, partner id, prepay id,
 * nonce, package value, timestamp and sign from a PayByWxBean into a WXPayBuilder, then hands that
 * builder and the calling Activity to the PaySdk singleton.
 */
package cn.ixnenia.basebusinesslib.util.pay;

import android.app.Activity;

import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.WXPayUtils;

public class PayUtils {
    /**
     * 微信支付唤起SDK
     *
     * @param context
     * @param payByWxBean
     */
    public static void payByWx(Activity context, PayByWxBean payByWxBean) {
        //生成WXPay对象
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId(payByWxBean.getAppId());
        builder.setPartnerId(payByWxBean.getPartnerId());
        builder.setPrepayId(payByWxBean.getPrepayId());
        builder.setNonceStr(payByWxBean.getNonceStr());
        builder.setPackageValue(payByWxBean.getPackageValue());
        builder.setTimeStamp(payByWxBean.getTimeStamp());
        builder.setSign(payByWxBean.getSign());
        PaySdk.getInstanse().getWxPay(context, builder);
    }
}
