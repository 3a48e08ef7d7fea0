/*
 * Payment-detail content for a PublicDialog. It shows the order amount, the wallet ("small
 * change") balance with a switch to use it, any remainder to pay through another channel, and the
 * chosen channel. The constructor copies the caller's params map into the picker parameters, and
 * onCreate registers message handlers, inflates the layout and lets setPayWay pick the payment
 * style. Confirming calls creatCashierNo, which requests a cashier journal number over HTTP and
 * then hands the shared params map to HttpPayFlowUtil.payment. The params map is shared state:
 * this class rewrites its selectedData, cashierChannelDatas, cashierJrnNo and channels entries
 * along the way.
 */
package cn.ixnenia.Redesign.Dialog.Pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.CashierNoCfg;
import cn.ixnenia.Redesign.Http.Pay.HttpCashierNoRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpCashierNoRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PageTags;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.Flow;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Map;

/**
 * 支付详情
 */
public class PaymentDetailType implements PublicDialog.Type, View.OnClickListener {

    private static final String TAG = "PaymentDetailType";
    /**
     * Caller-supplied payment context. It is read and written by most methods here and is finally
     * passed whole to HttpPayFlowUtil.payment, so the keys written here reach the payment step.
     */
    private final Map<String, Object> params;
    private final Activity activity;
    private PublicDialog publicDialog;
    /**
     * Dialog hosting this content, kept from onCreate so click handlers and the cancel prompt can
     * dismiss it.
     */
    private Dialog dlg;
    private Flow flow;
    /**
     * Parameters handed to PaymentModeType when the channel picker opens; selectedData, isBlendPay
     * and cashierJrnNo are kept in step with the params map.
     */
    private PaymentModeType.Params paymentModeParams;
    private LinearLayout smallChangeLy;
    private TextView blanceTxt;
    private TextView costMoneyTxt;
    private RelativeLayout needPayRl;
    private TextView needPayTxt;
    /**
     * Cached by getSmallChangeCashierChannel on first call and not looked up again afterwards.
     */
    private CashierChannelData smallChangeCashierChannel = null; // 零钱账户（钱包账户）
    private View smallChangeDiver;
    private View needPayDiver;
    private TextView arrow_tv;
    private Button confirm_btn;
    /**
     * Held in a field because the prompt's own listener has to dismiss it.
     */
    private AnimationDialog cancleAnimationDialog;

    /**
     * Payment style chosen by setPayWay and openBlendPay; creatCashierNo reads it to decide
     * whether to send the split amounts.
     */
    private PaymentStyle.PaymentStyleData paymentStyleData;
    private SwitchButton switchSmallChangeBtn;
    private View pay_mode_in;

    public PaymentDetailType(Map<String, Object> params, final Activity activity, Flow flow) {
        this.activity = activity;
        this.params = params;
        // cashierChannelDatas is stored by reference in paymentModeParams, so
        // filterSmallChangeCashierChannel's in-place removals also change the list the picker
        // shows.
        ArrayList<CashierChannelData> cashierChannelDatas = (ArrayList<CashierChannelData>) params.get("cashierChannelDatas"); // 支付渠道信息
        CashierChannelData selectedData = (CashierChannelData) params.get("selectedData"); // 选中的支付渠道（上一级页面传递进来）
        // totalAmt and bizEntity must be present in params: calling toString on a missing value
        // throws here.
        String orderAmt = params.get("totalAmt").toString(); // 支付金额
        paymentModeParams = new PaymentModeType.Params();
        paymentModeParams.selectedData = selectedData;
        paymentModeParams.isTopUp = false;
        paymentModeParams.orderAmt = orderAmt;
        paymentModeParams.cashierChannelDatas = cashierChannelDatas;
        paymentModeParams.bizEntity = params.get("bizEntity").toString();
        this.flow = flow;
    }

