/*
 * Runs the app's payment flows against a remote cashier service: top-ups, outgoing transfers and
 * spending orders. Each flow chains asynchronous HTTP requests, with each response callback
 * starting the next one. The usual steps are: place an order, optionally verify the pay password
 * to get a security journal number, create a cashier journal number, then submit payment. After
 * submission, WeChat, UnionPay and CITIC channel codes hand off to the matching SDK, and other
 * results reach the caller through HttpPayFlowListener or a "payResult" message from
 * MessageManager. Newer entry points carry a string-keyed map through the chain, and every flow
 * shares the static progress dialog, password dialog and additional listener.
 */
package cn.ixnenia.Redesign.Http.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Dialog.Pay.PayPwdDialogView;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.Redesign.Function.Financing.util.ConfirmDialog;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankSMSPayActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpPwdRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet.SetPayPwdActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.PayResultActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.flow.ConsumeFlow;
import cn.ixnenia.Redesign.Http.Pay.flow.CreateOrder;
import cn.ixnenia.Redesign.Http.Pay.flow.CreateOrderHttpListener;
import cn.ixnenia.Redesign.Http.Pay.flow.Flow;
import cn.ixnenia.Redesign.Http.Pay.flow.GigoldCreateOrder;
import cn.ixnenia.Redesign.Http.Pay.flow.OrderBean;
import cn.ixnenia.Redesign.Http.Pay.flow.RechargeFlow;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.wxapi.WXPayEntryActivity;

import com.soltelor.ljy.frame.util.ClassUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPay;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付流程接入Util（支付平台对接）
 */
public class HttpPayFlowUtil {

    /**
     * The single progress dialog shared by all flows. showProgressDialogUtil replaces it and
     * closeProgressDialogUtil dismisses it. A second flow started while one is running therefore
     * takes over the same indicator, and either flow's callbacks can close it.
     */
    private static SafeProgressDialog payProgressDialogUtil;

    /**
     * Holds the pay-password dialog most recently opened by verifyPayPwd. The validation and
     * cancel callbacks close the dialog through this field, not through a local reference. If two
     * password dialogs were opened, only the later one is reachable from here.
     */
    private static AnimationDialog payPwdDialog;

    /**
     * 充值走这个流程（资金通道选择在外部处理）
     * <p>
     * <p>
     * 1、创建充值交易流程：得到trandNo（流水ID）
     * <p>
     * 2、创建收银台流水：得到cashierJrnNo（用于提交支付）
     * <p>
     * 3、提交支付：调用支付
     */
    @Deprecated
    public static void topupPayFlow(final Activity activity, final String amount, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        // Legacy top-up entry. It fixes the entity PDEPOSIT10001, an empty payee and the remark
        // "充值". The amount goes through unchanged, with no yuan-to-fen step. The legacy overload
        // then creates the cashier journal directly instead of showing a pay dialog.
        HttpPayFlowUtil.topupPlaceOrder(activity,
                amount,
                BizEntityEnum.PDEPOSIT10001.getCode(),
                "",
                "充值",
                cashierChannelData,
                httpPayFlowListener);
    }

    /**
     * 充值
     *
     * @param activity
     */
    public static void topupPayFlow(final Activity activity, final Map<String, Object> paramMap, final HttpPayFlowListener httpPayFlowListener) {
        // Map-based top-up writes its fixed values into the caller's own map, which is mutated and
        // then travels through RechargeFlow and later steps. The caller must already have put
        // "amount" in yuan as a String, because topupPlaceOrder casts that entry and converts it
        // to fen.
        paramMap.put("bizEntity", BizEntityEnum.PDEPOSIT10001.getCode());
        paramMap.put("remark", "充值");
        paramMap.put("payeeUserNo", "");
        // Storing the listener inside the map lets later steps that receive only the map, such as
        // finalPay, report results back to the caller.
        paramMap.put("httpPayFlowListener", httpPayFlowListener);
        HttpPayFlowUtil.topupPlaceOrder(activity, paramMap);
    }

    /**
     * 转账入金走这个流程（资金通道选择在外部处理）
     *
     * @param activity
     * @param amount
     * @param payeeUserNo
     * @param remark
     * @param cashierChannelData
     * @param httpPayFlowListener
     */
    public static void topupTransferFlow(final Activity activity, final String amount, final String payeeUserNo, final String remark, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        // Transfer-in top-up with entity PDEPOSIT20001. Like the other legacy entry, it sends the
        // amount as given and skips the pay dialog.
        HttpPayFlowUtil.topupPlaceOrder(activity,
                amount,
                BizEntityEnum.PDEPOSIT20001.getCode(),
                payeeUserNo,
                remark,
                cashierChannelData,
                httpPayFlowListener);
    }

    /**
     * Unlike the map-based top-up, this sets only the entity and the listener. "amount", "remark"
     * and any payee must already be in the map. A missing "remark" is read back as null and sent
     * that way.
     */
    public static void topupTransferFlow(final Activity activity, final Map<String, Object> paramMap, final HttpPayFlowListener httpPayFlowListener) {
        paramMap.put("bizEntity", BizEntityEnum.PDEPOSIT20001.getCode());
        paramMap.put("httpPayFlowListener", httpPayFlowListener);
        HttpPayFlowUtil.topupPlaceOrder(activity, paramMap);
    }

    /**
     * 充值下单
     *
     * @param activity
     * @param paramMap
     */
    private static void topupPlaceOrder(final Activity activity, final Map<String, Object> paramMap) {
        // The casts assume String values under these keys. A value of another type throws
        // ClassCastException before any request is built or sent.
        final String bizEntity = (String) paramMap.get("bizEntity");
        String amount = (String) paramMap.get("amount");
        String remark = (String) paramMap.get("remark");
        final HttpPayFlowListener httpPayFlowListener = (HttpPayFlowListener) paramMap.get("httpPayFlowListener");

        HttpTopupPlaceOrderRequest httpTopupPlaceOrderRequest = new HttpTopupPlaceOrderRequest();
        httpTopupPlaceOrderRequest.setActivity(activity);
        HttpTopupPlaceOrderRequestModel httpRequestModel = new HttpTopupPlaceOrderRequestModel();
        httpRequestModel.setBizEntity(bizEntity);
        // Per the existing note, this converts yuan to fen, so "12.50" is sent as 1250. The legacy
        // overload below sends its amount without this conversion, so the two overloads take
        // amounts in different units.
        httpRequestModel.setAmount(MathUtil.decimalmultip(amount, "100"));// 充值金额 元转分
        // The top-up order expires after one WEEK unit; the deprecated spending order further down
        // uses one HOUR.
        httpRequestModel.setExpire("1");
        httpRequestModel.setExpireUnit(ExpireUnitEnum.WEEK.getCode());
        httpRequestModel.setRemark(remark);
        httpTopupPlaceOrderRequest.setHttpRequestModel(httpRequestModel);
        httpTopupPlaceOrderRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpTopupPlaceOrderRequest>() {
            @Override
            public void responseSuccess(HttpTopupPlaceOrderRequest doneRequest) {
                // Closes any loading dialog on every outcome before the pay dialog or error report
                // appears, so neither is hidden behind it.
                HttpPayFlowUtil.closeProgressDialogUtil();
                // Only the response code "00000" counts as success. Any other code, or a missing
                // response model, takes the failure branch.
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 下单成功
                    String depositNo = doneRequest.getHttpResponseModel().getDepositNo();
                    // The deposit number goes into the shared map as "tradeNo", where RechargeFlow
                    // reads it when building its dialog. From here the PublicDialog drives the
                    // rest of the flow, not this method.
                    paramMap.put("tradeNo", depositNo);
                    PublicDialog.Type dialogType = (new RechargeFlow(paramMap, activity)).buildPayDialogType();
                    PublicDialog dialog = new PublicDialog(activity, dialogType);
                    dialog.setCancelable(false);
                    // The dialog gets half the screen height, for example 960 on a 1920-pixel
                    // display. setCancelable(false) above stops the back key from dismissing it
                    // mid-payment.
                    dialog.showMe(activity.getResources().getDisplayMetrics().heightPixels / 2);
                } else {
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    if (httpPayFlowListener != null) {
                        String failedText = "支付失败，请重试";
                        if (doneRequest.getHttpResponseModel() != null) {
                            // Whenever a response model exists, the server's message replaces the
                            // generic text, even if that message is empty.
                            failedText = doneRequest.getHttpResponseModel().getRspInf();
                        }
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "支付失败，请重试";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "支付失败，请重试";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }
        });
        httpTopupPlaceOrderRequest.submitRequest();
    }

