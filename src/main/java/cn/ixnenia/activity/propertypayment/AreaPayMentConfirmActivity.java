/*
 * Shows a property-fee bill handed over in the Intent, asks the server which mobile payment
 * channels the community allows, and lets the user pay through Alipay or WeChat Pay. The flow runs
 * from the bottom bar tap to getPayType, then showPayDialog, then getPayParam, and finally
 * callAliPay or callWeiXinPay. State shared along the way includes communityExtId, orderNum,
 * paidAmountTotal, payChannel and the lazily built dialog. Payment results, the back button, the
 * back key and a server-side failure from the pay request all close the screen and post a refresh
 * event on RxBus so the previous screen can reload the bill.
 */
package cn.ixnenia.activity.propertypayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.PaymentDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.message.NewMessageAction;
import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.bean.bpp.AppPayBean;
import cn.ixnenia.bean.bpp.EventBusPayementSlip;
import cn.ixnenia.bean.bpp.SelectPayTypeBean;
import cn.ixnenia.bean.bpp.req.PayReq;
import cn.ixnenia.bean.bpp.rsp.CreatBillRsp;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.WXPayUtils;
import cn.ixnenia.paysdk.alipay.PayResultCallBack;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 物业缴费  收银页面
 */
public class AreaPayMentConfirmActivity extends BaseActivity {
    private LinearLayout llBottom;
    private Button back;
    private TextView title;

    private TextView tvAddress;
    private TextView tvOrderNumber;
    private TextView tvOrderType;
    private TextView tvBillCycle;
    private TextView tvPayAmount;
    private PaymentDialog dialog;
    LodingScreenBackDialog lodingDialog;

    /**
     * Set when the dialog reports WX_PAY or ALI_PAY, then read by getPayParam both to build the
     * request and to pick which SDK handles the response; any other dialog event leaves the
     * previous value in place.
     */
    private String payChannel = "ALIPAY";

    private String communityExtId;
    /**
     * Starts as "0", so the dialog shows a zero amount if no bill arrived in the Intent; showUi
     * replaces it with the bill amount.
     */
    private String paidAmountTotal = "0";
    /**
     * Filled by getPayType from the server answer and passed to the dialog only when it is built.
     */
    private boolean isWxPay = false;
    private boolean isAliPay = false;
    private SelectPayTypeBean selectPayTypeBean;

    /**
     * Copied from the bill in showUi and sent as the order number of the pay request; stays null
     * if no bill was passed.
     */
    private String orderNum;

