/*
 * Drives the payment-method picker dialog and, when the user asks to add a card, runs a chain of
 * asynchronous requests that ends by passing a cashier journal number on through MessageManager.
 * startFlow shows the picker and routes its events. addCard either resumes from a file-cached
 * trade number or creates a nearby order and then a cash-offset order, caches the result, and
 * finally creates the cashier number. A single progress dialog spans the chain and is closed on
 * any network error or on the final success.
 */
package com.soltelor.ljy.chat.mvc.pay;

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
import com.soltelor.ljy.chat.mvc.pay.view.IMPaymentWayView;
import com.soltelor.ljy.frame.cache.FileCache;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

public class IMPaymentWayFlow implements IMPayFlow {

    private static final String TAG = "IMPaymentWayFlow";

    private IMPayDirector imPayDirector;
    private IMPayBuild imPayBuild;
    private Context context;
    private IMPaymentWayView paymentWayView;
    /**
     * Taken from imPayBuild at construction. The add-card path reads its chosen address and
     * channel without a null check, so a detail flow must already be registered before this flow
     * is built.
     */
    private IMPaymentDetailFlow imPaymentDetailFlow;
    /**
     * Replaced on every showProgressDialog call; closeProgressDialog dismisses whichever dialog
     * was shown last.
     */
    private ProgressDialogUtil progressDialog;
    /**
     * Stays null until startFlow runs, which is why stopFlow checks it first.
     */
    private AnimationDialog payWayDialog;

    public IMPaymentWayFlow(Context context, IMPayDirector imPayDirector, IMPayBuild imPayBuild) {
        this.context = context;
        this.imPayDirector = imPayDirector;
        this.imPayBuild = imPayBuild;
        imPaymentDetailFlow = imPayBuild.getData(IMPaymentDetailFlow.class);
    }

    /**
     * Keeps the class from being created without its context, director and builder.
     */
    private IMPaymentWayFlow() {}