    /**
     * 充值下单
     *
     * @param activity
     * @param amount
     * @param bizEntity
     */
    private static void topupPlaceOrder(final Activity activity, final String amount, final String bizEntity, final String payeeUsrNo, final String remark, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        HttpTopupPlaceOrderRequest httpTopupPlaceOrderRequest = new HttpTopupPlaceOrderRequest();
        httpTopupPlaceOrderRequest.setActivity(activity);
        HttpTopupPlaceOrderRequestModel httpRequestModel = new HttpTopupPlaceOrderRequestModel();
        httpRequestModel.setBizEntity(bizEntity);
        httpRequestModel.setAmount(amount);
        httpRequestModel.setExpire("1");
        httpRequestModel.setExpireUnit(ExpireUnitEnum.WEEK.getCode());
        httpRequestModel.setRemark(remark);
        httpTopupPlaceOrderRequest.setHttpRequestModel(httpRequestModel);
        httpTopupPlaceOrderRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpTopupPlaceOrderRequest>() {
            @Override
            public void responseSuccess(HttpTopupPlaceOrderRequest doneRequest) {
                // On success this overload skips the pay dialog and goes straight to the cashier
                // journal with an empty security journal number, so no pay password is requested.
                // It does not close the progress dialog here; later callbacks in the chain close
                // it.
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 下单成功，创建收银台流水
                    HttpPayFlowUtil.creatCashierNo(activity,
                            doneRequest.getHttpResponseModel().getDepositNo(),
                            bizEntity,
                            payeeUsrNo,
                            "",
                            cashierChannelData,
                            httpPayFlowListener);
                } else {
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    if (httpPayFlowListener != null) {
                        String failedText = "支付失败，请重试";
                        if (doneRequest.getHttpResponseModel() != null) {
                            failedText = doneRequest.getHttpResponseModel().getRspInf();
                        }
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "支付失败，请重试";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "支付失败，请重试";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }
        });
        httpTopupPlaceOrderRequest.submitRequest();
    }

