/*
 * Drives the confirm step of an in-chat payment, from creating the order to handing the payment
 * on. A pick-up payment reuses a trade number cached by an earlier run. Otherwise createNearOrder,
 * createGigoldOrder, payment, createCashierNo and directPayment chain through asynchronous request
 * callbacks, and each starts the next only from its onResponse. Every endpoint is read from
 * SPCache under a fixed key. The detail flow taken from the builder supplies the channel, payment
 * style and address used throughout. One progress dialog field is shared by the whole chain, and
 * results leave the flow as MessageManager messages rather than return values.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.chat.bean.pay.HttpCreateCashierNoRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpCreateCashierNoRsqBean;
import com.soltelor.ljy.chat.bean.pay.HttpCreateGigoldOrderRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpCreateGigoldOrderRsqBean;
import com.soltelor.ljy.chat.bean.pay.HttpNearbyOrderCreateRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpNearbyOrderCreateRsqBean;
import com.soltelor.ljy.chat.bean.pay.HttpSubmitPayRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpSubmitPayRsqBean;
import com.soltelor.ljy.frame.cache.FileCache;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * @Package： com.soltelor.ljy.chat.mvc.pay
 * @ClassName： IMPaymentConfirmFlow
 * @Description： IM支付确认流程
 */
public class IMPaymentConfirmFlow implements IMPayFlow {

    private final static String TAG = "IMPaymentConfirmFlow";
    /**
     * 支付类型
     */
    private String payType;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 支付指挥者
     */
    private IMPayDirector imPayDirector;
    /**
     * 支付建造者
     */
    private IMPayBuild imPayBuild;
    /**
     * IM明细
     */
    private IMPaymentDetailFlow imPaymentDetailFlow;

    /**
     * Holds the dialog from the latest showProgressDialog call. It is null until then, which is
     * the state on the pick-up path because startFlow never shows one there.
     */
    private ProgressDialogUtil progressDialog;


    /**
     * Results are posted with context cast to Activity, so an Activity is expected here.
     */
    public IMPaymentConfirmFlow(Context context, String payType, IMPayDirector imPayDirector, IMPayBuild imPayBuild) {
        this.context = context;
        this.payType = payType;
        this.imPayDirector = imPayDirector;
        this.imPayBuild = imPayBuild;
        this.imPaymentDetailFlow = imPayBuild.getData(IMPaymentDetailFlow.class);
    }

    private IMPaymentConfirmFlow() {
        //private to block use
    }

    @Override
    public void startFlow(Context context, Object... obj) {

        // Without the detail flow there is no channel or payment style to pay with, so no request
        // is sent.
        if (imPaymentDetailFlow == null) {
            return;
        }

        // The pick-up branch compares ignoring case and reads the entry that createGigoldOrder
        // wrote. The key is the orderRequestId, then "_", then the cache class's full name; for an
        // orderRequestId of R1 the key is R1_ followed by that name.
        if (payType.equalsIgnoreCase("PICK_UP_PAY")) {
            //自提
            IMPayPickUpCacheData pickUpCacheData = FileCache.manager(context).get(
                    imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId() + "_" + IMPayPickUpCacheData.class.getName()
                    , IMPayPickUpCacheData.class);
            // A hit skips both order-creating requests and pays the cached trade number with the
            // channel now chosen in the detail flow, not the channel stored in the cache. A miss
            // only logs.
            if (pickUpCacheData != null) {
                payment(pickUpCacheData.getTradeNo(), imPaymentDetailFlow.getCashierChannelData());
            } else {
                Log.e(TAG, "startFlow: not pick up pay date");
            }
        } else {
            //配送
            createNearOrder();
        }


    }