    @Override
    public void startFlow(Context context, Object... args) {
        // A new view and a new dialog are built on every call.
        paymentWayView = new IMPaymentWayView(context, imPayDirector, imPayBuild, this);
        paymentWayView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... eventArgs) {
                // The first event argument is the operation name. SELECT_CHANEL also carries the
                // chosen CashierChannelData as the second argument.
                String opt = eventArgs[0].toString();
                switch (opt) {
                    case "BACK":
                        stopFlow(context);
                        break;
                    case "SELECT_CHANEL":
                        // The picker closes first. The channel is then handed to the detail flow,
                        // looked up again from imPayBuild; if none is registered, the choice is
                        // dropped.
                        stopFlow(context);
                        CashierChannelData cashierChannelData = (CashierChannelData) eventArgs[1];
                        IMPaymentDetailFlow flow = imPayBuild.getData(IMPaymentDetailFlow.class);
                        if (flow != null) {
                            flow.setCashierChannelData(cashierChannelData);
                        }
                        break;
                    case "ADD_CARD":
                        // Unlike the other cases, the picker stays open here; it closes only when
                        // createCashierNo succeeds.
                        addCard();
                        break;
                }
            }
        });
        payWayDialog = new AnimationDialog(context, paymentWayView);
        // The dialog fills the whole window and slides in from the right edge.
        int width = WindowManager.getWindowWidth(context);
        int height = WindowManager.getWindowHeight(context);
        payWayDialog.setWindow(width, height);
        payWayDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_RIGHT);
        payWayDialog.showDialog();
    }

    @Override
    public void stopFlow(Context context, Object... args) {
        if (payWayDialog!=null){
            payWayDialog.closeDialog();
        }
    }

    /**
     * 添加银行卡
     */
    private void addCard() {
        // The key is the order request id plus "_" plus this cache class's name, the same key
        // saveIMPayPickUpCacheData writes. For example, request id R1 gives "R1_" followed by the
        // class name.
        IMPayPickUpCacheData iMPayPickUpCacheData = FileCache.manager(context).
                get(imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId() + "_"
                        + IMPayPickUpCacheData.class.getName(), IMPayPickUpCacheData.class);
        // No cached entry means there is no trade number yet, so the full order chain runs.
        // Otherwise the earlier trade number is reused and only the cashier request is sent.
        if (iMPayPickUpCacheData==null){
            createNearOrder();
        }else {
            showProgressDialog();
            createCashierNo(iMPayPickUpCacheData.getTradeNo());
        }
    }

    /** 创建同城订单 */
    private void createNearOrder() {
        // An order may be created when pick-up is self-pick ("YES" in any letter case) or when a
        // delivery address has been chosen. A self-pick order with no address passes, and its
        // address id stays unset.
        boolean canCreateOrder = imPayDirector.getImCreateOrderMsg().getOrder().getIsSelfpick().
                equalsIgnoreCase("YES")
                ||(imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress()!=null);
        if (!canCreateOrder) {
            // The toast asks the user to choose an address first. The method returns before any
            // progress dialog is shown.
            COptUtil.showShortToast(context, "请先选择地址");
            return;
        }
        showProgressDialog();
        // Each endpoint URL is read from SPCache under a fixed key, here and in the later steps.
        String interfaceAddr = SPCache.manager(context).get("NEARBY_ORDER_CREATE_URL");
        HttpNearbyOrderCreateRsqBean nearbyOrderCreateRsqBean = new HttpNearbyOrderCreateRsqBean();
        if (imPayDirector.getImCreateOrderMsg().getDiscount() != null) {
            nearbyOrderCreateRsqBean.setUserCouponId(imPayDirector.getImCreateOrderMsg().getDiscount().getId());
        } else {
            nearbyOrderCreateRsqBean.setUserCouponId("0");//此处特定，没有优惠券时传0
        }
        if (imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress()!=null){
            nearbyOrderCreateRsqBean.setDeliveryAddressId(
                    imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress().getId()
            );
        }
        nearbyOrderCreateRsqBean.setNearbyOrderRequestId(imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId());
        JsonBeanRequestEngine<HttpNearbyOrderCreateRspBean> jsonBeanRequestEngine =
                new JsonBeanRequestEngine.Builder<HttpNearbyOrderCreateRspBean>(
                context, interfaceAddr, HttpNearbyOrderCreateRspBean.class).setReqEntity(
                nearbyOrderCreateRsqBean).create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpNearbyOrderCreateRspBean>(context) {
            @Override
            public void onError(VolleyError volleyError) {
                // Called with no message, so the dialog closes without a toast.
                closeProgressDialog();
            }

            @Override
            public void onResponse(HttpNearbyOrderCreateRspBean httpNearbyOrderCreateRspBean) {
                try {
                    // The returned order number feeds the cash-offset order. Any exception here
                    // closes the dialog and shows a "payment failed" toast.
                    String orderNumber = httpNearbyOrderCreateRspBean.getOrderNumber();
                    createGigoldOrder(orderNumber);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    closeProgressDialog();
                    COptUtil.showShortToast(context, "支付失败");
                }
            }
        });
    }

    /** 下现金折抵单 */
    private void createGigoldOrder(String orderNumber) {
        String interfaceAddr = SPCache.manager(context).get("GIGOLD_ORDER_URL");
        HttpCreateGigoldOrderRsqBean createGigoldOrderRsqBean = new HttpCreateGigoldOrderRsqBean();
        createGigoldOrderRsqBean.setOrderNumber(orderNumber);
        createGigoldOrderRsqBean.setPaymentType("SHOPPING");
        JsonBeanRequestEngine<HttpCreateGigoldOrderRspBean> jsonBeanRequestEngine =
                new JsonBeanRequestEngine.Builder<HttpCreateGigoldOrderRspBean>(
                context,
                interfaceAddr,
                HttpCreateGigoldOrderRspBean.class).
                setReqEntity(createGigoldOrderRsqBean).create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpCreateGigoldOrderRspBean>(context) {
            @Override
            public void onError(VolleyError volleyError) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(HttpCreateGigoldOrderRspBean httpCreateGigoldOrderRspBean) {
                try {
                    // Everything needed to resume is cached before the cashier request. A later
                    // addCard for the same order request then skips straight to createCashierNo
                    // with this trade number.
                    IMPayPickUpCacheData iMPayPickUpCacheData = new IMPayPickUpCacheData();
                    iMPayPickUpCacheData.setOrderRequestId(imPayDirector.getImCreateOrderMsg().getOrder().getOrderRequestId());
                    iMPayPickUpCacheData.setTradeNo(httpCreateGigoldOrderRspBean.getTradeNo());
                    // The channel and address are read from the detail flow at this moment, not
                    // when the chain started.
                    iMPayPickUpCacheData.setCashierChannelData(
                            imPaymentDetailFlow.getCashierChannelData());
                    iMPayPickUpCacheData.setIsSelfpick(
                            imPayDirector.getImCreateOrderMsg().getOrder().getIsSelfpick());
                    iMPayPickUpCacheData.setAddress(
                            imPaymentDetailFlow.getImPaymentDetailView().getCurrentAddress());
                    saveIMPayPickUpCacheData(iMPayPickUpCacheData);
                    createCashierNo(httpCreateGigoldOrderRspBean.getTradeNo());
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    closeProgressDialog();
                    COptUtil.showShortToast(context, "支付失败");
                }
            }
        });
    }

    /**
     * Overwrites any earlier entry stored under the same order-request key.
     */
    private void saveIMPayPickUpCacheData(IMPayPickUpCacheData iMPayPickUpCacheData){
        FileCache.manager(context).save(iMPayPickUpCacheData.getOrderRequestId()+"_"
                + IMPayPickUpCacheData.class.getName(), iMPayPickUpCacheData);
    }

    /**
     * 创建收款单
     *
     * @param tradeNo
     */
    public void createCashierNo(String tradeNo) {
        // This is the last step of the chain. The progress dialog should already be showing,
        // because every outcome below closes it.
        String interfaceAddr = SPCache.manager(context).get("CASHIER_NO_URL");
        HttpCreateCashierNoRsqBean httpCreateCashierNoRsqBean = new HttpCreateCashierNoRsqBean();
        // The trade number becomes the business number; the entity code and the empty payee are
        // fixed values.
        httpCreateCashierNoRsqBean.setBizNo(tradeNo);
        httpCreateCashierNoRsqBean.setBizEntity("trade10001");
        httpCreateCashierNoRsqBean.setPayeeUsrNo("");
        JsonBeanRequestEngine<HttpCreateCashierNoRspBean> jsonBeanRequestEngine =
                new JsonBeanRequestEngine.Builder<HttpCreateCashierNoRspBean>(
                        context,
                        interfaceAddr,
                        HttpCreateCashierNoRspBean.class)
                        .setReqEntity(httpCreateCashierNoRsqBean)
                        .create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpCreateCashierNoRspBean>(context) {
            @Override
            public void onError(VolleyError volleyError) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(HttpCreateCashierNoRspBean httpCreateCashierNoRspBean) {
                try {
                    // On success the progress and picker dialogs close. An ADD_CARD message then
                    // carries the fixed values and the cashier journal number onward through
                    // MessageManager.
                    closeProgressDialog();
                    stopFlow(context);
                    MessageManager.manager().sendMessageCommon("ADD_CARD", context, "1", "trade10001",
                            httpCreateCashierNoRspBean.getCashierJrnNo());
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    closeProgressDialog();
                    COptUtil.showShortToast(context, "支付失败");
                }
            }
        });
    }

    public void showProgressDialog(Object... args) {
        String msg = "支付中";
        try {
            // With no argument, args[0] throws; the error is caught and logged, and the default
            // "paying" message is kept.
            msg = args[0].toString();
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog: ", e);
        }
        progressDialog = new ProgressDialogUtil(context, msg);
        progressDialog.show();
    }

    public void closeProgressDialog(Object... args) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A toast follows only when a message argument is given. Without one, the index error
            // is caught and logged after the dialog has already been dismissed.
            String msg = args[0].toString();
            COptUtil.showShortToast(context, msg);
        } catch (Exception e) {
            Log.e(TAG, "closeProgressDialog: ", e);
        }
    }

    public IMPaymentWayView getPaymentWayView() {
        return paymentWayView;
    }

    public void setPaymentWayView(IMPaymentWayView paymentWayView) {
        this.paymentWayView = paymentWayView;
    }
}