    /**
     * 充值提交支付
     *
     * @param activity
     * @param cashierJrnNo
     * @param cashierChannelData
     * @param httpPayFlowListener
     */
    public static void submitTopUpPay(final Activity activity, final String cashierJrnNo, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        // Submits a top-up against the cashier journal number. The whole selected channel object
        // is serialised by Gson and sent as the channel token.
        HttpTopupSubmitPayRequest httpTopupSubmitPayRequest = new HttpTopupSubmitPayRequest();
        httpTopupSubmitPayRequest.setActivity(activity);
        HttpTopupSubmitPayRequestModel httpTopupSubmitPayRequestModel = new HttpTopupSubmitPayRequestModel();
        httpTopupSubmitPayRequestModel.setCashierJrnNo(cashierJrnNo);
        httpTopupSubmitPayRequestModel.setChannelToken(new Gson().toJson(cashierChannelData));
        httpTopupSubmitPayRequest.setHttpRequestModel(httpTopupSubmitPayRequestModel);
        httpTopupSubmitPayRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpTopupSubmitPayRequest>() {
            @Override
            public void responseSuccess(HttpTopupSubmitPayRequest doneRequest) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 提交成功
                    if (cashierChannelData.getApiCode().equalsIgnoreCase("WEIXIN001") || cashierChannelData.getApiCode().equalsIgnoreCase("WEIXIN002")) {
                        HttpPayFlowUtil.startWeiXinPay(activity, doneRequest.getHttpResponseModel().getBankTnStr());

                    } else if (cashierChannelData.getApiCode().equalsIgnoreCase("UNIONPAY001")) {
                        HttpPayFlowUtil.startUPPay(activity, doneRequest.getHttpResponseModel().getBankTn().getBankTn());

                    } else if (cashierChannelData.getApiCode().equalsIgnoreCase("CITIC101")) {
                        HttpPayFlowUtil.startZhongXinPay(activity, doneRequest.getHttpResponseModel().getBankTnStr());

                    } else {
                        if (httpPayFlowListener != null) {
                            // 给下一级界面发送消息
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{"success"});
                        }
                    }
                } else {
                    // P0056 gets a fixed over-limit text. Otherwise the server's message is
                    // broadcast on "payResult", or a generic failure text when there is no
                    // response model.
                    if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("P0056")) {
                        MessageManager.manager().sendMessage("payResult", true, new Object[]{"转账额度超过上限(P0056)"});
                    } else if (doneRequest.getHttpResponseModel() != null) {
                        MessageManager.manager().sendMessage("payResult", true, new Object[]{doneRequest.getHttpResponseModel().getRspInf()});
                    } else if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("P0056")) {
                        MessageManager.manager().sendMessage("payResult", true, new Object[]{"转账额度超过上限(P0056)"});
                    } else if (doneRequest.getHttpResponseModel() != null) {
                        MessageManager.manager().sendMessage("payResult", true, new Object[]{doneRequest.getHttpResponseModel().getRspInf()});
                    } else {
                        MessageManager.manager().sendMessage("payResult", true, new Object[]{"提交支付失败"});
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                // Transport failure and error differ only in the suffix of the broadcast text, so
                // the receiving screen can show which callback fired.
                MessageManager.manager().sendMessage("payResult", true, new Object[]{"提交支付失败（Fail）"});
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                MessageManager.manager().sendMessage("payResult", true, new Object[]{"提交支付失败（Error）"});
            }
        });
        httpTopupSubmitPayRequest.submitRequest();
    }

    /*********Gigold Start**********/

    /**
     * 支出获取可用的资金渠道
     *
     * @param activity
     */
    private static void getSpendingCashierChannel(final Activity activity, final PayInfoBean payInfoBean, final HttpPayFlowListener httpPayFlowListener) {
        // Asks for the channels usable for this merchant and amount under the STANDARD_CONSUME
        // product. spendingPayFlow has already checked that bizNo, payMoney and gigoldMerchantId
        // are non-empty.
        HttpGetCashierChannelRequest httpTestRequest = new HttpGetCashierChannelRequest();
        httpTestRequest.setActivity(activity);
        HttpGetCashierChannelRequestModel httpRequestModel = new HttpGetCashierChannelRequestModel();
        httpRequestModel.setMerId(payInfoBean.getOrderInfo().gigoldMerchantId);
        httpRequestModel.setPayAmt(payInfoBean.getOrderInfo().payMoney);
        httpRequestModel.setProduct(ProductEnum.STANDARD_CONSUME.getCode());
        httpTestRequest.setHttpRequestModel(httpRequestModel);
        httpTestRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetCashierChannelRequest>() {
            @Override
            public void responseSuccess(HttpGetCashierChannelRequest doneRequest) {
                try {
                    // The whole success path sits in a try block. A missing response model or a
                    // failed cast shows the parse-error toast instead of crashing the callback.
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    if (doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {

                        ArrayList<CashierChannelData> list = ((HttpGetCashierChannelResponseModel) doneRequest.getHttpResponseModel()).getPayChannels();
                        // 初始化选中项
                        CashierChannelData selectedData = HttpGetCashierChannelRequest.findSelectData(list);
                        // 查询余额
                        Map<String, Object> paramMap = new HashMap<String, Object>();
                        paramMap.put("totalAmt", payInfoBean.getOrderInfo().payMoney);
                        paramMap.put("cashierChannelDatas", list);
                        paramMap.put("selectedData", selectedData);
                        paramMap.put("outBizNo", payInfoBean.getBizNo());
                        paramMap.put("orderInfo", payInfoBean.getOrderInfo());
                        paramMap.put("subject", payInfoBean.getSubject());
                        paramMap.put("body", payInfoBean.getBody());
                        paramMap.put("notifyUrl", payInfoBean.getNotifyUrl());
                        paramMap.put("bizEntity", payInfoBean.getBizEntity());
                        paramMap.put("httpPayFlowListener", httpPayFlowListener);
                        // 查询余额弹出支付框并进入支付流程
                        HttpPayFlowUtil.queryBlanceHttpRequest(activity, paramMap);

                    } else {
                        // A non-"00000" code only shows the server message as a toast. Neither the
                        // per-call listener nor the additional listener is notified on this path.
                        Toast.makeText(activity, doneRequest.getHttpResponseModel().getRspInf(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "资金渠道解析异常（C_catch）", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                Toast.makeText(activity, "获取资金渠道失败（C_fail）", Toast.LENGTH_SHORT).show();
                // Transport failures notify the optional static AdditionalPayFlowListener. The
                // listener passed to this flow is not told.
                if (HttpPayFlowUtil.additionalPayFlowListener != null) {
                    HttpPayFlowUtil.additionalPayFlowListener.additionalPayFlowDeal();
                }
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                Toast.makeText(activity, "获取资金渠道失败（C_error）", Toast.LENGTH_SHORT).show();
                if (HttpPayFlowUtil.additionalPayFlowListener != null) {
                    HttpPayFlowUtil.additionalPayFlowListener.additionalPayFlowDeal();
                }
            }
        });
        // The loading dialog is shown before the request is submitted, and every callback above
        // closes it.
        HttpPayFlowUtil.showProgressDialogUtil(activity, "加载中");
        httpTestRequest.submitRequest();
    }

    /**
     * 查询余额
     *
     * @param activity
     * @param paramMap
     */
    private static void queryBlanceHttpRequest(final Activity activity, final Map<String, Object> paramMap) {
        // No request model is set before submitting, unlike the other requests in this class.
        HttpQueryBlanceRequest httpQueryBlanceRequest = new HttpQueryBlanceRequest();
        httpQueryBlanceRequest.setActivity(activity);
        httpQueryBlanceRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryBlanceRequest>() {
            @Override
            public void responseSuccess(HttpQueryBlanceRequest doneRequest) {
                try {
                    HttpQueryBlanceResponseModel httpQueryBlanceResponseModel = doneRequest.getHttpResponseModel();
                    // blance stays null when the code is not "00000" or the balance is empty, and
                    // that null is what UserInfoManager.updateBlance receives. The map always gets
                    // a value, "0" in those cases.
                    String blance = null;
                    if (httpQueryBlanceResponseModel.getRspCd().equalsIgnoreCase("00000")) {
                        if (StringUtil.isNotEmpty(httpQueryBlanceResponseModel.getBalance())) {
                            blance = httpQueryBlanceResponseModel.getBalance();
                            paramMap.put("blance", blance);
                        } else {
                            paramMap.put("blance", "0");
                        }
                    } else {
                        paramMap.put("blance", "0");
                    }
                    // Reached only if no exception was thrown. If reading the response throws, the
                    // catch puts "0" and the update is skipped.
                    UserInfoManager.updateBlance(blance);
                } catch (Exception e) {
                    paramMap.put("blance", "0");
                }
                // 得到余额并进入支付流程（特殊处理：没得到余额也要继续流程）
                PublicDialog.Type dialogType = (new ConsumeFlow(activity, paramMap)).buildPayDialogType();
                PublicDialog dialog = new PublicDialog(activity, dialogType);
                dialog.setCancelable(false);
                // showMe receives -2 here, where the other flows pass half the screen height.
                dialog.showMe(-2);
            }

            @Override
            public void responseFaile(Object... args) {
                // Failure and error also put "0" and open the same non-cancelable dialog, so a
                // failed balance query never stops the payment from being offered.
                paramMap.put("blance", "0");
                PublicDialog.Type dialogType = (new ConsumeFlow(activity, paramMap)).buildPayDialogType();
                PublicDialog dialog = new PublicDialog(activity, dialogType);
                dialog.setCancelable(false);
                dialog.showMe(-2);
            }

            @Override
            public void responseError(Object... args) {
                paramMap.put("blance", "0");
                PublicDialog.Type dialogType = (new ConsumeFlow(activity, paramMap)).buildPayDialogType();
                PublicDialog dialog = new PublicDialog(activity, dialogType);
                dialog.setCancelable(false);
                dialog.showMe(-2);
            }
        });
        httpQueryBlanceRequest.submitRequest();
    }

    /**
     * 创建收银台流水
     *
     * @param activity
     * @param flow
     */
    public static void creatCashierNo(final Activity activity, final Flow flow) {
        // Flow-based variant. The Flow supplies the trade number, entity and payee through
        // CashierNoCfg. On success the same Flow builds the pay dialog, and password entry and
        // payment continue from there.
        final CashierNoCfg cashierNoCfg = flow.creatCashierNo();
        HttpCashierNoRequest httpCashierNoRequest = new HttpCashierNoRequest();
        httpCashierNoRequest.setActivity(activity);
        HttpCashierNoRequestModel httpCashierNoRequestModel = new HttpCashierNoRequestModel();
        httpCashierNoRequestModel.setBizNo(cashierNoCfg.tradeNo);
        httpCashierNoRequestModel.setBizEntity(cashierNoCfg.bizEntity);
        httpCashierNoRequestModel.setPayeeUsrNo(cashierNoCfg.payeeUserNo);
        httpCashierNoRequest.setHttpRequestModel(httpCashierNoRequestModel);
        httpCashierNoRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCashierNoRequest>() {
            @Override
            public void responseSuccess(HttpCashierNoRequest doneRequest) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                // On success the cashier journal number in the response is not stored by this
                // method. On failure a toast shows the server message, or the generic text when
                // there is no model; the loading dialog was already closed above.
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 跳转至输入支付密码界面
                    doneRequest.getHttpResponseModel().getCashierJrnNo();
                    PublicDialog.Type dialogType = flow.buildPayDialogType();
                    PublicDialog dialog = new PublicDialog(activity, dialogType);
                    dialog.setCancelable(false);
                    dialog.showMe(activity.getResources().getDisplayMetrics().heightPixels / 2);
                } else {
                    Toast.makeText(activity, doneRequest.getHttpResponseModel() != null ? doneRequest.getHttpResponseModel().getRspInf() : "支付失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void responseFaile(Object... args) {
                // Transport failures show a toast tagged CN_Fail or CN_error, close the loading
                // dialog and notify the static additional listener.
                Toast.makeText(activity, "支付失败，请重试(CN_Fail)", Toast.LENGTH_SHORT).show();
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (HttpPayFlowUtil.additionalPayFlowListener != null) {
                    HttpPayFlowUtil.additionalPayFlowListener.additionalPayFlowDeal();
                }
            }

            @Override
            public void responseError(Object... args) {
                Toast.makeText(activity, "支付失败，请重试(CN_error)", Toast.LENGTH_SHORT).show();
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (HttpPayFlowUtil.additionalPayFlowListener != null) {
                    HttpPayFlowUtil.additionalPayFlowListener.additionalPayFlowDeal();
                }
            }
        });
        httpCashierNoRequest.submitRequest();
    }

    /**
     * 展示获取资金渠道对话框
     *
     * @param activity
     * @param outBizNo
     * @param totalAmt
     */
    @Deprecated
    private static void showCashierChannelDialog(final Activity activity, String message, final ArrayList<CashierChannelData> datas, final String outBizNo, final String totalAmt, final String merId, final String tradeNo, final String subject, final String body, final String notifyUrl, final String flag, final HttpPayFlowListener httpPayFlowListener) {
        // Deprecated channel picker. When the click reports tag 0 with the chosen channel in
        // objs[1], the "livingPay" flag continues through spendingPlaceOrder and every other flag
        // through the legacy spending method. Other tags do nothing.
        AnimationDialogFactory.checkCashierChannelView(activity,
                false,
                message,
                datas,
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objs) {
                        if (((Integer) objs[0]).intValue() == 0) {
                            CashierChannelData cashierChannelData = (CashierChannelData) objs[1];
                            if ("livingPay".equals(flag)) {
                                HttpPayFlowUtil.spendingPlaceOrder(activity, outBizNo, totalAmt, merId, subject, body, notifyUrl, flag, httpPayFlowListener, cashierChannelData);
                            } else {
                                HttpPayFlowUtil.spending(activity, outBizNo, totalAmt, merId, tradeNo, subject, body, notifyUrl, flag, httpPayFlowListener, cashierChannelData);
                            }
                        }
                    }
                });
    }

    /**
     * 此Ipay使用的是Gigold的下单接口
     *
     * @param activity
     * @param bean
     * @param httpPayFlowListener
     */
    public static void Ipay(final Activity activity, OrderBean bean,
                            final HttpPayFlowListener httpPayFlowListener) {
        // Guards run before any request. A null bean or missing entity, and then a missing order
        // number, are reported to the listener directly. The listener is called here without a
        // null check, so callers must pass one.
        if (bean == null || bean.getBizEntity() == null) {
            httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, "该订单支付暂不支持");
            return;
        }
        if (bean.getOrderNo() == null) {
            httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, "订单号为空");
            return;
        }

        BizEntityEnum bizEntityEnum = BizEntityEnum.getByCode(bean.getBizEntity());

        // Unknown codes come back null from getByCode and are treated as PUC10001. TRADE10001
        // builds SqbjCreateGigoldOrder from the order number alone. Every other entity builds
        // GigoldCreateOrder with amount, merchant, subject, body and notify URL, always tagged
        // PUC10001.
        switch (bizEntityEnum != null ? bizEntityEnum : BizEntityEnum.PUC10001) {
            case TRADE10001:
                Ipay(activity, new SqbjCreateGigoldOrder(activity, bean
                                .getOrderNo(), BizEntityEnum.TRADE10001.getCode()),
                        httpPayFlowListener);
                break;
            case PUC10001:
                Ipay(activity, new GigoldCreateOrder(activity, bean.getOrderNo(),
                                bean.getAmt(), bean.getMergId(),
                                BizEntityEnum.PUC10001.getCode(), bean.getSubject(),
                                bean.getBody(), bean.getNotifyUrl()),
                        httpPayFlowListener);
                break;

            default:
                Ipay(activity, new GigoldCreateOrder(activity, bean.getOrderNo(),
                                bean.getAmt(), bean.getMergId(),
                                BizEntityEnum.PUC10001.getCode(), bean.getSubject(),
                                bean.getBody(), bean.getNotifyUrl()),
                        httpPayFlowListener);
                break;
        }
    }

    /**
     * 下单
     *
     * @param activity
     * @param createOrder
     * @param httpPayFlowListener
     */
    public static void Ipay(final Activity activity, CreateOrder createOrder,
                            final HttpPayFlowListener httpPayFlowListener) {
        // The CreateOrder implementation runs its own request and reports through
        // creatHttpListener. objs[0] carries a PayInfoBean on success, and objs[1] carries the
        // message used when that bean is null.
        createOrder.createOrder(new CreateOrderHttpListener() {

            @Override
            public void creatHttpListener(Object... objs) {
                // With fewer than two values, only the loading dialog is closed and the caller's
                // listener receives nothing.
                if (objs.length > 1) {
                    PayInfoBean payInfoBean = (PayInfoBean) objs[0];
                    if (payInfoBean != null) {
                        HttpPayFlowUtil.spendingPayFlow(activity, payInfoBean,
                                httpPayFlowListener);
                    } else {
                        HttpPayFlowUtil.closeProgressDialogUtil();
                        String message = (String) objs[1];
                        if (httpPayFlowListener != null) {
                            httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, message);
                        }
                    }
                } else {
                    HttpPayFlowUtil.closeProgressDialogUtil();
                }
            }
        });
    }

    /**
     * 支出流程
     * <p>
     * <p>
     * 1、获取资金渠道
     * <p>
     * 2、创建收银台流水（输入支付密码）：得到cashierJrnNo（用于提交支付）
     * <p>
     * 3、提交支付：调用支付
     *
     * @param activity
     * @param payInfoBean
     */
    public static void spendingPayFlow(final Activity activity, final PayInfoBean payInfoBean, final HttpPayFlowListener httpPayFlowListener) {
        // Guards the fields that the channel query and consume flow rely on. If the business
        // number, order info, amount or merchant id is missing, a toast is shown and the flow
        // stops without calling the listener.
        if (StringUtil.isEmpty(payInfoBean.getBizNo()) || payInfoBean.getOrderInfo() == null || StringUtil.isEmpty(payInfoBean.getOrderInfo().payMoney) || StringUtil.isEmpty(payInfoBean.getOrderInfo().gigoldMerchantId)) {
            closeProgressDialogUtil();
            ShowUtil.showShortToast(activity, "查询订单信息失败");
            return;
        }
        HttpPayFlowUtil.getSpendingCashierChannel(activity, payInfoBean, httpPayFlowListener);
    }

    /**
     * 加载中
     *
     * @param messgae
     */
    public static void showProgressDialogUtil(Context context, String messgae) {
        try {
            // Returns early if a dialog with the same message (compared ignoring case) is still
            // loading, so repeated calls don't stack dialogs. A different message, for example
            // "加载中" followed by "支付中", closes the old dialog and shows a new one.
            if (payProgressDialogUtil != null && payProgressDialogUtil.isLoading() && payProgressDialogUtil.getMessage().equalsIgnoreCase(messgae)) {
                return;
            }
            HttpPayFlowUtil.closeProgressDialogUtil();
            payProgressDialogUtil = new SafeProgressDialog(context, messgae);
            payProgressDialogUtil.show();
        } catch (Exception e) {
            // Exceptions from creating or showing the dialog are printed and swallowed, so payment
            // callbacks can call this without guarding.
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载中
     */
    public static void closeProgressDialogUtil() {
        try {
            // The field is not cleared after dismissal. The next showProgressDialogUtil call still
            // compares against this dialog, and its isLoading result decides whether it still
            // counts.
            if (payProgressDialogUtil != null) {
                payProgressDialogUtil.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*********Gigold End**********/

    /**
     * 转账，余额支付需要先输支付密码再提交转账
     */
    public static void transferPayFlow(final Activity activity, final String totalAmt, final String payeeUserNo, final String payeeMobile, final String remark, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        // Outgoing transfer uses entity TRADE30001. Later steps check for that entity to report
        // through the listener instead of broadcasting "payResult".
        HttpPayFlowUtil.placeOrder(activity,
                totalAmt,
                BizEntityEnum.TRADE30001.getCode(),
                payeeUserNo,
                payeeMobile,
                remark,
                cashierChannelData,
                httpPayFlowListener);
    }


    /**
     * 转帐下单
     *
     * @param activity
     * @param totalAmt
     * @param bizEntity
     */
    private static void placeOrder(final Activity activity, final String totalAmt, final String bizEntity, final String payeeUserNo, final String payeeMobile, final String remark, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        // Places the transfer as a FAST_PAY trade from the APP origin, with payee number, payee
        // mobile and remark. On success, the returned trade number feeds the cashier journal step.
        HttpTransferAccountRequest httpTransferAccountRequest = new HttpTransferAccountRequest();
        httpTransferAccountRequest.setActivity(activity);
        HttpTransferAccountRequestModel httpRequestModel = new HttpTransferAccountRequestModel();
        httpRequestModel.setBizEntity(bizEntity);
        httpRequestModel.setTotalAmt(totalAmt);
        httpRequestModel.setPayeeUsrNo(payeeUserNo);
        httpRequestModel.setPayeeMobile(payeeMobile);
        httpRequestModel.setTradeType(TradeTypeEnum.FAST_PAY.getCode());
        httpRequestModel.setTradeOrigin(OriginEnum.APP.getCode());
        httpRequestModel.setRemark(remark);
        httpTransferAccountRequest.setHttpRequestModel(httpRequestModel);
        httpTransferAccountRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpTransferAccountRequest>() {
            @Override
            public void responseSuccess(HttpTransferAccountRequest httpTransferAccountRequest) {
                if (httpTransferAccountRequest.getHttpResponseModel() != null && httpTransferAccountRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 下单成功，调起输入支付密码
                    if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE")) {
                        // 余额支付,关闭流程菊花图
                        HttpPayFlowUtil.closeProgressDialogUtil();
                        // checkResult runs only after a successful validation, because
                        // verifyPayPwd calls it only then, so isSuccess is not checked inside.
                        HttpPayFlowUtil.tradePayPwdVerifyFlow(activity, httpTransferAccountRequest.getHttpResponseModel().getTradeNo(), new CheckPayPwdImp() {
                            @Override
                            public void checkResult(boolean isSuccess, String message) {
                                // Reopens the loading dialog, which was closed before the password
                                // prompt, for the remaining requests.
                                HttpPayFlowUtil.showProgressDialogUtil(activity, "支付中");
                                String tradeNo = ((HttpTransferAccountResponseModel) httpTransferAccountRequest.getHttpResponseModel()).getTradeNo();
                                HttpPayFlowUtil
                                        .creatCashierNo(activity, tradeNo, bizEntity, payeeUserNo, message, cashierChannelData, httpPayFlowListener);
                            }
                        });
                    } else {
                        HttpPayFlowUtil
                                .creatCashierNo(activity,
                                        httpTransferAccountRequest.getHttpResponseModel().getTradeNo(),
                                        bizEntity,
                                        payeeUserNo,
                                        "",
                                        cashierChannelData,
                                        httpPayFlowListener);
                    }
                } else {
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    if (httpPayFlowListener != null) {
                        // Each failure text carries a short suffix, such as H_NORESPINFO, H_Fail
                        // or H_Error, that shows which callback produced it.
                        String failedText = "下单失败(H_NORESPINFO)";
                        if (httpTransferAccountRequest.getHttpResponseModel() != null) {
                            failedText = httpTransferAccountRequest.getHttpResponseModel().getRspInf();
                        }
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "下单失败(H_Fail)";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "下单失败(H_Error)";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }
        });
        httpTransferAccountRequest.submitRequest();
    }

    /**
     * 创建收银台流水
     * <p>
     * <p>
     * 第一步：
     * <p>
     * 1、下单：得到支付订单号
     * <p>
     * 2、创建收银台
     * <p>
     * 第二步如果有支付密码会调起支付密码界面输入密码：
     * <p>
     * 1、创建安全验证流程（验证支付密码）：得到securityJrnNo（安全验证流水号）
     *
     * @param activity
     * @param outBizNo
     * @param totalAmt
     * @param merId
     * @param subject
     * @param body
     * @param notifyUrl
     * @param httpPayFlowListener
     * @param cashierChannelData
     */
    @Deprecated
    public static void spendingPlaceOrder(final Activity activity, final String outBizNo, final String totalAmt, final String merId, final String subject, final String body, final String notifyUrl, final String flag, final HttpPayFlowListener httpPayFlowListener, final CashierChannelData cashierChannelData) {
        // Deprecated gateway spending order with a one-HOUR expiry, debit flag DR and the phone
        // number saved in preferences. After that it follows the same BALANCE or direct split as
        // the transfer flow.
        HttpPayFlowUtil.showProgressDialogUtil(activity, "支付中");
        HttpGatewayPayRequest testRequest = new HttpGatewayPayRequest();
        testRequest.setActivity(activity);
        final HttpGatewayPayRequestModel httpGatewayPayRequestModel = new HttpGatewayPayRequestModel();
        httpGatewayPayRequestModel.setOutBizNo(outBizNo);
        httpGatewayPayRequestModel.setTotalAmt(totalAmt);
        httpGatewayPayRequestModel.setMerId(merId);
        // "livingPay" orders are booked as PUC10001 and all others as TRADE10001. The deprecated
        // spending method repeats the same mapping.
        if ("livingPay".equals(flag)) {
            httpGatewayPayRequestModel.setBizEntity(BizEntityEnum.PUC10001.getCode());
        } else {
            httpGatewayPayRequestModel.setBizEntity(BizEntityEnum.TRADE10001.getCode());
        }
        httpGatewayPayRequestModel.setTradeType(TradeTypeEnum.FAST_PAY.getCode());
        httpGatewayPayRequestModel.setTradeOrigin(OriginEnum.APP.getCode());
        httpGatewayPayRequestModel.setSubject(subject);
        httpGatewayPayRequestModel.setBody(body);
        httpGatewayPayRequestModel.setExpire("1");
        httpGatewayPayRequestModel.setExpireUnit(ExpireUnitEnum.HOUR.getCode());
        httpGatewayPayRequestModel.setFlagDrCr(FlagDrCrEnum.DR.getCode());
        httpGatewayPayRequestModel.setNotifyUrl(notifyUrl);
        // The notify URL is also sent as the return URL, and the extend data is empty.
        httpGatewayPayRequestModel.setReturnUrl(notifyUrl);
        httpGatewayPayRequestModel.setExtendData("");
        httpGatewayPayRequestModel.setMobile(SharedPreferencesUtil.getInstance(activity).getphone_name());
        testRequest.setHttpRequestModel(httpGatewayPayRequestModel);
        testRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGatewayPayRequest>() {
            @Override
            public void responseSuccess(final HttpGatewayPayRequest httpGatewayPayRequest) {
                if (httpGatewayPayRequest.getHttpResponseModel() != null && httpGatewayPayRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 下单成功则获取支付订单号
                    if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE")) {
                        HttpPayFlowUtil.closeProgressDialogUtil();
                        // 输入支付密码
                        HttpPayFlowUtil.tradePayPwdVerifyFlow(activity, httpGatewayPayRequest.getHttpResponseModel().getTradeNo(), new CheckPayPwdImp() {
                            @Override
                            public void checkResult(boolean isSuccess, String message) {
                                HttpPayFlowUtil.showProgressDialogUtil(activity, "支付中");
                                // Takes the entity from the request model, so the cashier journal
                                // matches the order just placed. The payee is empty for spending.
                                HttpPayFlowUtil.creatCashierNo(activity,
                                        ((HttpGatewayPayResponseModel) httpGatewayPayRequest.getHttpResponseModel()).getTradeNo(),
                                        httpGatewayPayRequestModel.getBizEntity(),
                                        "",
                                        message,
                                        cashierChannelData,
                                        httpPayFlowListener);
                            }
                        });
                    } else {
                        HttpPayFlowUtil
                                .creatCashierNo(activity,
                                        httpGatewayPayRequest.getHttpResponseModel().getTradeNo(),
                                        httpGatewayPayRequestModel.getBizEntity(),
                                        "",
                                        "",
                                        cashierChannelData,
                                        httpPayFlowListener);
                    }
                } else {
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    if (httpPayFlowListener != null) {
                        String failedText = "支付失败，请重试";
                        if (httpGatewayPayRequest.getHttpResponseModel() != null) {
                            failedText = httpGatewayPayRequest.getHttpResponseModel().getRspInf();
                        }
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "支付失败，请重试";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (httpPayFlowListener != null) {
                    String failedText = "支付失败，请重试";
                    httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, failedText);
                }
            }
        });
        testRequest.submitRequest();
    }

    /**
     * 通用最终支付调用函数
     *
     * @param activity
     * @param paramMap        selectedData:CashierChannelData
     * @param needPayPwd      yes:需要处理密码 no:不需要处理密码
     * @param securityJrnNo   支付安全流水
     */
    public static void payment(final Activity activity, final Map<String, Object> paramMap, boolean needPayPwd, String securityJrnNo) {
        // Two-pass entry. With needPayPwd true, it verifies the password and then calls itself
        // with false and the security journal number it received. The second pass does the real
        // work.
        if (needPayPwd) {
            // 处理密码
            HttpPayFlowUtil.closeProgressDialogUtil();
            // The trade number used for verification comes from the "orderInfo" entry, so the map
            // must hold an OrderInfo under that key.
            HttpPayFlowUtil.tradePayPwdVerifyFlow(activity, ((OrderInfo) paramMap.get("orderInfo")).tradeNo, new CheckPayPwdImp() {
                @Override
                public void checkResult(boolean isSuccess, String message) {
                    // 进入下一流程逻辑，securityJrnNo已获得，不需要再处理密码
                    HttpPayFlowUtil.payment(activity, paramMap, false, message);
                }
            });
        } else {
            final CashierChannelData selectedData = (CashierChannelData) paramMap.get("selectedData");
            // Channels that need quick pay leave this flow for BankSMSPayActivity. The selected
            // channel and the optional channel list are passed as JSON, with an absent list sent
            // as an empty string, together with the cashier and security journal numbers and the
            // entity.
            if (selectedData.isNeedQuickPay()) {
                Object channelsObjs = paramMap.get("channels");
                ArrayList<CashierChannelData> channels = null;
                if (channelsObjs != null) {
                    channels = (ArrayList<CashierChannelData>) channelsObjs;
                }
                String cashierJrnNo = (String) paramMap.get("cashierJrnNo");
                String bizEntity = paramMap.get("bizEntity").toString();
                BankSMSPayActivity.startActivity(activity, new Gson().toJson(selectedData), channels != null ? new Gson().toJson(channels) : "", cashierJrnNo, securityJrnNo, bizEntity);
            } else {
                // For all other channels, loading is shown and spending continues; it may still
                // ask for a password.
                HttpPayFlowUtil.showProgressDialogUtil(activity, "支付中");
                spending(activity, paramMap, securityJrnNo);
            }
        }
    }

    /**
     * A BALANCE channel always closes the loading dialog. If it has no security journal number
     * yet, it asks for the password, resumes in finalPay from the callback and returns early. In
     * every other case finalPay gets the given number directly.
     */
    private static void spending(final Activity activity, final Map<String, Object> paramMap, String securityJrnNo) {
        final CashierChannelData selectedData = (CashierChannelData) paramMap.get("selectedData");
        final OrderInfo orderInfo = (OrderInfo) paramMap.get("orderInfo");
        if (selectedData.getApiCode().equalsIgnoreCase("BALANCE")) {
            // 余额支付则处理支付密码
            HttpPayFlowUtil.closeProgressDialogUtil();
            if (TextUtils.isEmpty(securityJrnNo)) {
                HttpPayFlowUtil.tradePayPwdVerifyFlow(activity, orderInfo.tradeNo, new CheckPayPwdImp() {
                    @Override
                    public void checkResult(boolean isSuccess, String message) {
                        // 继续支付
                        HttpPayFlowUtil.finalPay(activity, paramMap, message);
                    }
                });
                return;
            }
        }
        // 继续支付
        HttpPayFlowUtil.finalPay(activity, paramMap, securityJrnNo);
    }

    /**
     * Everything comes from the map. Spending and transfer entities go to submitPay and deposit
     * entities to submitTopUpPay. An unknown code reports "BE_NULL" to the listener, and any other
     * known entity only closes the loading dialog.
     */
    public static void finalPay(final Activity activity, final Map<String, Object> paramMap, final String securityJrnNo) {
        final HttpPayFlowListener httpPayFlowListener = (HttpPayFlowListener) paramMap.get("httpPayFlowListener");
        final CashierChannelData selectedData = (CashierChannelData) paramMap.get("selectedData");
        Object channelsObjs = paramMap.get("channels");
        ArrayList<CashierChannelData> channels = null;
        if (channelsObjs != null) {
            channels = (ArrayList<CashierChannelData>) channelsObjs;
        }
        String bizEntity = paramMap.get("bizEntity").toString();
        // "bizEntity" and "cashierJrnNo" are read with toString, so both keys must be present in
        // the map.
        String cashierJrnNo = paramMap.get("cashierJrnNo").toString();
        BizEntityEnum bizEntityEnum = BizEntityEnum.getByCode(bizEntity);
        if (bizEntityEnum == null) {
            // 未知
            HttpPayFlowUtil.closeProgressDialogUtil();
            httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlayOrder, "该订单支付暂不支持(BE_NULL)");
        } else {
            switch (bizEntityEnum) {
                case TRADE10001:
                case PUC10001:
                case TRADE30001:
                    HttpPayFlowUtil.submitPay(activity,
                            securityJrnNo,
                            cashierJrnNo,
                            bizEntityEnum,
                            selectedData,
                            channels,
                            httpPayFlowListener);
                    break;
                case PDEPOSIT10001:
                case PDEPOSIT20001:
                    HttpPayFlowUtil.submitTopUpPay(activity, cashierJrnNo, selectedData, httpPayFlowListener);
                    break;
                default:
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    break;
            }
        }
    }

    @Deprecated
    public static void spending(final Activity activity, final String outBizNo, final String totalAmt, final String merId, final String tradeNo, final String subject, final String body, final String notifyUrl, final String flag, final HttpPayFlowListener httpPayFlowListener, CashierChannelData cashierChannelData) {
        // Legacy path. BALANCE asks for the password first and passes the security journal number
        // to creatCashierNo; other channels create the journal straight away with an empty
        // security number. Both reuse the "livingPay" to PUC10001 mapping.
        if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE")) {
            // 余额支付则处理支付密码
            HttpPayFlowUtil.tradePayPwdVerifyFlow(activity, tradeNo, new CheckPayPwdImp() {
                @Override
                public void checkResult(boolean isSuccess, String message) {
                    HttpPayFlowUtil.showProgressDialogUtil(activity, "支付中");
                    HttpPayFlowUtil.creatCashierNo(activity,
                            tradeNo,
                            ("livingPay".equals(flag) ? BizEntityEnum.PUC10001.getCode() : BizEntityEnum.TRADE10001.getCode()),
                            "",
                            message,
                            cashierChannelData,
                            httpPayFlowListener);
                }
            });
        } else {
            HttpPayFlowUtil.showProgressDialogUtil(activity, "支付中");
            HttpPayFlowUtil.creatCashierNo(activity,
                    tradeNo,
                    ("livingPay".equals(flag) ? BizEntityEnum.PUC10001.getCode() : BizEntityEnum.TRADE10001.getCode()),
                    "",
                    "",
                    cashierChannelData,
                    httpPayFlowListener);
        }
    }

    /**
     * 提交支付
     *
     * @param activity
     * @param cashierChannelData
     */
    private static void submitPay(final Activity activity, final String securityNo, final String cashierNo, final BizEntityEnum bizEntityEnum, final CashierChannelData cashierChannelData, final ArrayList<CashierChannelData> channels, final HttpPayFlowListener httpPayFlowListener) {
        // Sends the security and cashier journal numbers. When a channel list was supplied (as
        // from finalPay), the whole list's JSON becomes the channel token; otherwise it is the
        // selected channel alone.
        HttpSubmitPayRequest httpSubmitPayRequest = new HttpSubmitPayRequest();
        httpSubmitPayRequest.setActivity(activity);
        HttpSubmitPayRequestModel httpSubmitPayRequestModel = new HttpSubmitPayRequestModel();
        httpSubmitPayRequestModel.setSecurityJrnNo(securityNo);
        httpSubmitPayRequestModel.setCashierJrnNo(cashierNo);
        if (channels == null) {
            httpSubmitPayRequestModel.setChannelToken(new Gson().toJson(cashierChannelData));
        } else {
            httpSubmitPayRequestModel.setChannelToken(new Gson().toJson(channels));
        }
        httpSubmitPayRequest.setHttpRequestModel(httpSubmitPayRequestModel);
        httpSubmitPayRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpSubmitPayRequest>() {
            @Override
            public void responseSuccess(HttpSubmitPayRequest doneRequest) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 提交成功
                    if (cashierChannelData.getApiCode().equalsIgnoreCase("WEIXIN001") || cashierChannelData.getApiCode().equalsIgnoreCase("WEIXIN002")) {
                        HttpPayFlowUtil.startWeiXinPay(activity, doneRequest.getHttpResponseModel().getBankTnStr());
                    } else if (cashierChannelData.getApiCode().equalsIgnoreCase("UNIONPAY001")) {
                        HttpPayFlowUtil.startUPPay(activity, doneRequest.getHttpResponseModel().getBankTn().getBankTn());
                    } else if (cashierChannelData.getApiCode().equalsIgnoreCase("CITIC101")) {
                        HttpPayFlowUtil.startZhongXinPay(activity, doneRequest.getHttpResponseModel().getBankTnStr());
                    } else {
                        if (httpPayFlowListener != null) {
                            // A successful transfer calls the listener with
                            // PayFlowEnumPlaySubmitPaySuccess, the bank token and the channel.
                            // Other entities broadcast "success" on "payResult", and only when a
                            // listener exists.
                            if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                                httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPaySuccess, doneRequest.getHttpResponseModel().getBankTn(), cashierChannelData);
                            } else {
                                // 给下一级界面发送消息
                                MessageManager.manager().sendMessage("payResult", true, new Object[]{"success"});
                            }
                        }
                    }
                } else {
                    // Failures are routed by entity. Transfers call the listener with
                    // PayFlowEnumPlaySubmitPayFailure and texts marked HT or T, and other entities
                    // broadcast on "payResult". P0056 maps to the over-limit text on both routes.
                    if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("P0056")) {
                        if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                            if (httpPayFlowListener != null) {
                                httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "转账额度超过上限T(P0056)");
                            }
                        } else {
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{"转账额度超过上限(P0056)"});
                        }
                    } else if (doneRequest.getHttpResponseModel() != null) {
                        if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                            if (httpPayFlowListener != null) {
                                httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, doneRequest.getHttpResponseModel().getRspInf());
                            }
                        } else {
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{doneRequest.getHttpResponseModel().getRspInf()});
                        }
                    } else {
                        if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                            if (httpPayFlowListener != null) {
                                httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "提交支付失败（HT_NORESPINFO）");
                            }
                        } else {
                            MessageManager.manager().sendMessage("payResult", true, new Object[]{"提交支付失败（H_NORESPINFO）"});
                        }
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                // Transport failures follow the same split: the listener for TRADE30001, a
                // "payResult" broadcast otherwise.
                if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                    if (httpPayFlowListener != null) {
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "提交支付失败（HT_Fail)");
                    }
                } else {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"提交支付失败（H_Fail)"});
                }

            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                    if (httpPayFlowListener != null) {
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "提交支付失败（HT_Error)");
                    }
                } else {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"提交支付失败（H_Error)"});
                }
            }
        });
        httpSubmitPayRequest.submitRequest();
    }

    /**
     * 资金流水
     *
     * @param activity
     * @param bizNo
     * @param bizEntity
     * @param payeeUsrNo
     */
    private static void creatCashierNo(final Activity activity, final String bizNo, final String bizEntity, String payeeUsrNo, final String securityJrnNo, final CashierChannelData cashierChannelData, final HttpPayFlowListener httpPayFlowListener) {
        // Legacy cashier-journal step used by the placement methods. The security journal number
        // is carried through to submitPay for spending and transfer, and is not passed on for
        // top-ups.
        HttpCashierNoRequest httpCashierNoRequest = new HttpCashierNoRequest();
        httpCashierNoRequest.setActivity(activity);
        HttpCashierNoRequestModel httpCashierNoRequestModel = new HttpCashierNoRequestModel();
        httpCashierNoRequestModel.setBizNo(bizNo);
        httpCashierNoRequestModel.setBizEntity(bizEntity);
        httpCashierNoRequestModel.setPayeeUsrNo(payeeUsrNo);
        httpCashierNoRequest.setHttpRequestModel(httpCashierNoRequestModel);
        httpCashierNoRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCashierNoRequest>() {
            @Override
            public void responseSuccess(HttpCashierNoRequest doneRequest) {
                // The entity is resolved inside the callback. The switch has no default, so
                // entities outside these five end the chain here on success.
                BizEntityEnum bizEntityEnum = BizEntityEnum.getByCode(bizEntity);
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // 创建流水成功，发起提交支付
                    switch (bizEntityEnum) {
                        case TRADE10001:
                        case PUC10001:
                        case TRADE30001:
                            // Passing null channels makes submitPay send only the selected channel
                            // as its token.
                            HttpPayFlowUtil.submitPay(activity, securityJrnNo, doneRequest.getHttpResponseModel().getCashierJrnNo(), bizEntityEnum, cashierChannelData, null, httpPayFlowListener);
                            break;
                        case PDEPOSIT10001:
                        case PDEPOSIT20001:
                            HttpPayFlowUtil.submitTopUpPay(activity, doneRequest.getHttpResponseModel().getCashierJrnNo(), cashierChannelData, httpPayFlowListener);
                            break;
                    }

                } else {
                    HttpPayFlowUtil.closeProgressDialogUtil();
                    // Failure routing mirrors submitPay. Transfers get a listener call with the
                    // server message or a T_NORESPINFO text, and other entities get a "payResult"
                    // broadcast.
                    if (BizEntityEnum.TRADE30001 == bizEntityEnum) {
                        if (httpPayFlowListener != null) {
                            String failedText = "创建收银流水失败（T_NORESPINFO）";
                            if (doneRequest.getHttpResponseModel() != null) {
                                failedText = doneRequest.getHttpResponseModel().getRspInf();
                            }
                            httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, failedText);
                        }
                    } else {
                        String failedText = "创建收银流水失败（NORESPINFO）";
                        if (doneRequest.getHttpResponseModel() != null) {
                            failedText = doneRequest.getHttpResponseModel().getRspInf();
                        }
                        MessageManager.manager().sendMessage("payResult", true, new Object[]{failedText});
                    }

                }
            }

            @Override
            public void responseFaile(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                // Here the entity is resolved again per callback, and the result decides between
                // listener and broadcast as in the success path.
                if (BizEntityEnum.TRADE30001 == BizEntityEnum.getByCode(bizEntity)) {
                    if (httpPayFlowListener != null) {
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "创建收银流水失败（HT_Fail)");
                    }
                } else {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"创建收银流水失败（H_Fail)"});
                }
            }

            @Override
            public void responseError(Object... args) {
                HttpPayFlowUtil.closeProgressDialogUtil();
                if (BizEntityEnum.TRADE30001 == BizEntityEnum.getByCode(bizEntity)) {
                    if (httpPayFlowListener != null) {
                        httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "创建收银流水失败（HT_Error)");
                    }
                } else {
                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"创建收银流水失败（H_Error)"});
                }
            }
        });
        httpCashierNoRequest.submitRequest();
    }

    /**
     * 支付密码验证需要先获取是否设置了密码
     *
     * @param activity
     * @param bizNo
     */
    private static void tradePayPwdVerifyFlow(final Activity activity, final String bizNo, final CheckPayPwdImp checkPayPwdImp) {
        // 检测是否设置了密码
        HttpPayFlowUtil.checkPayPwd(activity, new CheckPayPwdImp() {

            @Override
            public void checkResult(boolean isSucc, String message) {
                // There are three outcomes. With a password set, verifyPayPwd runs. With
                // "noSetPwd", the set-password prompt opens and this flow ends. Any other message
                // shows a toast, and checkPayPwdImp is never called.
                if (isSucc) {
                    HttpPayFlowUtil.verifyPayPwd(activity, bizNo, checkPayPwdImp);
                } else if (message.equalsIgnoreCase("noSetPwd")) {
                    HttpPayFlowUtil.setPayPwdFlow(activity);
                } else {
                    ShowUtil.showShortToast(activity, "未检测到是否设置了支付密码(H)");
                }
            }
        });
    }

    /**
     * 验证支付密码
     *
     * @param activity
     */
    private static void verifyPayPwd(final Activity activity, final String bizNo, final CheckPayPwdImp checkPayPwdImp) {
        PayPwdDialogView view = new PayPwdDialogView(activity);
        view.setTitle("请输入支付密码");
        view.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] objs) {
                // The view reports events with a tag in objs[0]. "pwdFinish" carries the entered
                // password in objs[1] and starts validation, "canclePay" closes the dialog, and
                // other tags are ignored.
                String operatorTag = (String) objs[0];
                if (operatorTag.equals("pwdFinish")) {
                    String payPwd = (String) objs[1];
                    // 去验证支付密码
                    HttpPayPwdValidateRequest httpPayPwdValidateRequest = new HttpPayPwdValidateRequest();
                    HttpPwdRequestModel httpPayPwdValidateRequestModel = new HttpPwdRequestModel();
                    // The application encrypts the password, and the two returned parts are
                    // concatenated into the single value sent with the business number.
                    String[] encodeStrs = LehomeApplication.instance().encryptPayPwd(payPwd);
                    String encodeStr = encodeStrs[0] + encodeStrs[1];
                    httpPayPwdValidateRequestModel.setPayPwd(encodeStr);
                    httpPayPwdValidateRequestModel.setBizNo(bizNo);
                    httpPayPwdValidateRequest.setHttpRequestModel(httpPayPwdValidateRequestModel);
                    httpPayPwdValidateRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpPayPwdValidateRequest>() {
                        @Override
                        public void responseSuccess(HttpPayPwdValidateRequest doneRequest) {
                            HttpPayFlowUtil.closeProgressDialogUtil();
                            // Only success closes the password dialog and hands the security
                            // journal number to the callback. A failure shows a toast and leaves
                            // the dialog open for another attempt.
                            if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                                HttpPayFlowUtil.payPwdDialog.closeDialog();
                                if (checkPayPwdImp != null) {
                                    checkPayPwdImp.checkResult(true, doneRequest.getHttpResponseModel().getSecurityJrnNo());
                                }
                            } else {
                                if (doneRequest.getHttpResponseModel() != null) {
                                    ShowUtil.showShortToast(activity, doneRequest.getHttpResponseModel().getRspInf());
                                } else {
                                    ShowUtil.showShortToast(activity, "支付密码验证失败(H_NORESPINFO)");
                                }
                            }
                        }

                        @Override
                        public void responseFaile(Object... args) {
                            HttpPayFlowUtil.closeProgressDialogUtil();
                            ShowUtil.showShortToast(activity, "支付密码验证失败(H_Fail)");
                        }

                        @Override
                        public void responseError(Object... args) {
                            HttpPayFlowUtil.closeProgressDialogUtil();
                            ShowUtil.showShortToast(activity, "支付密码验证失败(H_Error)");
                        }
                    });
                    // Loading is shown just before submitting, and each callback closes it first.
                    HttpPayFlowUtil.showProgressDialogUtil(activity, "支付密码验证中");
                    httpPayPwdValidateRequest.submitRequest();
                } else if (operatorTag.equals("canclePay")) {
                    if (HttpPayFlowUtil.payPwdDialog != null) {
                        HttpPayFlowUtil.payPwdDialog.closeDialog();
                    }
                }
            }
        });
        // Stored in the static field before showing, because the validation and cancel callbacks
        // close the dialog through that field.
        payPwdDialog = new AnimationDialog(activity, view);
        payPwdDialog.showDialog();
    }

    /**
     * 未设置支付密码
     */
    public static void setPayPwdFlow(final Activity activity) {
        // The confirmation's button opens SetPayPwdActivity with "state" set to "set_status". The
        // payment that triggered this prompt is not resumed by this class.
        new ConfirmDialog(activity, R.drawable.pop_ico_info_1, "未设置支付密码", "",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("state", "set_status");
                        Intent intent = new Intent(activity, SetPayPwdActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }, "设置支付密码", true) {
            @Override
            public void dismiss() {
                // Overriding dismiss means any way of closing the dialog, through the button or
                // otherwise, notifies the additional listener after the normal dismissal.
                super.dismiss();
                if (HttpPayFlowUtil.additionalPayFlowListener != null) {
                    HttpPayFlowUtil.additionalPayFlowListener.additionalPayFlowDeal();
                }
            }
        }.show();
    }

    /**
     * 银联支付
     *
     * @param activity
     * @param tn
     */
    public static void startUPPay(final Activity activity, final String tn) {
        // Starts the UnionPay payment activity with the transaction number tn. The payment outcome
        // is not handled in this class.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");
    }

    /**
     * 微信支付
     *
     * @param activity
     * @param tn
     */
    public static void startWeiXinPay(final Activity activity, final String tn) {
        // An empty token shows a toast and stops before any loading dialog or thread is started.
        if (StringUtil.isEmpty(tn)) {
            ShowUtil.showShortToast(activity, "支付失败,请重试(NO_TN)");
            return;
        }
        HttpPayFlowUtil.showProgressDialogUtil(activity, "跳转微信中");
        // Parsing and sending run on a new worker thread. Every UI step afterwards is posted to
        // the main looper, because dialogs and activities must be touched on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // tn is JSON deserialised straight into PayReq, so its keys must match PayReq's
                // field names, including appId.
                PayReq reqNew = new Gson().fromJson(tn, PayReq.class);
                // 微信支付
                IWXAPI api = WXAPIFactory.createWXAPI(activity, reqNew.appId);
                api.registerApp(reqNew.appId);
                if (StringUtil.isNotEmpty(reqNew.appId)) {
                    // The app id is copied into a static field of WXPayEntryActivity, but only
                    // when it is non-empty.
                    WXPayEntryActivity.WXPAY_APPID = reqNew.appId;
                }
                // 请求发送失败
                if (!api.sendReq(reqNew)) {
                    // 放管UI主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            HttpPayFlowUtil.closeProgressDialogUtil();
                            // If the request could not be sent, this closes loading, sends the
                            // "weixinPay" message with the value 10000, and opens the failure
                            // result screen.
                            MessageManager.manager().sendMessage("weixinPay", true, new Object[]{10000});
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "微信支付异常");
                            bundle.putString("desc", "可以查看微信是否安装");
                            bundle.putBoolean("isSuccess", false);
                            Intent intent = new Intent(activity, PayResultActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    // 放管UI主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // If the send succeeded, only the loading dialog closes here; the
                            // payment result is not handled in this class.
                            HttpPayFlowUtil.closeProgressDialogUtil();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 中信支付
     *
     * @param activity
     * @param tn
     */
    public static void startZhongXinPay(final Activity activity, final String tn) {
        // Returns silently unless the activity implements CyberPayListener, because the activity
        // itself is registered as the CyberPay callback below.
        if (!ClassUtil.isImplement(activity.getClass(), CyberPayListener.class)) {
            return;
        }
        try {
            // tn must be a JSON object with "merId" and "orderNo", which are re-keyed as MERID and
            // ORDERNO. A missing key throws JSONException, which is only printed, so no payment is
            // launched.
            JSONObject data = new JSONObject(tn);
            String merId = data.getString("merId");
            String orderNo = data.getString("orderNo");

            JSONObject order = new JSONObject();
            order.put("MERID", merId);
            order.put("ORDERNO", orderNo);

            CyberPay pay = new CyberPay(activity.getApplication());
            pay.registerCallback((CyberPayListener) activity);
            pay.pay(activity, order.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付结果界面
     *
     * @param activity
     * @param title
     * @param desc
     * @param isSuccess
     */
    public static void startPayReselt(final Activity activity, final String title, final String desc, final boolean isSuccess) {
        // Builds the same extras that the WeChat failure path uses, namely title, desc and
        // isSuccess, for PayResultActivity.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putBoolean("isSuccess", isSuccess);
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The message's meaning depends on the caller. After password verification it is the security
     * journal number. From checkPayPwd it is "isSuccess", "noSetPwd" or an error text.
     */
    public static interface CheckPayPwdImp {
        public void checkResult(boolean isSuccess, String message);
    }

    /**
     * A "00000" response with isPayPwd true gives (true, "isSuccess"), and with isPayPwd false
     * gives (false, "noSetPwd"). Every other outcome gives false with an error text. The callback
     * is invoked without a null check.
     */
    public static void checkPayPwd(final Activity activity, final CheckPayPwdImp checkPayPwdImp) {
        HttpCheckPayPwdRequest httpCheckPayPwdRequest = new HttpCheckPayPwdRequest();
        httpCheckPayPwdRequest.setActivity(activity);
        httpCheckPayPwdRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCheckPayPwdRequest>() {
            @Override
            public void responseSuccess(HttpCheckPayPwdRequest doneRequest) {
                if (doneRequest.getHttpResponseModel() != null && doneRequest.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    if (doneRequest.getHttpResponseModel().isPayPwd()) {
                        checkPayPwdImp.checkResult(true, "isSuccess");
                    } else {
                        checkPayPwdImp.checkResult(false, "noSetPwd");
                    }
                } else {
                    if (doneRequest.getHttpResponseModel() != null) {
                        checkPayPwdImp.checkResult(false, doneRequest.getHttpResponseModel().getRspInf());
                    } else {
                        checkPayPwdImp.checkResult(false, "支付密码检测失败(H_NORESPINFO)");
                    }
                }
            }

            @Override
            public void responseFaile(Object... args) {
                checkPayPwdImp.checkResult(false, "支付密码检测失败(H_Fail)");
            }

            @Override
            public void responseError(Object... args) {
                checkPayPwdImp.checkResult(false, "支付密码检测失败(H_Error)");
            }
        });
        httpCheckPayPwdRequest.submitRequest();
    }

    /**
     * Returns whatever hook was last set, or null if none was.
     */
    public static AdditionalPayFlowListener getAdditionalPayFlowListener() {
        return additionalPayFlowListener;
    }

    public static void setAdditionalPayFlowListener(AdditionalPayFlowListener additionalPayFlowListener) {
        HttpPayFlowUtil.additionalPayFlowListener = additionalPayFlowListener;
    }

    /**
     * Optional global hook. It is notified when the channel query or cashier-journal creation
     * fails in transport, and when the set-password dialog is dismissed. Being static, the last
     * value set applies to all flows.
     */
    private static AdditionalPayFlowListener additionalPayFlowListener;

    /**
     * Called in this class only with no arguments.
     */
    public static interface AdditionalPayFlowListener {
        public void additionalPayFlowDeal(Object... objs);
    }

    /**
     * payFlowDeal receives a PayFlowEnum stage first, then either a message or, for a successful
     * transfer, the bank token and the channel.
     */
    public static interface HttpPayFlowListener {
        public void payFlowDeal(Object... objs);
    }
}