    private CreatBillRsp.DataBean creatBillBean;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_pay_ment_confirm);

        initView();
        onClick();

        getParamts();
    }

    @Override
    public void initView() {
        // Read once here and reused for both the pay-type query and the pay request.
        communityExtId = SharedPreferencesUtil.getInstance(this).getCommunityExtId();

        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        title.setText("物业缴费");

        // The back button goes through refreshPayementSlip, so the previous screen is asked to
        // reload even when nothing was paid.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPayementSlip();
            }
        });

        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        tvOrderType = (TextView) findViewById(R.id.tvOrderType);
        tvBillCycle = (TextView) findViewById(R.id.tvBillCycle);
        tvPayAmount = (TextView) findViewById(R.id.tvPayAmount);
    }

    @Override
    public void onClick() {
        // throttleFirst lets the first tap in each one-second window through and drops the rest,
        // so a quick double tap sends only one pay-type request.
        RxView.clicks(llBottom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> getPayType());
    }

    /**
     * Reads the bill under the same "creatBillBean" key that CreatIntent writes; with no Intent or
     * no bill, the views keep their layout defaults.
     */
    public void getParamts() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }
        creatBillBean = intent.getParcelableExtra("creatBillBean");

        if (creatBillBean != null) {
            showUi(creatBillBean);
        }

    }

    /**
     * Builds the Intent that getParamts expects; the bill travels as a Parcelable extra.
     */
    public static Intent CreatIntent(Context mContext, CreatBillRsp.DataBean creatBillBean) {
        Intent intent = new Intent(mContext, AreaPayMentConfirmActivity.class);
        intent.putExtra("creatBillBean", creatBillBean);
        return intent;
    }

    public void showUi(CreatBillRsp.DataBean creatBillBean) {
        // Amount and order number are kept in fields because the dialog and the pay request need
        // them later.
        paidAmountTotal = creatBillBean.getPayAmount();
        orderNum = creatBillBean.getOrderNumber();

        TextUtils.filtNull(tvAddress, creatBillBean.getHouseAddress());
        TextUtils.filtNull(tvOrderNumber, creatBillBean.getOrderNumber());

        // The amount text is only set for a non-empty amount: a currency prefix from OtherUtils
        // followed by the formatted amount.
        if (!android.text.TextUtils.isEmpty(creatBillBean.getPayAmount())) {
            tvPayAmount.setText(OtherUtils.convertMoney() + StringsUtil.convertMoney(creatBillBean.getPayAmount()));
        }

        // Matches the exact strings YEAR and MONTH; any other cycle value shows the non-periodic
        // label.
        if (creatBillBean.getBillCycle().equals("YEAR")) {
            tvBillCycle.setText("年");
        } else if (creatBillBean.getBillCycle().equals("MONTH")) {
            tvBillCycle.setText("月");
        } else {
            tvBillCycle.setText("非周期");
        }

        // Order types are compared with the enum constants' toString; an unmatched type leaves
        // tvOrderType unchanged.
        if (!android.text.TextUtils.isEmpty(creatBillBean.getOrderType())) {

            if (creatBillBean.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.ROUTINE.toString())) {
                tvOrderType.setText("单费项收费单");
            } else if (creatBillBean.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.MULTI.toString())) {
                tvOrderType.setText("多费项收费单");
            } else if (creatBillBean.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.TEMPORARY.toString())) {
                tvOrderType.setText("临时");
            } else if (creatBillBean.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.DEPOSIT.toString())) {
                tvOrderType.setText("预存订单");
            } else if (creatBillBean.getOrderType().equals(BeanEnum.AreaPayDetailOrderTypeEnum.SUB_ROUTINE.toString())) {
                tvOrderType.setText("子收费单");
            }
        }
    }


    /**
     * 支付弹窗
     *
     * @param isWxPay
     * @param isAliPay
     */
    private void showPayDialog(boolean isWxPay, boolean isAliPay) {
        // The dialog is built once and reused until closePayDialog clears it, so the wallet flags
        // only take effect when a new dialog is built.
        if (dialog == null) {
            dialog = PaymentDialog.build(this, isWxPay, isAliPay, new DialogView.DialogViewListener() {

                @Override
                public void dialogViewOptEvent(Object... args) {

                    // The first argument names the dialog event, either a close, a no-choice or a
                    // chosen wallet.
                    String eventType = args[0].toString();

                    if (eventType.equals(PaymentDialog.CLOSE)) {
                        closePayDialog();
                    } else if (eventType.equals(PaymentDialog.NO_CHOOSE)) {
                        ToastUtils.showShortToast("请选择支付方式");
                        closePayDialog();
                    } else {
                        // The chosen channel is stored first because getPayParam and its response
                        // handler read payChannel.
                        if (eventType.equals(PaymentDialog.WX_PAY)) {
                            payChannel = "WXPAY";
                        } else if (eventType.equals(PaymentDialog.ALI_PAY)) {
                            payChannel = "ALIPAY";
                        }

                        getPayParam(orderNum);
                    }
                }
            });
        }

        // The amount is set again on every show, so a reused dialog still shows the current total.
        dialog.setPaymentCash(StringsUtil.getPaymentStr(paidAmountTotal));
        dialog.setConfirmText(StringsUtil.getPaymentStr(paidAmountTotal));
        dialog.showDialog();
    }

    /**
     * 关闭支付弹窗
     */
    private void closePayDialog() {
        // Setting the field to null makes the next showPayDialog build a fresh dialog with the
        // current flags; dialog must not be null here.
        dialog.dismiss();
        dialog = null;
    }

    private void getPayParam(String orderNumber) {
        // WeChat installation is checked before the loading overlay appears, so returning here
        // leaves nothing to dismiss.
        if ("WXPAY".equals(payChannel) && !OtherUtils.isWeChatAppInstalled(this)) {
            ToastUtils.showShortToast("请先安装微信应用");
            return;
        }

        // The loading overlay is dismissed in every branch below: success, server failure and
        // network error.
        creatDialog();
        PayReq payReq = new PayReq();
        payReq.setAppId("YOUR_WX_APP_ID");
        payReq.setCommunityExtId(communityExtId);
        payReq.setOrderNumber(orderNumber);
        payReq.setPayChannelType(payChannel);

        // bindToLifecycle ties the subscription to this activity's lifecycle, so a reply arriving
        // after it ends is not handled.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postPayByRoom(payReq)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        dissDialog();
                        // A success with no data only removes the overlay; the payment dialog
                        // stays open.
                        if (rsp.getData() != null) {
                            if ("ALIPAY".equals(payChannel)) {
                                callAliPay(rsp.getData());//调用支付宝接口
                            } else if ("WXPAY".equals(payChannel)) {
                                callWeiXinPay(rsp.getData());//调用微信支付接口
                            }
                        }
                    } else {
                        // A server-side failure tells the previous screen to refresh, closes this
                        // one and shows the server message.
                        dissDialog();
                        EventBusPayementSlip event = new EventBusPayementSlip();
                        event.setRefresh(true);
                        RxBus.getInstance().post(event);
                        finish();
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, error -> {
                    // On a network error only the overlay is removed, so the user stays here and
                    // can try again.
                    dissDialog();
                });
    }

    //调用微信支付接口

    private void callWeiXinPay(AppPayBean data) {
        // Each builder field is filled from the matching WeChat field of the server reply.
        WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
        wxPayBuilder.setAppId(data.getWxAppId());
        wxPayBuilder.setPartnerId(data.getWxMchId());
        wxPayBuilder.setPrepayId(data.getWxPrepayId());
        wxPayBuilder.setNonceStr(data.getWxNonceStr());
        wxPayBuilder.setPackageValue(data.getWxOutTradeNo());
        wxPayBuilder.setTimeStamp(data.getWxTimestamp());
        wxPayBuilder.setSign(data.getWxSign());

        // The WeChat result does not come back through this call; it arrives later as a
        // "payResult" message handled below.
        PaySdk.getInstanse().getWxPay(this, wxPayBuilder);

        // Clearing before registering keeps repeated payment attempts from stacking several
        // listeners on the same action.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        NewMessageManager.manager().registMessage("payResult", new NewMessageAction("payResultAction", new NewMessageAction.NewMessageActionListener() {
            @Override
            public void actionMessage(Object... args) {

                // The first argument is a result string; values other than "success" and "fail"
                // are ignored and the screen stays open.
                if (args.length > 0) {
                    String optResult = (String) args[0];
                    // Success and failure both dismiss the dialog and close the screen; only the
                    // toast text differs.
                    if (optResult.equals("success")) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShortToast(getResources().getString(R.string.wx_success));
                        refreshPayementSlip();
                    } else if (optResult.equals("fail")) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShortToast(getResources().getString(R.string.wx_failure));
                        refreshPayementSlip();
                    }

                }
            }
        }));

    }

    //调用支付宝支付接口
    private void callAliPay(AppPayBean data) {
        // The server supplies a ready order string, which is handed unchanged to the Alipay SDK;
        // the SDK's callback reports the outcome.
        String alipayStr = data.getAlipayStr();
        PaySdk.getInstanse().getAliPay(this, alipayStr, new PayResultCallBack() {
            @Override
            public void paySuccess(String memo, String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                ToastUtils.showShortToast(getResources().getString(R.string.alipay_success));
                refreshPayementSlip();
            }

            @Override
            public void payFailure(String memo, String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showShortToast(getResources().getString(R.string.alipay_failure));
                refreshPayementSlip();
            }
        });
    }

    /**
     * Queries the allowed channels for this community. For example, alipay true and wechatPay
     * false set isAliPay true and isWxPay false, so the dialog offers only Alipay. If neither is
     * allowed, a toast is shown and no dialog opens.
     */
    private void getPayType() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getSelectPayType(communityExtId, "bpp")
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        if (rsp.getData() != null) {
                            selectPayTypeBean = rsp.getData();
                            if (!selectPayTypeBean.isAlipay() && !selectPayTypeBean.isWechatPay()) {
                                ToastUtils.showShortToast("暂不支持手机端支付");
                            } else {

                                if (selectPayTypeBean.isAlipay() && selectPayTypeBean.isWechatPay()) {//都支持
                                    isWxPay = true;
                                    isAliPay = true;
                                } else if (selectPayTypeBean.isWechatPay() && !selectPayTypeBean.isAlipay()) {//只支持微信
                                    isWxPay = true;
                                    isAliPay = false;
                                } else if (selectPayTypeBean.isAlipay() && !selectPayTypeBean.isWechatPay()) {//只支持支付宝
                                    isAliPay = true;
                                    isWxPay = false;
                                }
                                showPayDialog(isWxPay, isAliPay);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, error -> {
                    // Network errors only show the exception message.
                    ToastUtil.showShort(error.getMessage());
                });
    }

    /**
     * finish does not end this method, so the refresh event is still posted after the screen is
     * marked to close.
     */
    public void refreshPayementSlip(){
        finish();
        EventBusPayementSlip event = new EventBusPayementSlip();
        event.setRefresh(true);
        RxBus.getInstance().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers the same refresh as the back button, and the key is still passed
        // on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            refreshPayementSlip();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates a new overlay on each call; a dim amount of 0 keeps the screen behind it from
     * darkening.
     */
    void creatDialog() {
        lodingDialog = new LodingScreenBackDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);
    }

    /**
     * Calling this before creatDialog, or after the overlay is already gone, does nothing.
     */
    void dissDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the WeChat result listener registered in callWeiXinPay, so a later payment
        // message does not reach this closed screen.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        super.onDestroy();
    }
}
