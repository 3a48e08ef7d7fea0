/*
 * Coordinates payment of one chat order message. The constructor picks the pay type, builds an
 * IMPayCustomBuild bound to itself and registers listeners for payment results. Callers then drive
 * the steps through startBuild, selectAddress, selectWay, confirmPay and verifyPwd, each forwarded
 * to the builder. Result listeners broadcast a success or failure notice under PUSH_IMPAY_RESULT.
 * On success they mark the order message as in process, save it and refresh its list; on some
 * failures they ask for the order's coupon to be released.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.app.Activity;
import android.content.Context;

import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.chat.mvc.IMCreateOrderMsg;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.frame.cache.FileCache;
import com.soltelor.ljy.frame.manager.MessageManager;

public class IMPayDirector {
    private Context context;
    private IMPayBuild imPayBuild;
    private IMCreateOrderMsg imCreateOrderMsg;

    /**
     * Pay type used when a pick-up cache entry exists for the order; NOMAL_PAY is used otherwise.
     */
    public static final String PICK_UP_PAY = "PICK_UP_PAY";
    public static final String NOMAL_PAY = "NOMAL_PAY";

    private IMPayPickUpCacheData imPayPickUpCacheData;
    private String payType;

    /**
     * imCreateOrderMsg must be assigned before checkPayType, which reads its order request id; the
     * pay type is computed once here and never recomputed.
     */
    public IMPayDirector(Context context, IMCreateOrderMsg iMCreateOrderMsg) {
        this.context = context;
        imPayBuild = new IMPayCustomBuild(context,this);
        imCreateOrderMsg = iMCreateOrderMsg;
        payType = checkPayType();
        registPayMessage();
    }


    private String checkPayType() {

        // Key is orderRequestId + "_" + class name. For id "123" that gives
        // "123_com.soltelor.ljy.chat.mvc.pay.IMPayPickUpCacheData". A cached entry means pick-up
        // payment and is kept for the detail flow.
        imPayPickUpCacheData = (IMPayPickUpCacheData) FileCache.manager(context).get(imCreateOrderMsg.getOrder().getOrderRequestId() + "_" + IMPayPickUpCacheData.class.getName(), IMPayPickUpCacheData.class);
        if (imPayPickUpCacheData != null) {
            return PICK_UP_PAY;
        }

        return NOMAL_PAY;
    }

    /**
     * Four listeners are registered, one per result channel. Each casts the context to Activity
     * when a result arrives, so the director must be built with an Activity context.
     */
    private void registPayMessage() {

        MessageManager.manager().registMessage("PUSH_IMPAY_WEIXIN_RESULT",
                new MessageManager.MessageAction("weixin_impay",
                        new MessageManager.MessageAction.MessageActionListener() {
                            @Override
                            public void actionMessage(Object... value) {

                                // value[0] must be an Integer: 0 counts as success and any other
                                // code as failure, e.g. -2 sends the failure notice and releases
                                // the coupon.
                                int errorCode = (int) value[0];

                                if (errorCode == 0) {

                                    refreshMsg();
                                    MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付成功", "", true);


                                } else {
                                    MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "", false);
                                    releaseCoupon(imCreateOrderMsg.getOrder().getOrderNumber());
                                }
                            }
                        }));

        MessageManager.manager().registMessage("PUSH_IMPAY_UNIONPAY_RESULT",
                new MessageManager.MessageAction("unionpay_impay",
                        new MessageManager.MessageAction.MessageActionListener() {
                            @Override
                            public void actionMessage(Object... value) {

                                // Stays false; it is used only as the flag on the failure and
                                // cancel notices.
                                Boolean isSuccess = false;
                                // Any string other than the three cases is ignored, and no notice
                                // is sent.
                                switch (value[0].toString()) {
                                    case "success":
                                        refreshMsg();
                                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付成功", "", true);
                                        break;
                                    case "fail":
                                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "", isSuccess);
                                        releaseCoupon(imCreateOrderMsg.getOrder().getOrderNumber());
                                        break;
                                    // Cancelling sends a failure notice with an explanatory detail
                                    // but, unlike fail, does not release the coupon.
                                    case "cancel":
                                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "你已取消了支付", isSuccess);
                                        break;
                                }


                            }
                        }));


        MessageManager.manager().registMessage("PUSH_IMPAY_ZHONGXIN_RESULT",
                new MessageManager.MessageAction("zhonxing_impay",
                        new MessageManager.MessageAction.MessageActionListener() {
                            @Override
                            public void actionMessage(Object... value) {

                                Boolean isSuccess = false;
                                // Same handling as the previous listener, with 01, 02 and 03 as
                                // success, failure and cancel.
                                switch (value[0].toString()) {
                                    case "01":
                                        refreshMsg();
                                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付成功", "", true);
                                        break;
                                    case "02":
                                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "", isSuccess);
                                        releaseCoupon(imCreateOrderMsg.getOrder().getOrderNumber());
                                        break;
                                    case "03":
                                        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付失败", "你已取消了支付", isSuccess);
                                        break;
                                }


                            }
                        }));


        MessageManager.manager().registMessage("PUSH_IMPAY_COMMON_RESULT",
                new MessageManager.MessageAction("common_impay",
                        new MessageManager.MessageAction.MessageActionListener() {
                            @Override
                            public void actionMessage(Object... value) {
                                // Ignores the values and always reports success, first closing the
                                // detail flow if the builder has created it.
                                IMPaymentDetailFlow imPaymentDetailFlow = imPayBuild.getData(IMPaymentDetailFlow.class);
                                if (imPaymentDetailFlow != null) {
                                    imPaymentDetailFlow.stopFlow(context);
                                }
                                refreshMsg();
                                MessageManager.manager().sendMessageCommon("PUSH_IMPAY_RESULT", (Activity) context, "支付成功", "", true);
                            }
                        }));


    }

    /**
     * Passes the order number along with the context as the releaseCoupon message.
     */
    private void releaseCoupon(String orderId) {
        MessageManager.manager().sendMessageCommon("releaseCoupon", context, orderId);
    }


    private void refreshMsg() {
        // With no context nothing is updated. Status is set before updateDB so the saved record
        // carries it, and then the adapter redraws the list.
        if (context == null) return;
        imCreateOrderMsg.setProcessStatus(ProcessStatus.Process.toString());
        imCreateOrderMsg.updateDB(context);
        imCreateOrderMsg.getImAdapter().notifyDataSetChanged();
    }


    public void startBuild() {
        // imPayPickUpCacheData is null for NOMAL_PAY; the builder reads these arguments only on
        // its first paymentDetail call.
        imPayBuild.paymentDetail(payType, imPayPickUpCacheData);
    }

    public void selectAddress() {
        imPayBuild.paymentAdress();
    }

    public void selectWay() {
        imPayBuild.paymentWay();
    }

    public void confirmPay() {
        imPayBuild.paymentConfirm(payType);
    }


    public void verifyPwd(String from, CashierChannelData cashierChannelData) {
        imPayBuild.verifyPwd(from, cashierChannelData);
    }


    public IMPayBuild getImPayBuild() {
        return imPayBuild;
    }

    /**
     * The common-result listener reads this field when a message arrives, so a replaced builder is
     * the one it asks for the detail flow. Flows already built keep the builder they were given.
     */
    public void setImPayBuild(IMPayBuild imPayBuild) {
        this.imPayBuild = imPayBuild;
    }

    public IMCreateOrderMsg getImCreateOrderMsg() {
        return imCreateOrderMsg;
    }

    public void setImCreateOrderMsg(IMCreateOrderMsg imCreateOrderMsg) {
        this.imCreateOrderMsg = imCreateOrderMsg;
    }
}
