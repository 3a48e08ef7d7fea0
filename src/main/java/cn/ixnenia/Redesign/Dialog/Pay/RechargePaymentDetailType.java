/*
 * Shows the recharge payment summary, with its amount and chosen channel, and drives payment from
 * it. The constructor copies values from the caller's map into one PaymentModeType.Params that
 * every channel chooser reuses, so a pick and the cashier journal number persist between openings.
 * onCreate must run first: it keeps the Dialog, registers the payResult and changePayMethod
 * message handlers and wires the buttons. Confirming dismisses the dialog and requests a journal
 * number, then either opens BankSMSPayActivity for quick-pay cards or hands the updated map to
 * HttpPayFlowUtil.payment. Outcomes reach the map's httpPayFlowListener through payResult.
 */
package cn.ixnenia.Redesign.Dialog.Pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankSMSPayActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.CashierNoCfg;
import cn.ixnenia.Redesign.Http.Pay.HttpCashierNoRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpCashierNoRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.Flow;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class RechargePaymentDetailType implements PublicDialog.Type, View.OnClickListener {
    /**
     * Caller-owned map that is both read and written: selectedData and cashierJrnNo are put back
     * into it, and HttpPayFlowUtil.payment receives it whole.
     */
    private final Map<String, Object> params;
    private final Activity activity;
    //确定操作监听
    private CustomOnClickListener confirmListener;
    //支付方式选择组件
    private PublicDialog publicDialog;
    /**
     * Null until onCreate inflates the view, which is why updatePayMode checks it.
     */
    private TextView arrow_tv;
    //切换支付方式
    private View pay_mode_in;
    //支付方式选择组件参数
    private PaymentModeType.Params paymentModeParams;
    private Flow flow;

    public RechargePaymentDetailType(Map<String, Object> params, Activity activity, Flow flow) {
        this.params = params;
        this.activity = activity;
        String cashierJrnNo = (String) params.get("cashierJrnNo");
        String bizEntity = (String) params.get("bizEntity");

        paymentModeParams = new PaymentModeType.Params();
        paymentModeParams.cashierChannelDatas = (ArrayList<CashierChannelData>) params.get("cashierChannelDatas");
        // The order amount comes from the amt key, while onCreate displays the amount key; the two
        // are read independently.
        paymentModeParams.orderAmt = (String) params.get("amt");
        paymentModeParams.selectedData = (CashierChannelData) params.get("selectedData");
        // Always a top-up here; isBlendPay keeps its default of false.
        paymentModeParams.isTopUp = true;
        paymentModeParams.cashierJrnNo = cashierJrnNo;
        paymentModeParams.bizEntity = bizEntity;
        this.flow = flow;
    }

    /**
     * Kept as a field because its own click listener must dismiss it.
     */
    private AnimationDialog cancleAnimationDialog;
    /**
     * Set in onCreate; determinPay and the chooser's selection callback use it, so neither may run
     * before onCreate.
     */
    private Dialog dlg;

    public void setOnClickListener(CustomOnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public View onCreate(final Dialog dlg) {
        this.dlg = dlg;
        //注册消息-支付结果消息
        MessageManager.manager().clearMessage("payResult");
        MessageManager.manager().registMessage("payResult", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objArray) {
                // The dialog closes first, then the arguments go unchanged to payResult; a first
                // argument of success reports PayFlowEnumPlaySubmitPaySuccess.
                dlg.dismiss();
                payResult(objArray);
            }
        }));
        //注册消息-支付并切换支付方式
        MessageManager.manager().clearMessage("changePayMethod");
        MessageManager.manager().registMessage("changePayMethod", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objArray) {
                // Reopens the chooser without closing this dialog.
                gotoSeletePayMethod(dlg.getContext());
            }
        }));
        LayoutInflater inflater = dlg.getLayoutInflater();
        View view = inflater.inflate(R.layout.small_change_default_pay, null);
        TextView amount_tv = (TextView) view.findViewById(R.id.amount_tv);
        arrow_tv = (TextView) view.findViewById(R.id.arrow_tv);
        //确认支付
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        //切换支付方式
        pay_mode_in = view.findViewById(R.id.pay_mode_in);
        pay_mode_in.setOnClickListener(this);
        //取消支付
        View select_cashier_channel_cancle_img = view.findViewById(R.id.select_cashier_channel_cancle_img);
        select_cashier_channel_cancle_img.setOnClickListener(this);
        // 需要展示的是选中的支付方式的信息，更新支付方式参数（外部）
        CashierChannelData selectedData = (CashierChannelData) params.get("selectedData");
        // Label rule: an empty show name falls back to the institution name with no card suffix; a
        // non-empty one gets the card short number appended through bank_last_number only for
        // quick-pay channels.
        if (selectedData != null) {
            String showName = selectedData.getShowName();
            if (TextUtils.isEmpty(showName)) {
                showName = selectedData.getInstName();
            } else {
                if (selectedData.isNeedQuickPay()) {
                    showName = showName.concat(dlg.getContext().getString(R.string.bank_last_number, selectedData.getCardShortNo()));
                }
            }
            arrow_tv.setText(showName);
        }
        String amount = (String) params.get("amount");
        // An empty or missing amount leaves the layout's default text.
        if (!TextUtils.isEmpty(amount)) {
            amount_tv.setText(amount + "元");
        }
        return view;
    }

    /**
     * 更新支付方式
     *
     * @param showName 支付方式显示名
     */
    private void updatePayMode(String showName) {
        if (arrow_tv == null) return;
        arrow_tv.setText(showName);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        int id = v.getId();
        // Clicks are dispatched by view id; any other id does nothing.
        if (id == R.id.pay_mode_in) {
            //切换支付方式
            gotoSeletePayMethod(context);
            return;
        }
        if (id == R.id.select_cashier_channel_cancle_img) {
            //取消支付
            canclePay(context);
            return;
        }
        if (id == R.id.confirm_btn) {
            //确认支付
            determinPay();
            return;
        }

    }

    /**
     * 更换支付方式
     *
     * @param context 上下文
     */
    private void gotoSeletePayMethod(Context context) {
        // Reassigned on every opening. A pick updates the label and the map's selectedData, plus
        // paymentModeParams.selectedData, which determinPay and creatCashierNo read.
        paymentModeParams.onItemSelectedListener = new AnimationDialogFactory.OnItemSelectedListener() {
            @Override
            public void onItemSelect(CashierChannelData selectedData) {
                // Same label rule as in onCreate.
                String showName = selectedData.getShowName();
                if (TextUtils.isEmpty(showName)) {
                    showName = selectedData.getInstName();
                } else {
                    if (selectedData.isNeedQuickPay()) {
                        showName = showName.concat(dlg.getContext().getString(R.string.bank_last_number, selectedData.getCardShortNo()));
                    }
                }
                updatePayMode(showName);
                params.put("selectedData", selectedData);
                paymentModeParams.selectedData = selectedData;
            }
        };

        // A new chooser and PublicDialog are built each time around the shared paymentModeParams;
        // the height is half the screen, e.g. 960 px on a 1920 px display.
        PaymentModeType type = new PaymentModeType(paymentModeParams, activity, flow);
        publicDialog = new PublicDialog(context, type);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        publicDialog.showMe(dm.heightPixels / 2);
    }

    /**
     * 支付结果
     *
     * @param objs 结果信息，首项为 "success" 表示成功
     */
    private void payResult(Object... objs) {
        // Closes any open chooser so it does not outlive the reported result.
        if (publicDialog != null && publicDialog.isShowing()) {
            publicDialog.dismiss();
        }
        // The map must hold this listener, and any first argument must be a String, or the cast
        // and calls below fail.
        HttpPayFlowUtil.HttpPayFlowListener listener = (HttpPayFlowUtil.HttpPayFlowListener) params.get("httpPayFlowListener");
        // Only success reports success, with an empty message; any other string is passed on as
        // the failure message, and no arguments report failure with an empty message.
        if (objs.length > 0) {
            String resultInfo = (String) objs[0];
            if ("success".equals(resultInfo)) {
                listener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPaySuccess, "");
            } else {
                listener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, resultInfo);
            }
        } else {
            listener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "");
        }
    }

    /**
     * 确认支付
     */
    private void determinPay() {
        if (!pay_mode_in.isClickable()) return;
        // 未选中支付方式时先选择支付方式
        if (paymentModeParams.selectedData == null) {
            gotoSeletePayMethod(dlg.getContext());
            return;
        }
        // This dialog is already gone during the journal request, so its failures show only as
        // toasts.
        dlg.dismiss();
        creatCashierNo(activity);

    }

    /**
     * 取消支付
     */
    private void canclePay(Context context) {
        // Inside the listener, params is the callback's argument array, which hides the map field
        // of the same name.
        cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(context, "确定取消支付吗？", "继续支付", "取消支付", new AnimationDialogFactory.AnimationDialogEventListener() {

            @Override
            public void clickAnimationView(View v, Object... params) {
                cancleAnimationDialog.dismiss();
                // A first value of 1 reports failure with a fixed give-up message and closes this
                // dialog; any other value closes only the confirmation.
                if ((Integer) params[0] == 1) {
                    //取消支付
                    payResult("你已放弃支付");
                    dlg.dismiss();
                }
            }
        });
        cancleAnimationDialog.showDialog();
    }

    /**
     * 创建收银流水
     */
    private void creatCashierNo(final Activity activity) {

        // Each response callback dismisses this progress dialog.
        final SafeProgressDialog progressDialogUtil = new SafeProgressDialog(activity);
        progressDialogUtil.show();

        final CashierNoCfg cfg = flow.creatCashierNo();

        HttpCashierNoRequest request = new HttpCashierNoRequest();
        request.setActivity(activity);

        HttpCashierNoRequestModel reqModel = new HttpCashierNoRequestModel();
        reqModel.setBizNo(cfg.tradeNo);//交易流水号
        reqModel.setBizEntity(cfg.bizEntity);//对应实体名
        reqModel.setPayeeUsrNo(cfg.payeeUserNo);//收款方会员编号

        request.setHttpRequestModel(reqModel);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCashierNoRequest>() {
            @Override
            public void responseSuccess(HttpCashierNoRequest response) {
                progressDialogUtil.dismiss();
                // Success requires a response model whose code equals 00000, ignoring case.
                if (response.getHttpResponseModel() != null && response.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {

                    String cashierJrnNo = response.getHttpResponseModel().getCashierJrnNo();
                    // Written to both the shared Params and the map, so both the quick-pay path
                    // and HttpPayFlowUtil.payment receive the new number.
                    paymentModeParams.cashierJrnNo = cashierJrnNo;
                    params.put("cashierJrnNo", cashierJrnNo);

                    HttpPayFlowUtil.HttpPayFlowListener listener = (HttpPayFlowUtil.HttpPayFlowListener) params.get("httpPayFlowListener");
                    //更新收银流水-》以创建成功的收银流水，去支付金额
                    if (paymentModeParams.selectedData.isNeedQuickPay()) {//跳转快捷支付
                        // The whole selected channel is serialized to JSON with Gson for the SMS
                        // page; returning here skips HttpPayFlowUtil.payment. selectedData is
                        // non-null because determinPay only gets here after a selection.
                        String cardInfo = new Gson().toJson(paymentModeParams.selectedData);
                        BankSMSPayActivity.startActivity(activity,
                                cardInfo,
                                "",
                                paymentModeParams.cashierJrnNo,
                                "",
                                paymentModeParams.bizEntity);
                        return;
                    }
                    // Other channels pay through HttpPayFlowUtil with the map, which now holds the
                    // current selectedData and cashierJrnNo.
                    HttpPayFlowUtil.payment(activity,
                            params,
                            false,
                            "");
                } else {
                    // Prefers the server's message text over the tagged fixed message.
                    if (response.getHttpResponseModel() != null && !TextUtils.isEmpty(response.getHttpResponseModel().getRspInf())) {
                        Toast.makeText(activity, response.getHttpResponseModel().getRspInf(), Toast.LENGTH_SHORT).show();
                    } else {
                        NoteUtil.showSpecToast(activity, "创建收银流水失败（RD_NORESPINFO）");
                    }
                }
            }

            @Override
            public void responseFaile(Object... objArray) {
                progressDialogUtil.dismiss();
                // The failure and error callbacks differ only in the tag of their message.
                Toast.makeText(activity, "创建收银流水(RD_Fail)", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void responseError(Object... objArray) {
                progressDialogUtil.dismiss();
                Toast.makeText(activity, "创建收银流水(RD_Error)", Toast.LENGTH_SHORT).show();
            }
        });
        request.submitRequest();
    }

    public interface CustomOnClickListener {
        void onConfirm(CashierChannelData data);
    }

}