    @Override
    public View onCreate(final Dialog dlg) {
        this.dlg = dlg;
        {// 注册 支付结果回调事件
            // The payResult handler dismisses this dialog before forwarding the result, so the
            // outcome reaches the flow listener from here even after the dialog closes.
            MessageManager.manager().clearAction("payResult", "payResultAction");
            MessageManager.manager().registMessage("payResult",
                    new MessageAction("payResultAction", new MessageAction.MessageActionListener() {
                        public void actionMessage(Object... objects) {
                            dlg.dismiss();
                            payResult(objects);
                        }
                    }));
        }
        {// 注册 切换支付方式事件
            // A changePayMethod message opens the picker with isReplace true, so picking a channel
            // immediately starts a new cashier number without pressing confirm.
            MessageManager.manager().clearMessage("changePayMethod");
            MessageManager.manager().registMessage("changePayMethod", new MessageAction(new MessageAction.MessageActionListener() {

                public void actionMessage(Object... objects) {
                    gotoSeletePayMethod(dlg.getContext(), true);
                }
            }));
        }
        final View view = dlg.getLayoutInflater().inflate(R.layout.small_change_default_pay, null);
        final TextView amount_tv = view.findViewById(R.id.amount_tv);
        arrow_tv = view.findViewById(R.id.arrow_tv);
        view.findViewById(R.id.select_cashier_channel_cancle_img).setOnClickListener(this);
        smallChangeLy = view.findViewById(R.id.small_change_ly);
        blanceTxt = view.findViewById(R.id.blance_txt);
        costMoneyTxt = view.findViewById(R.id.cost_money_txt);
        switchSmallChangeBtn = view.findViewById(R.id.switch_small_change_btn);
        // Starts checked, so the balance is used by default. Toggling recomputes amounts with
        // autoSelect false, which keeps the current channel choice and only changes the style and
        // texts.
        switchSmallChangeBtn.setChecked(true);
        switchSmallChangeBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setPayWay(false);
            costMoneyTxt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        smallChangeDiver = view.findViewById(R.id.small_change_diver);
        needPayRl = view.findViewById(R.id.need_pay_rl);
        needPayTxt = view.findViewById(R.id.need_pay_txt);
        needPayDiver = view.findViewById(R.id.need_pay_diver);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        // Stays disabled until updatePayMode receives a non-null channel. If no channel can be
        // found, confirm never becomes usable.
        confirm_btn.setEnabled(false);
        pay_mode_in = view.findViewById(R.id.pay_mode_in);
        pay_mode_in.setOnClickListener(this);

        confirm_btn.setEnabled(false);
        OrderInfo orderInfo = (OrderInfo) this.params.get("orderInfo");
        String body = (String) this.params.get("body");

        // payMoney is treated as fen and shown in yuan with two decimals; for example "1234"
        // becomes "12.34元".
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.payMoney)) {
            String orderMoney = PreciseCompute.div(orderInfo.payMoney, "100", 2);
            amount_tv.setText(orderMoney + "元");
        }
        // Defaults before setPayWay runs: the channel row is hidden and the style is OtherPay.
        // setPayWay(true) then shows or hides parts and selects a channel.
        pay_mode_in.setVisibility(View.GONE);
        paymentStyleData = new PaymentStyle.PaymentStyleData();
        paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
        setPayWay(true);
        return view;
    }

    /**
     * Chooses between channel-only, balance-only and balance-plus-channel payment from the
     * "blance" value in yuan. autoSelect true also resolves the wallet channel and the initial
     * selection. Any exception, such as a missing or non-numeric balance or a null orderInfo, is
     * only logged, leaving the views in their prior state.
     */
    private void setPayWay(boolean autoSelect) {
        try {
            String blance = (String) params.get("blance"); // 零钱余额
            // A zero or negative balance skips the balance row entirely: the channel row is shown
            // and the caller's selectedData is displayed without being rewritten.
            if (blance.equalsIgnoreCase("0") || Double.valueOf(blance) <= 0) {
                pay_mode_in.setVisibility(View.VISIBLE);
                paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
                if (autoSelect) {
                    updatePayMode((CashierChannelData) params.get("selectedData"), false, true);
                }
            } else {
                if (autoSelect) {
                    // Must run before the filter: it caches the real wallet entry from the list
                    // before the filter removes it, otherwise the synthesized fallback would be
                    // cached instead.
                    getSmallChangeCashierChannel(); // 获取零钱支付通道
                    filterSmallChangeCashierChannel();
                    updatePayMode((CashierChannelData) params.get("selectedData"), false, true);
                }
                OrderInfo orderInfo = (OrderInfo) this.params.get("orderInfo"); // 查询订单金额
                // Example: payMoney "1500" gives payAmt 15.00. With a balance of "20" the
                // difference is 5, so the balance covers it; with "10" it is -5 and another
                // channel is needed.
                String payAmt = MathUtil.decimaldivtip(orderInfo.payMoney, "100"); // 未减去余额/分转元
                String cutAfterblance = MathUtil.decimalsubtip(blance, payAmt); // 余额减去支付金额
                if (Double.valueOf(cutAfterblance) >= 0) {
                    openBlendPay(payAmt, blance, false, !switchSmallChangeBtn.isChecked());
                } else {
                    openBlendPay(payAmt, blance, true, !switchSmallChangeBtn.isChecked());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setPayWay: ", e);
        }
    }

    /**
     * orderAmt and blance are yuan strings. isNeedOther means the balance is smaller than the
     * order, and isNotUserBlance mirrors the unchecked switch. It sets the visible texts, the
     * payment style, the split amounts in fen and isBlendPay.
     */
    private void openBlendPay(String orderAmt, String blance, boolean isNeedOther, boolean isNotUserBlance) {
        smallChangeLy.setVisibility(View.VISIBLE);
        smallChangeDiver.setVisibility(View.VISIBLE);
        blanceTxt.setText("余额" + String.format("%.2f", Double.valueOf(blance)) + "元");
        if (isNeedOther) {
            // Only the balance is shown as deducted, because it is used up entirely when it is
            // smaller than the order.
            costMoneyTxt.setText("-" + String.format("%.2f", Double.valueOf(blance)) + "元");
            needPayRl.setVisibility(View.VISIBLE);
            needPayDiver.setVisibility(View.VISIBLE);
            pay_mode_in.setVisibility(View.VISIBLE);
            if (isNotUserBlance) {
                // Balance switched off: the full order amount is due through the chosen channel,
                // with no split.
                needPayTxt.setText(String.format("%.2f", Double.valueOf(orderAmt)) + "元");
                paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
                paymentModeParams.isBlendPay = false;
            } else {
                // Example: orderAmt 15, blance 10 shows 5.00元 due. changeAmt becomes 1000 and
                // extraAmt 1500 - 1000 = 500, both in fen, and creatCashierNo sends them.
                needPayTxt.setText(String.format("%.2f", Double.valueOf(MathUtil.decimalsubtip(orderAmt, blance))) + "元");
                paymentStyleData.setPaymentStyle(PaymentStyle.PocketMoneyAddOtherPay);
                paymentStyleData.setChangeAmt(MathUtil.decimalmultip(blance, "100"));
                paymentStyleData.setExtraAmt(MathUtil.decimalsubtip(MathUtil.decimalmultip(orderAmt, "100"), MathUtil.decimalmultip(blance, "100")));
                paymentModeParams.isBlendPay = true;
            }
        } else {
            paymentModeParams.isBlendPay = false;
            // Balance covers the order, so the deduction shown is the order amount itself and no
            // remainder row is needed.
            costMoneyTxt.setText("-" + String.format("%.2f", Double.valueOf(orderAmt)) + "元");
            needPayRl.setVisibility(View.GONE);
            needPayDiver.setVisibility(View.GONE);
            if (isNotUserBlance) {
                pay_mode_in.setVisibility(View.VISIBLE);
                paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
                // With the balance off, the default non-wallet channel is selected and shown so
                // confirm pays through it.
                CashierChannelData selectedData = findSelectDataExceptSmallChangeCashierChannel((ArrayList<CashierChannelData>) params.get("cashierChannelDatas"));
                updatePayMode(selectedData, true, true);
            } else {
                pay_mode_in.setVisibility(View.GONE);
                paymentStyleData.setPaymentStyle(PaymentStyle.PocketMoneyPay);
                paymentStyleData.setChangeAmt(MathUtil.decimalmultip(orderAmt, "100"));
                // Balance-only payment: the wallet channel becomes selectedData in both params and
                // paymentModeParams. The label is not refreshed because the channel row is hidden.
                updatePayMode(getSmallChangeCashierChannel(), true, false);
            }
        }
    }


    /**
     * 过滤掉零钱通道
     */
    private void filterSmallChangeCashierChannel() {
        // Removes wallet entries from the shared list in place; i-- re-checks the index that the
        // next element shifts into. If the preselected channel is the wallet, it is replaced by
        // the default non-wallet channel, which can be null. selectedData must be non-null here,
        // or the exception ends in setPayWay's catch.
        ArrayList<CashierChannelData> cashierChannelDatas = (ArrayList<CashierChannelData>) params.get("cashierChannelDatas");
        for (int i = 0; i < cashierChannelDatas.size(); i++) {
            if (cashierChannelDatas.get(i).getApiCode().equalsIgnoreCase("BALANCE") || cashierChannelDatas.get(i).getCashierChannelType().equalsIgnoreCase("BALANCE")) {
                cashierChannelDatas.remove(i--);
            }
        }
        params.put("cashierChannelDatas", cashierChannelDatas);
        CashierChannelData selectedData = (CashierChannelData) params.get("selectedData");
        if (selectedData.getApiCode().equalsIgnoreCase("BALANCE") || selectedData.getCashierChannelType().equalsIgnoreCase("BALANCE")) {
            selectedData = findSelectDataExceptSmallChangeCashierChannel(cashierChannelDatas);
            params.put("selectedData", selectedData);
        }
    }

    /**
     * 找到默认选中的选中
     */
    public static CashierChannelData findSelectDataExceptSmallChangeCashierChannel(ArrayList<CashierChannelData> cashierChannelDtoList) {
        // Returns null for a null or empty list, or when no entry with page tags qualifies.
        if (cashierChannelDtoList == null) {
            return null;
        }
        int cSize = cashierChannelDtoList.size();
        if (cSize == 0) {
            return null;
        }

        CashierChannelData defaultModel = null;
        CashierChannelData visualModel = null;
        for (int index = 0; index < cSize; index++) {
            CashierChannelData p = cashierChannelDtoList.get(index);
            // Entries without page tags are never candidates.
            PageTags pageTags = p.getPageTags();
            if (pageTags == null) {
                continue;
            }
            // 判断是否小金库
            boolean isSmallChange = p.getApiCode().equalsIgnoreCase("BALANCE") || p.getCashierChannelType().equalsIgnoreCase("BALANCE");
            // 是否微信支付
            boolean isWX = p.getApiCode().contains("WEIXIN") || p.getInstId().contains("WEIXIN");
            // Keeps the first visible non-wallet entry, but any later visible WeChat entry
            // replaces it, so the last visible WeChat entry wins over earlier ones.
            if (pageTags.isVISIBILITY() && (visualModel == null || isWX) && !isSmallChange) {
                visualModel = p;
            }
            // The first non-wallet entry tagged DEFAULT is returned at once and takes precedence
            // over the visible fallback.
            if (pageTags.isDEFAULT() && !isSmallChange) {
                defaultModel = p;
                break;
            }
        }

        if (defaultModel == null) {
            defaultModel = visualModel;
        }
        return defaultModel;
    }

    /**
     * 获取零钱账户（钱包账户）
     */
    public CashierChannelData getSmallChangeCashierChannel() {
        // Searches only on the first call; later calls return the cached object even if the list
        // has changed since.
        if (smallChangeCashierChannel == null) {
            ArrayList<CashierChannelData> cashierChannelDatas = (ArrayList<CashierChannelData>) params.get("cashierChannelDatas");
            if (cashierChannelDatas != null && cashierChannelDatas.size() > 0) {
                for (int i = 0; i < cashierChannelDatas.size(); i++) {
                    if (cashierChannelDatas.get(i).getApiCode().equalsIgnoreCase("BALANCE") || cashierChannelDatas.get(i).getCashierChannelType().equalsIgnoreCase("BALANCE")) {
                        smallChangeCashierChannel = cashierChannelDatas.get(i);
                        break;
                    }
                }
            }
            // With no wallet entry in the list, a local wallet channel with BALANCE codes is built
            // so blend and balance-only payment still have a channel to submit.
            if (smallChangeCashierChannel == null) {
                smallChangeCashierChannel = new CashierChannelData();
                smallChangeCashierChannel.setApiCode("BALANCE");
                smallChangeCashierChannel.setCashierChannelType("BALANCE");
                smallChangeCashierChannel.setInstId("INST_GIGOLD");
                smallChangeCashierChannel.setInstName("零钱支付");
                smallChangeCashierChannel.setShowName("零钱支付");
            }
        }
        return smallChangeCashierChannel;
    }

    /**
     * Shows and/or stores a channel choice. isRefreshUI updates the label, isRefreshModel writes
     * the choice into params and paymentModeParams, and a null channel does nothing at all,
     * including leaving confirm disabled.
     */
    private void updatePayMode(CashierChannelData paymodel, boolean isRefreshModel, boolean isRefreshUI) {
        if (paymodel == null) return;
        if (isRefreshUI) {
            String payModeName = paymodel.getShowName();
            // The display name falls back to the institution name. Only a non-empty show name gets
            // the card's short number appended for quick-pay channels.
            if (TextUtils.isEmpty(payModeName)) {
                payModeName = paymodel.getInstName();
            } else if (paymodel.isNeedQuickPay()) {
                payModeName = payModeName.concat(dlg.getContext().getString(R.string.bank_last_number, paymodel.getCardShortNo()));
            }
            if (!TextUtils.isEmpty(payModeName) && arrow_tv != null) {
                arrow_tv.setText(payModeName);
            }
        }
        if (isRefreshModel) {
            params.put("selectedData", paymodel);
            paymentModeParams.selectedData = paymodel;
        }
        // Any non-null channel, shown or stored, makes the payment confirmable.
        confirm_btn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_mode_in:
                gotoSeletePayMethod(v.getContext(), false);
                break;
            case R.id.select_cashier_channel_cancle_img:
                canclePay(v.getContext());
                break;
            case R.id.confirm_btn:
                // Returns without closing or paying when the channel row has been made
                // non-clickable.
                if (!pay_mode_in.isClickable()) {
                    return;
                }
                // The dialog closes before the request, so failures are shown only as toasts over
                // the activity.
                dlg.dismiss();
                creatCashierNo(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 切换支付方式
     */
    private void gotoSeletePayMethod(Context context, final boolean isReplace) {
        // The publicDialog check stops a second picker opening while one is still shown.
        if (publicDialog != null && publicDialog.isShowing()) return;

        AnimationDialogFactory.OnItemSelectedListener onItemSelectedListener = new AnimationDialogFactory.OnItemSelectedListener() {
            @Override
            public void onItemSelect(CashierChannelData cashierChannelData) {
                updatePayMode(cashierChannelData, true, true);
                if (isReplace) {
                    creatCashierNo(activity);
                }
            }
        };
        // The picker reports its choice through this listener stored in the shared parameters, so
        // the selection flows back into updatePayMode here.
        this.paymentModeParams.onItemSelectedListener = onItemSelectedListener;
        PaymentModeType paymentModeType = new PaymentModeType(this.paymentModeParams, activity, flow);
        publicDialog = new PublicDialog(context, paymentModeType);
        publicDialog.setCancelable(false);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The picker is shown at half the screen height.
        publicDialog.showMe(dm.heightPixels / 2);
    }

    private void payResult(Object... objects) {
        if (publicDialog != null && publicDialog.isShowing()) {
            publicDialog.dismiss();
        }
        //<editor-fold desc="支付结果回调">
        HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = (HttpPayFlowUtil.HttpPayFlowListener) this.params.get("httpPayFlowListener");
        if (objects.length > 0) {
            String flag = (String) objects[0];
            if ("success".equals(flag)) {
                httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPaySuccess, "");
            } else {
                httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, flag);
            }
        } else {
            httpPayFlowListener.payFlowDeal(PayFlowEnum.PayFlowEnumPlaySubmitPayFailure, "");
        }
        //</editor-fold>
    }

    /**
     * 取消
     */
    private void canclePay(Context mcontext) {
        // Asks for confirmation. A click index of 1 reports failure with an abandon message and
        // closes the payment dialog, and any other index only closes the prompt.
        cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(mcontext, "确定取消支付吗？", "继续支付", "取消支付", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... o) {
                cancleAnimationDialog.dismiss();
                int clickId = (int) o[0];
                if (clickId == 1) {
                    payResult("你已放弃支付");
                    dlg.dismiss();
                }
            }
        });
        cancleAnimationDialog.showDialog();
    }

    /**
     * 创建交易流水号
     */
    private void creatCashierNo(final Activity activity) {
        // Every response path dismisses this progress dialog before acting.
        final SafeProgressDialog progressDialogUtil = new SafeProgressDialog(activity);
        progressDialogUtil.show();
        // The trade number, business entity and payee come from the flow, not from params.
        CashierNoCfg cashierNoCfg = flow.creatCashierNo();
        HttpCashierNoRequest httpRequest = new HttpCashierNoRequest();
        httpRequest.setActivity(activity);
        HttpCashierNoRequestModel httpRequestModel = new HttpCashierNoRequestModel();
        httpRequestModel.setBizNo(cashierNoCfg.tradeNo);
        httpRequestModel.setBizEntity(cashierNoCfg.bizEntity);
        httpRequestModel.setPayeeUsrNo(cashierNoCfg.payeeUserNo);
        // Split amounts in fen are sent only for balance-plus-channel payment; balance-only and
        // channel-only requests carry none.
        if (paymentStyleData != null && paymentStyleData.getPaymentStyle() == PaymentStyle.PocketMoneyAddOtherPay) {
            httpRequestModel.setChangeAmt(paymentStyleData.getChangeAmt());
            httpRequestModel.setExtraAmt(paymentStyleData.getExtraAmt());
        }
        httpRequest.setHttpRequestModel(httpRequestModel);
        httpRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCashierNoRequest>() {

            @Override
            public void responseSuccess(HttpCashierNoRequest target) {
                progressDialogUtil.dismiss();

                // Only response code "00000" counts as success. The journal number is stored in
                // both paymentModeParams and params so the payment step and any later picker see
                // it.
                if (target.getHttpResponseModel() != null && target.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    String cashierJrnNo = target.getHttpResponseModel().getCashierJrnNo(); // 创建的收银流水号
                    paymentModeParams.cashierJrnNo = cashierJrnNo;
                    params.put("cashierJrnNo", cashierJrnNo);
                    if (paymentStyleData != null && paymentStyleData.getPaymentStyle() == PaymentStyle.PocketMoneyAddOtherPay) {
                        // For blend payment the wallet channel goes first, then the chosen
                        // channel, and payment is called with its blend flag true.
                        ArrayList<CashierChannelData> channels = new ArrayList<>();
                        channels.add(getSmallChangeCashierChannel()); // 零钱账户（钱包账户）
                        channels.add(paymentModeParams.selectedData); // 支付选择的通道
                        params.put("channels", channels);
                        HttpPayFlowUtil.payment(activity, params, true, "");
                    } else {
                        HttpPayFlowUtil.payment(activity, params, false, "");
                    }
                } else if (target.getHttpResponseModel() != null && !TextUtils.isEmpty(target.getHttpResponseModel().getRspInf())) {
                    Toast.makeText(activity, target.getHttpResponseModel().getRspInf(), Toast.LENGTH_SHORT).show();
                } else {
                    NoteUtil.showSpecToast(activity, "创建收银流水失败（PD_NORESPINFO）");
                }
            }

            @Override
            public void responseFaile(Object... arg0) {
                progressDialogUtil.dismiss();
                // Transport failure and error callbacks each show their own fixed message tag and
                // do not reopen the dialog.
                Toast.makeText(activity, "创建收银流水失败（PD_Fail）", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void responseError(Object... arg0) {
                progressDialogUtil.dismiss();
                Toast.makeText(activity, "创建收银流水失败（PD_Error）", Toast.LENGTH_SHORT).show();
            }
        });
        httpRequest.submitRequest();
    }
}
