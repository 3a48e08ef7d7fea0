/*
 * Starts an Alipay payment from an order string that was already signed, and reports the outcome
 * through a PayResultCallBack. Callers get an instance from ALiPayBuilder and then call toALiPay.
 * The blocking PayTask call runs on a new thread, and the result is posted back to the main
 * looper. The builder is held by reference, so the callback used is the one the builder holds when
 * the result arrives, not the one it held at build time.
 */
package cn.ixnenia.paysdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 * <p/>
 * 由服务端签好名的订单串调起支付宝，结果经PayResultCallBack返回
 */
public class ALipayUtils {

    private ALiPayBuilder builder;

    /**
     * The constructor is private, so instances come only from ALiPayBuilder.build, which always
     * supplies a builder.
     */
    private ALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 调起支付宝支付（支付接口是耗时操作，放在子线程，结果回到主线程）
     *
     * @param sign 服务端签名后的订单信息
     */
    public void toALiPay(final Activity activity, final String sign) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(sign, true);
                // A null result map leaves both status and info null. Null never equals "9000" or
                // "8000", so that case goes to payFailure.
                final String resultStatus = result == null ? null : result.get("resultStatus");
                final String resultInfo = result == null ? null : result.get("result");
                // Posting to the main looper makes both callbacks run on the UI thread, whatever
                // the worker thread was.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PayResultCallBack callBack = builder.getCallBack();
                        // With no callback set, the result is dropped; it is neither stored nor
                        // retried.
                        if (callBack == null) {
                            return;
                        }
                        // 9000 支付成功；8000 正在处理中，支付结果未知
                        if ("9000".equals(resultStatus) || "8000".equals(resultStatus)) {
                            // Both codes reach paySuccess, so resultStatus is passed along to let
                            // the receiver tell a confirmed payment from a pending one.
                            callBack.paySuccess(resultInfo, resultStatus);
                        } else {
                            callBack.payFailure(resultInfo, resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        private PayResultCallBack callBack;

        public ALipayUtils build() {
            return new ALipayUtils(this);
        }

        public PayResultCallBack getCallBack() {
            return callBack;
        }

        public ALiPayBuilder setCallBack(PayResultCallBack callBack) {
            this.callBack = callBack;
            return this;
        }
    }
}
