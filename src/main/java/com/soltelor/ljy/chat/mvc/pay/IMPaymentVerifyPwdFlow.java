/*
 * Checks a pay password before a payment is completed. It first asks the server whether the user
 * has a pay password. If not, it sends a message to start password setup; if so, it shows a
 * password entry dialog. A finished entry is encrypted through LibApplication when possible and
 * posted with the trade number. A non-empty security journal number in the reply is passed, with
 * the trade number and channel, to IMPaymentConfirmFlow.createCashierNo. That confirm flow must be
 * registered in the director's builder: it owns the progress dialog, and without it a finished
 * entry is ignored.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.chat.bean.pay.HttpCheckPayPwdRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpPayPwdValidateRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpPayPwdValidateRsqBean;
import com.soltelor.ljy.chat.common.LibApplication;
import com.soltelor.ljy.chat.mvc.pay.view.PayPwdDialogView;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

/**
 * [IM支付验证密码流程]<br/>
 * CHECK_PAY_PWD_EXIST_URL 支付密码存在验证地址
 * CHECK_PAY_PWD_URL 支付密码验证地址
 */
public class IMPaymentVerifyPwdFlow implements IMPayFlow {

    private static final String TAG = "IMPaymentVerifyPwdFlow";

    private Context context;

    /**
     * 交易订单号
     */
    private String tradeNo;

    /**
     * 渠道数据
     */
    private CashierChannelData cashierChannelData;

    private IMPayBuild imPayBuild;

    private IMPayDirector imPayDirector;

    /**
     * 输入支付密码的弹框
     */
    private AnimationDialog payPwdDialog;

    public IMPaymentVerifyPwdFlow(Context context, String tradeNo, CashierChannelData cashierChannelData, IMPayDirector imPayDirector, IMPayBuild imPayBuild) {
        this.context = context;
        this.tradeNo = tradeNo;
        this.cashierChannelData = cashierChannelData;
        this.imPayDirector = imPayDirector;
        this.imPayBuild = imPayBuild;
    }

    @Override
    public void startFlow(Context context, Object... object) {

        // The callback's flag and remark select the next step: true opens password entry, the
        // remark "noSetPwd" starts password setup, and any other remark only shows a toast.
        checkPayPwd(new CheckPayPwdImp() {
            @Override
            public void checkResult(boolean result, String remark) {
                if (result) {
                    verifyPayPwd();
                } else if (remark.equalsIgnoreCase("noSetPwd")) {
                    setPayPwd();
                } else {
                    COptUtil.showShortToast(context, "未检测到是否设置了支付密码");
                }
            }
        });
    }