    /**
     * 创建到店订单
     */
    private void createNearOrder() {
        // The dialog opened here stays up across the following requests until an error path, the
        // password step or the payment result closes it.
        showProgressDialog();
        //创建到店订单接口地址
        String nearbyOrderUrl = SPCache.manager(context).get("NEARBY_ORDER_CREATE_URL");

        HttpNearbyOrderCreateRsqBean bean = new HttpNearbyOrderCreateRsqBean();
        // The coupon id is always set, falling back to the string 0 when no discount is attached
        // to the order message.
        if (imPayDirector.getImCreateOrderMsg().getDiscount() != null) {
            bean.setUserCouponId(imPayDirector.getImCreateOrderMsg().getDiscount().getId());
        } else {//不使用代金卷
            bean.setUserCouponId("0");
        }


        // The delivery address id is sent only when the detail view has an address selected;
        // otherwise that field is left unset.
        if (imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress() != null) {
            bean.setDeliveryAddressId(imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress().getId());
        }
        // This order request id is also the prefix of the cache key written after the trade number
        // arrives.
        bean.setNearbyOrderRequestId(imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId());

        JsonBeanRequestEngine<HttpNearbyOrderCreateRspBean> engine = new JsonBeanRequestEngine.Builder<HttpNearbyOrderCreateRspBean>(context, nearbyOrderUrl, HttpNearbyOrderCreateRspBean.class)
                .setReqEntity(bean).create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpNearbyOrderCreateRspBean>(context) {
            @Override
            public void onError(VolleyError error) {
                // A network error only closes the dialog; this override shows no toast.
                closeProgressDialog();
            }

            @Override
            public void onResponse(HttpNearbyOrderCreateRspBean nearbyOrderCreateRspBean) {
                // Only the order number is taken from the response. An exception while reading it
                // or starting the next request closes the dialog and shows a failure toast.
                try {
                    String orderNumber = nearbyOrderCreateRspBean.getOrderNumber();
                    createGigoldOrder(orderNumber);

                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    closeProgressDialog();
                    COptUtil.showShortToast(context, "支付失败");
                }
            }
        });
    }

    /***
     * 获取取单号
     * @param orderNumber
     */
    private void createGigoldOrder(String orderNumber) {
        //获取取单号
        String gigoldOrderUrl = SPCache.manager(context).get("GIGOLD_ORDER_URL");

        HttpCreateGigoldOrderRsqBean bean = new HttpCreateGigoldOrderRsqBean();
        // The order number from the nearby order is the input of this request.
        bean.setOrderNumber(orderNumber);

        //设置支付类型
        bean.setPaymentType("SHOPPING");

        JsonBeanRequestEngine<HttpCreateGigoldOrderRspBean> engine = new JsonBeanRequestEngine.Builder<HttpCreateGigoldOrderRspBean>(context, gigoldOrderUrl, HttpCreateGigoldOrderRspBean.class)
                .setReqEntity(bean).create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCreateGigoldOrderRspBean>(context) {
            @Override
            public void onError(VolleyError error) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(HttpCreateGigoldOrderRspBean gigoldOrderRspResultBean) {
                try {
                    //缓存包含TradeNo的数据
                    IMPayPickUpCacheData pickUpCacheData = new IMPayPickUpCacheData();

                    // The trade number is cached together with the chosen channel, self-pick flag
                    // and address before paying. A later PICK_UP_PAY run for the same
                    // orderRequestId can then go straight to payment.
                    pickUpCacheData.setOrderRequestId(imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId());

                    pickUpCacheData.setTradeNo(gigoldOrderRspResultBean.getTradeNo());

                    pickUpCacheData.setCashierChannelData(imPaymentDetailFlow.getCashierChannelData());

                    pickUpCacheData.setIsSelfpick(imPayDirector.getImCreateOrderMsg().getOrder().getIsSelfpick());

                    pickUpCacheData.setAddress(imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress());

                    saveIMPayPickUpCacheData(pickUpCacheData);

                    // This trade number becomes bizNo in createCashierNo.
                    payment(gigoldOrderRspResultBean.getTradeNo(), imPaymentDetailFlow.getCashierChannelData());

                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    closeProgressDialog();
                    COptUtil.showShortToast(context, "支付失败");
                }

            }
        });
    }

    /***
     * 支付
     * @param tradeNo
     */
    private void payment(String tradeNo, final CashierChannelData cashierChannelData) {

        // Balance payment (apiCode matched ignoring case) or a pocket-money split needs a password
        // first. The dialog is closed before control goes to the director, and no cashier number
        // is requested on this branch.
        if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE") || imPaymentDetailFlow.getPaymentStyleData().getPaymentStyle() == PaymentStyle.PocketMoneyAddOtherPay) {
            closeProgressDialog();
            //余额支付需要先确认密码
            imPayDirector.verifyPwd(tradeNo, cashierChannelData);
        } else {
            //其他支付方式不确认密码
            createCashierNo("", tradeNo, cashierChannelData);
        }
    }


    /**
     * Public, unlike the other steps, and takes the security journal number first; the path from
     * payment passes an empty string. The business entity is fixed to trade10001 and the payee
     * user number is empty.
     */
    public void createCashierNo(final String securityJrnNo, final String bizNo, final CashierChannelData cashierChannelData) {
        //收单地址
        String cashierNoUrl = SPCache.manager(context).get("CASHIER_NO_URL");

        HttpCreateCashierNoRsqBean bean = new HttpCreateCashierNoRsqBean();
        bean.setBizNo(bizNo);
        bean.setBizEntity("trade10001");
        bean.setPayeeUsrNo("");
        // Change and extra amounts are sent only for the pocket-money split style.
        if (imPaymentDetailFlow != null && imPaymentDetailFlow.getPaymentStyleData() != null && imPaymentDetailFlow.getPaymentStyleData().getPaymentStyle() == PaymentStyle.PocketMoneyAddOtherPay) {
            bean.setChangeAmt(imPaymentDetailFlow.getPaymentStyleData().getChangeAmt());
            bean.setExtraAmt(imPaymentDetailFlow.getPaymentStyleData().getExtraAmt());
        }
        JsonBeanRequestEngine<HttpCreateCashierNoRspBean> engine = new JsonBeanRequestEngine.Builder<HttpCreateCashierNoRspBean>(context, cashierNoUrl, HttpCreateCashierNoRspBean.class)
                .setReqEntity(bean).create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCreateCashierNoRspBean>(context) {
            @Override
            public void onError(VolleyError error) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(HttpCreateCashierNoRspBean cashierNoRspBean) {

                try {
                    //卡支付渠道交给卡支付页面处理
                    if ("OPTIMIZED_MOTO".equals(cashierChannelData.getCashierChannelType()) || "DEBIT_EXPRESS".equals(cashierChannelData.getCashierChannelType())) {
                        // For the two card channel types the payment leaves this flow. The dialog
                        // is closed, the detail flow is stopped, and a CARD_PAY message carries
                        // the cashier journal number, the entity, the channel JSON and the
                        // security journal number.
                        closeProgressDialog();
                        imPaymentDetailFlow.stopFlow(context);
                        String currentCashierChannelData = new Gson().toJson(cashierChannelData);
                        String nextCashierChannelData = "";

                        // For the pocket-money split, the next-channel JSON is a two-element array
                        // with the small-change channel first and the card second. For any other
                        // style it stays an empty string.
                        if (imPaymentDetailFlow.getPaymentStyleData().getPaymentStyle() == PaymentStyle.PocketMoneyAddOtherPay) {
                            ArrayList list = new ArrayList();
                            list.add(imPaymentDetailFlow.getSmallChangeCashierChannel());//零钱
                            list.add(cashierChannelData);//卡支付

                            nextCashierChannelData = new Gson().toJson(list);
                        }

                        MessageManager.manager().sendMessageCommon("CARD_PAY", context, cashierNoRspBean.getCashierJrnNo(), "trade10001", currentCashierChannelData, nextCashierChannelData, securityJrnNo);
                    } else {
                        //直接支付
                        directPayment(securityJrnNo, cashierNoRspBean.getCashierJrnNo(), cashierChannelData);
                    }

                } catch (Exception e) {
                    // A failure while reading the response or sending the message ends the chain
                    // with a failure toast.
                    Log.e(TAG, "onResponse: ", e);
                    closeProgressDialog();
                    COptUtil.showShortToast(context, "支付失败");
                }
            }
        });
    }

    /**
     * 直接支付
     *
     * @param cashierJrnNo
     */
    private void directPayment(String securityJrnNo, String cashierJrnNo, final CashierChannelData cashierChannelData) {
        //流水交易地址
        String submitPayUrl = SPCache.manager(context).get("SUBMIT_PAY_URL");
        HttpSubmitPayRsqBean bean = new HttpSubmitPayRsqBean();
        // From the non-password path this is an empty string.
        bean.setSecurityJrnNo(securityJrnNo);
        bean.setCashierJrnNo(cashierJrnNo);
        // The channel token is the chosen channel as JSON. For the pocket-money split it is a JSON
        // array of the small-change channel followed by the chosen channel, the same order the
        // card path uses.
        if (imPaymentDetailFlow.getPaymentStyleData().getPaymentStyle() == PaymentStyle.PocketMoneyAddOtherPay) {
            ArrayList cashierChannel = new ArrayList();
            cashierChannel.add(imPaymentDetailFlow.getSmallChangeCashierChannel());//零钱账户
            cashierChannel.add(cashierChannelData);//其他方式支付
            String nextCashierChannelData = new Gson().toJson(cashierChannel);
            bean.setChannelToken(nextCashierChannelData);
        } else {
            bean.setChannelToken(new Gson().toJson(cashierChannelData));
        }

        JsonBeanRequestEngine<HttpSubmitPayRspBean> engine = new JsonBeanRequestEngine.Builder<HttpSubmitPayRspBean>(context, submitPayUrl, HttpSubmitPayRspBean.class)
                .setReqEntity(bean).create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpSubmitPayRspBean>(context, false) {
            @Override
            public void onError(VolleyError error) {
                closeProgressDialog();
                //错误消息
                if (error instanceof OperationError) {
                    String rspInf = ((OperationError) error).getOperationInfo().getRspInf();
                    if (StringUtil.isNotEmpty(rspInf)) {
                        COptUtil.showShortToast(context, rspInf);
                    } else {
                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "网络连接异常", false);

                    }

                } else {
                    MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "网络连接异常", false);
                }

            }

            @Override
            public void onResponse(HttpSubmitPayRspBean submitPayRspBean) {
                try {
                    // The dialog is closed and the detail flow stopped before dispatching on the
                    // channel's apiCode, which is compared ignoring case.
                    closeProgressDialog();
                    imPaymentDetailFlow.stopFlow(context);

                    // WEIXIN001, WEIXIN002 and CITIC101 pass the string form of the bank token on,
                    // while UNIONPAY001 passes the token from the nested bank object. Any other
                    // code treats the response itself as success.
                    if (cashierChannelData.getApiCode().equalsIgnoreCase("WEIXIN001") || cashierChannelData.getApiCode().equalsIgnoreCase("WEIXIN002")) {
                        //微信支付
                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_WEIXIN", (Activity) context, submitPayRspBean.getBankTnStr());
                    } else if (cashierChannelData.getApiCode().equalsIgnoreCase("UNIONPAY001")) {
                        //银联支付
                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_UNIONPAY", (Activity) context, submitPayRspBean.getBankTn().getBankTn());
                    } else if (cashierChannelData.getApiCode().equalsIgnoreCase("CITIC101")) {
                        //中信银行支付
                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_ZHONGXIN", (Activity) context, submitPayRspBean.getBankTnStr());
                    } else {
                        //非第三方支付成功即通知已成功
                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_COMMON_RESULT", (Activity) context);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    // Any exception while dispatching, such as a null nested bank token object, is
                    // reported as a failed payment.
                    MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "网络连接异常", false);
                }
            }
        });
    }

    /**
     * 缓存IMPayPickUpCacheData
     *
     * @param cacheData
     */

    private void saveIMPayPickUpCacheData(IMPayPickUpCacheData cacheData) {
        // Writes under the same key format that startFlow reads for pick-up payments, so entries
        // are keyed by orderRequestId.
        FileCache.manager(context).save(cacheData.getOrderRequestId() + "_" + IMPayPickUpCacheData.class.getName(), cacheData);
    }


    /**
     * Does nothing; the screen is stopped through the detail flow's stopFlow instead.
     */
    @Override
    public void stopFlow(Context context, Object... obj) {
    }


    public void showProgressDialog(Object... obj) {
        try {
            // The first argument becomes the dialog text. With no argument, as in createNearOrder,
            // the array lookup throws and the catch falls back to the default in-progress text, so
            // a dialog is still created.
            String msg = obj[0].toString();
            progressDialog = new ProgressDialogUtil(context, msg);
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog: ", e);
            progressDialog = new ProgressDialogUtil(context, "支付中");
        }

        progressDialog.show();
    }

    public void closeProgressDialog(Object... obj) {
        try {
            // Null when no dialog was shown, as on the pick-up path.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Only a call with a message shows a toast. Every call in this class passes none, so
            // obj[0] throws after the dismiss and the catch only logs it.
            String msg = obj[0].toString();
            //显示提示信息
            COptUtil.showShortToast(context, msg);

        } catch (Exception e) {
            Log.e(TAG, "closeProgressDialog: ", e);
        }
    }
}