    /**
     * 检查支付密码
     *
     * @param checkPayPwdImp 检查支付密码回调
     */
    private void checkPayPwd(CheckPayPwdImp checkPayPwdImp) {
        String checkPayPwdUrl = SPCache.manager(context).get("CHECK_PAY_PWD_EXIST_URL");

        JsonBeanRequestEngine checkPayPwdEngine = new JsonBeanRequestEngine.Builder<HttpCheckPayPwdRspBean>(context, checkPayPwdUrl, HttpCheckPayPwdRspBean.class)
                .create();
        checkPayPwdEngine.asyncRequest(new IJsonBeanListenerImpl<HttpCheckPayPwdRspBean>(context, "支付密码检测失败") {

            @Override
            public void onResponse(HttpCheckPayPwdRspBean response) {
                try {
                    // Any exception while handling the response is logged and the callback is not
                    // invoked, so the flow does not move on.
                    if (response.isPayPwd()) {
                        checkPayPwdImp.checkResult(true, "isSuccess");
                    } else {
                        checkPayPwdImp.checkResult(false, "noSetPwd");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onErrorResponse: ", e);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 检查支付密码接口
     */
    public interface CheckPayPwdImp {
        void checkResult(boolean result, String remark);
    }

    private void verifyPayPwd() {
        final PayPwdDialogView payPwdDialogView = new PayPwdDialogView(context);
        payPwdDialogView.setTitle("请输入支付密码");


        payPwdDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... arges) {
                // The first event argument is the operation name; for "pwdFinish" the second
                // argument is the password text the user entered.
                String optName = (String) arges[0];
                switch (optName) {
                    case "pwdFinish":

                        IMPaymentConfirmFlow imPaymentConfirmFlow = imPayDirector.getImPayBuild().getData(IMPaymentConfirmFlow.class);

                        // Without a registered IMPaymentConfirmFlow there is no progress dialog
                        // and no next step, so the entered password is dropped.
                        if (imPaymentConfirmFlow == null) {
                            return;
                        }

                        imPaymentConfirmFlow.showProgressDialog();

                        String payPwd = (String) arges[1];
                        String checkPayPwdUrl = SPCache.manager(context).get("CHECK_PAY_PWD_URL");

                        HttpPayPwdValidateRsqBean httpPayPwdValidateRsqBean = new HttpPayPwdValidateRsqBean();
                        httpPayPwdValidateRsqBean.setBizNo(tradeNo);
                        // If encryption returns at least two parts, the first two are joined and
                        // sent. For example, ["a", "b"] gives "ab". Otherwise the plain entry is
                        // sent unchanged.
                        if (LibApplication.instance() != null) {
                            String[] enParems =  LibApplication.instance().encryptPayPwd(payPwd);
                            if (enParems != null && enParems.length >= 2) {
                                payPwd = enParems[0] + enParems[1];
                            }
                        }

                        httpPayPwdValidateRsqBean.setPayPwd(payPwd);
                        JsonBeanRequestEngine checkPayPwdEngine = new JsonBeanRequestEngine.Builder<HttpPayPwdValidateRspBean>(context, checkPayPwdUrl, HttpPayPwdValidateRspBean.class)
                                .setReqEntity(httpPayPwdValidateRsqBean)
                                .create();
                        checkPayPwdEngine.asyncRequest(new IJsonBeanListenerImpl<HttpPayPwdValidateRspBean>(context){
                            @Override
                            public void onError(VolleyError error) {
                                Log.e(TAG, "onErrorResponse: ", error.getCause());
                                // A network failure closes the progress dialog but leaves the
                                // password dialog open, so the user can enter the password again.
                                imPaymentConfirmFlow.closeProgressDialog();
                            }

                            @Override
                            public void onResponse(HttpPayPwdValidateRspBean response) {
                                try {
                                    // The check counts as passed only when the response carries a
                                    // non-empty security journal number. In that case the password
                                    // dialog is dismissed and the progress dialog is not closed
                                    // here.
                                    if (StringUtil.isNotEmpty(response.getSecurityJrnNo())) {
                                        if (payPwdDialog != null) {
                                            payPwdDialog.dismiss();
                                        }

                                        imPaymentConfirmFlow.createCashierNo(response.getSecurityJrnNo(), tradeNo, cashierChannelData);
                                    } else {
                                        imPaymentConfirmFlow.closeProgressDialog();
                                        // The server's response text is shown when present;
                                        // otherwise a generic failure message is shown.
                                        if (StringUtil.isNotEmpty(response.getRspInf())) {
                                            COptUtil.showShortToast(context, response.getRspInf());
                                        } else {
                                            COptUtil.showShortToast(context, "支付密码验证失败");
                                        }
                                    }
                                }catch (Exception e){
                                    Log.e(TAG, "onResponse: ",e);
                                    imPaymentConfirmFlow.closeProgressDialog();
                                    COptUtil.showShortToast(context, "支付密码验证失败");
                                }
                            }
                        });
                        break;
                    // Cancelling only closes the password dialog; the detail flow and the order
                    // are left untouched.
                    case "canclePay":
                        if (payPwdDialog != null) {
                            payPwdDialog.closeDialog();
                        }

                        break;
                }
            }
        });

        payPwdDialog = new AnimationDialog(context, payPwdDialogView);
        payPwdDialog.showDialog();
    }

    /**
     * 设置支付密码
     */
    private void setPayPwd() {
        // The context is cast to Activity, so this flow must be created with an Activity context
        // or this cast throws ClassCastException.
        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_SET_PAY_PWD", (Activity) context);
    }

    @Override
    public void stopFlow(Context context, Object... object) {

    }
}
