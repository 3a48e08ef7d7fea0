/*
 * Lets a user enter an amount to pay one merchant, apply a coupon, create a QR-code order and run
 * a payment flow for it. Each edit of the amount updates the shown total and picks the best usable
 * coupon, fetching the coupon list first if none is cached. The confirm button creates the order,
 * then pay() starts the payment. Several channels can report the result: the "weixinPay" message,
 * the pay-flow listener, onActivityResult and onPayEnd. Each opens the result screen, and most
 * failures release the order's coupon. The shared state is discounts, currentDiscount, orderNumber
 * and isFinishFlow; onResume uses the last two to release the coupon of a flow left without a
 * result.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpQueryUserCouponsRspBean;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpQueryUserCouponsRsqBean;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpReleaseCouponsUserRspBean;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpReleaseCouponsUserRsqBean;
import cn.ixnenia.Redesign.Function.Shop.Model.QrCodeOrderCreateReq;
import cn.ixnenia.Redesign.Function.Shop.Model.QrCodeOrderCreateResp;
import cn.ixnenia.Redesign.Function.Shop.UI.QrDiscountDialogView.Discount;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListener;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;

import java.util.ArrayList;

@FLOW("qrcodePay")
@LAYOUT(R.layout.activity_qrcode_pay_detail)
public class QrcodePayDetailActivity extends BaseActivity implements CyberPayListener {
    private final static String TAG = "QrcodePayDetailActivity";
    /**
     * Sent as the merchant id in both the coupon query and the order creation request.
     */
    @RESOURE("merchant_id")
    private String merchantId;
    /**
     * Used as the screen title only when non-empty.
     */
    @RESOURE("merchant_name")
    private String merchantName;
    /**
     * Its text drives the shown total, the default coupon choice and the amount sent when the
     * order is created.
     */
    @ID(R.id.qrcode_pay_detail_amount_edt)
    private EditText amountEdt;
    @ID(isBindListener = true, value = R.id.qrcode_pay_detail_discount_ly)
    private LinearLayout discountLy;
    @ID(isBindListener = true, value = R.id.qrcode_pay_detail_sure_btn)
    private Button sureBtn;
    /**
     * Shows the amount, or the amount after the selected coupon, formatted to two decimals with a
     * yuan sign.
     */
    @ID(R.id.qrcode_pay_detail_amount_txt)
    private TextView amountTxt;
    @ID(R.id.qrcode_pay_detail_discount_desc_txt)
    private TextView discountDescTxt;
    @ID(R.id.qrcode_pay_detail_discount_amount_txt)
    private TextView discountAmountTxt;
    /**
     * Stays null until a query returns a non-empty list, then is reused by later edits and clicks.
     * An empty or failed query leaves it null, so the next edit or click queries again.
     */
    private ArrayList<Discount> discounts;
    /**
     * Holds the last coupon dialog shown, so the dialog listener can close it.
     */
    private AnimationDialog animationDialog;
    /**
     * One of -1, 0, 1, 2 or 3; setDiscountStatus maps each value to the visibility and text of the
     * two discount labels.
     */
    private int discountStatus;
    /**
     * Starts at 0, so the first query always passes the one-second throttle in queryCoupons.
     */
    private long lastQueryCouponstime;
    /**
     * The coupon whose id goes into the order request; null means the order is created without a
     * coupon.
     */
    private Discount currentDiscount;
    /**
     * Set when order creation returns; the result screens and coupon release use it.
     */
    private String orderNumber;
    /**
     * Set false when a payment starts and true when any result channel reports; onResume releases
     * the coupon while it is false.
     */
    private boolean isFinishFlow;
    private OrderInfo orderInfo;

    /**
     * Uses the merchant name as title when present and swaps the back arrow for a text label. It
     * registers this activity as the title bar's action handler.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        if (StringUtil.isNotEmpty(merchantName)) {
            getTitleManager().setTitle(merchantName);
        }
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("取消");

        getTitleManager().setActionImp(this);
    }

    @Override
    public void backAction() {
        // Finishes the screen through finishBase once the base handling has run.
        super.backAction();
        finishBase();
    }

    @Override
    protected void layout() {
        super.layout();
        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A failed parse, such as on empty text or a lone ".", shows ¥0.00; "12.5" shows
                // ¥12.50.
                try {
                    amountTxt.setText("¥" + String.format("%.2f", Double.valueOf(amountEdt.getText().toString())));
                } catch (Exception e) {
                    amountTxt.setText("¥0.00");
                }
                // Non-empty text enables confirm and picks a default coupon, from the cache or
                // through a query. That query is skipped when it falls within 1000 ms of the
                // previous one, so no default is picked on that edit.
                if (StringUtil.isNotEmpty(amountEdt.getText().toString())) {
                    sureBtn.setEnabled(true);
                    sureBtn.setTextColor(getResources().getColor(R.color.white));
                    setDiscountStatus(1);
                    if (discounts == null) {
                        queryCoupons(false, true);
                    } else {
                        setDefaultCoupon(discounts);
                    }
                } else {
                    // Empty text disables confirm and hides both discount labels.
                    sureBtn.setEnabled(false);
                    sureBtn.setTextColor(getResources().getColor(R.color.txt_unselect));
                    setDiscountStatus(-1);
                }
            }
        });
        setDiscountStatus(-1);
        queryCoupons(false, false);
    }

    private void setDiscountStatus(int status) {
        // Resets the colour first, so the grey that status 0 sets does not carry into later
        // states.
        discountAmountTxt.setTextColor(0xFF3C3C3C);
        discountStatus = status;
        switch (discountStatus) {
            // -1 means no amount, 0 means no coupon available, 1 means an amount but no coupon
            // applied, 2 means a coupon applied and 3 means the user chose no coupon.
            case -1:
                discountDescTxt.setVisibility(View.GONE);
                discountAmountTxt.setVisibility(View.GONE);
                break;
            case 0:
                discountDescTxt.setVisibility(View.GONE);
                discountAmountTxt.setVisibility(View.VISIBLE);
                discountAmountTxt.setTextColor(0xFFA8A8A8);
                discountAmountTxt.setText("暂无可用优惠券");
                break;
            case 1:
                discountDescTxt.setVisibility(View.GONE);
                discountAmountTxt.setVisibility(View.GONE);
                break;
            case 2:
                discountDescTxt.setVisibility(View.VISIBLE);
                discountAmountTxt.setVisibility(View.VISIBLE);
                break;
            case 3:
                discountDescTxt.setVisibility(View.GONE);
                discountAmountTxt.setVisibility(View.VISIBLE);
                discountAmountTxt.setText("不使用");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qrcode_pay_detail_discount_ly:
                selectCoupons();
                break;
            case R.id.qrcode_pay_detail_sure_btn:
                surePay();
                break;

        }
    }

    private void selectCoupons() {
        // Shows the cached list at once; otherwise queries with isShow set, so the dialog opens
        // when the list arrives.
        if (discounts != null) {
            showCouponsDialog(discounts);
        } else {
            queryCoupons(true, false);
        }
    }

    private void queryCoupons(final boolean isShow, final boolean isDefaultValue) {
        // Throttle: a call within 1000 ms of the previous one does nothing. For example, a
        // prefetch at t=0 and a keystroke at t=600 ms send only one request.
        if (System.currentTimeMillis() - lastQueryCouponstime <= 1000) {
            return;
        }
        lastQueryCouponstime = System.currentTimeMillis();
        HttpQueryUserCouponsRsqBean req = new HttpQueryUserCouponsRsqBean();
        req.setMerId(merchantId);
        // Concatenating with an empty string turns the stored user id into the request's string
        // field.
        req.setUserId(SharedPreferencesUtil.getInstance(this).getuserId() + "");
        new JsonBeanRequestEngine.Builder<>(this, "https://api.shop-service.example/bapi/coupon/queryUserCoupons.do", HttpQueryUserCouponsRspBean.class).
                setReqEntity(req).create().asyncRequest(new IJsonBeanListener<HttpQueryUserCouponsRspBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setDiscountStatus(0);
            }

            @Override
            public void onResponse(HttpQueryUserCouponsRspBean response) {
                try {
                    // An empty list is treated like an error, and so is any exception while
                    // handling the response.
                    if (response.getCouponsUserList() == null || response.getCouponsUserList().size() <= 0) {
                        setDiscountStatus(0);
                    } else {
                        discounts = response.getCouponsUserList();
                        // isShow and isDefaultValue are independent, so one response can both open
                        // the dialog and apply the best coupon.
                        if (isShow) {
                            showCouponsDialog(discounts);
                        }
                        if (isDefaultValue) {
                            setDefaultCoupon(discounts);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    setDiscountStatus(0);
                }
            }
        });
    }

    private void setDefaultCoupon(ArrayList<Discount> discounts) {
        // A null or empty list changes nothing. Parse failures of the amount or of coupon fields
        // are logged and also leave the state unchanged.
        if (discounts != null && discounts.size() > 0) {
            try {
                float amount = Float.valueOf(amountEdt.getText().toString());
                float maxValue = 0;
                Discount discount = null;
                // pick the usable coupon with the largest discount
                for (int i = 0; i < discounts.size(); i++) {
                    Discount tempDiscount = discounts.get(i);
                    if (amount >= Float.valueOf(tempDiscount.getThreshold())) {
                        float _value = Float.valueOf(tempDiscount.getMoney());
                        if (_value > maxValue) {
                            maxValue = _value;
                            discount = tempDiscount;
                        }
                    }
                }
                if (discount != null) {
                    setDiscountStatus(2);
                    completeCouponSelect(discount);
                } else {
                    // No coupon qualifies, so any earlier selection is dropped and the order would
                    // carry no coupon.
                    setDiscountStatus(1);
                    currentDiscount = null;
                    clearCoupon();
                }
            } catch (Exception e) {
                Log.e(TAG, "setDefaultCoupon: ", e);
            }
        }
    }

    private void showCouponsDialog(ArrayList<Discount> discounts) {
        // An empty or null list shows a toast instead of a dialog.
        if (discounts != null && discounts.size() > 0) {
            float amount = 0;
            try {
                // An unparsable amount is passed to the dialog as 0.
                amount = Float.valueOf(amountEdt.getText().toString());
            } catch (Exception e) {
                Log.e(TAG, "showCouponsDialog: ", e);
            }
            QrDiscountDialogView view = new QrDiscountDialogView(this, discounts, amount);
            view.setDialogViewListener(new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... args) {
                    // args[0] is the action: 0 with the chosen Discount in args[1] applies that
                    // coupon, and 1 means no coupon. Any other value is ignored.
                    int type = (int) args[0];
                    switch (type) {
                        case 0:
                            animationDialog.closeDialog();
                            setDiscountStatus(2);
                            Discount discount = (Discount) args[1];
                            completeCouponSelect(discount);
                            break;
                        case 1:
                            animationDialog.closeDialog();
                            setDiscountStatus(3);
                            currentDiscount = null;
                            clearCoupon();
                            try {
                                // Without a coupon, the total shown returns to the raw entered
                                // amount.
                                amountTxt.setText("¥" + String.format("%.2f", Double.valueOf(amountEdt.getText().toString())));
                            } catch (Exception e) {
                                amountTxt.setText("¥0.00");
                            }
                            break;
                    }
                }
            });
            // Assigned before the dialog is shown, so the listener's closeDialog calls find it
            // set.
            animationDialog = new AnimationDialog(this, view);
            animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
            animationDialog.showDialog();
        } else {
            showShortToast("暂无优惠券可用");
        }
    }

    public void clearCoupon() {
        // Unmarks every cached coupon; completeCouponSelect relies on this so at most one stays
        // marked.
        if (discounts != null) {
            for (int i = 0; i < discounts.size(); i++) {
                discounts.get(i).setSelect(false);
            }
        }
    }

    private void completeCouponSelect(Discount discount) {
        // Marks only this coupon and records it for the order. The total shown is the value of
        // MathUtil.decimalsubtip on the amount and the coupon money, formatted to two decimals, or
        // ¥0.00 if that fails.
        clearCoupon();
        discount.setSelect(true);
        currentDiscount = discount;
        discountDescTxt.setText("满" + discount.getThreshold() + "减" + discount.getMoney());
        discountAmountTxt.setText("-￥" + discount.getMoney());
        try {
            amountTxt.setText("¥" + String.format("%.2f", Double.valueOf(MathUtil.decimalsubtip(amountEdt.getText().toString(), discount.getMoney()))));
        } catch (Exception e) {
            amountTxt.setText("¥0.00");
        }
    }

    private void surePay() {
        // Checks the raw entered amount, not the discounted total, and sends that string on to
        // order creation.
        String amount = amountEdt.getText().toString();
        // A format check through MathUtil comes first, so Double.valueOf below only sees text that
        // passed it.
        if (!MathUtil.isPointsAmountNumber(amount)) {
            showShortToast("请输入正确的支付金额");
            return;
        }
        if (Double.valueOf(amount) <= 0) {
            showShortToast("金额数不能少于0");
            return;
        }
        creatOrder(amount);
    }

    private void creatOrder(String amount) {
        // The progress dialog is dismissed in both the error and the response callbacks.
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        QrCodeOrderCreateReq req = new QrCodeOrderCreateReq();
        req.setPayMoney(amount);
        req.setShopsId(merchantId);
        // The coupon id is attached only when a coupon is currently selected.
        if (currentDiscount != null) {
            req.setUserCouponId(currentDiscount.getId());
        }
        new JsonBeanRequestEngine.Builder<>(this, "https://api.shop-service.example/bapi/orderCreate/qrCodeOrderCreate.do", QrCodeOrderCreateResp.class).
                setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<QrCodeOrderCreateResp>(this, "创建扫码付订单失败") {
            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(QrCodeOrderCreateResp resp) {
                try {
                    progressDialog.dismiss();
                    // A null response only dismisses the progress dialog; no order number is
                    // stored and no payment starts.
                    if (resp != null) {
                        orderNumber = resp.getOrderNumber();
                        pay(orderNumber);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                }
            }
        });
    }

    private void pay(final String orderNumber) {
        // An empty order number starts nothing. Otherwise the flow is marked unfinished until a
        // channel reports.
        if (StringUtil.isEmpty(orderNumber)) return;
        isFinishFlow = false;
        // Clearing before registering leaves a single "weixinPay" handler, even when pay runs
        // again for a new order.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... args) {
                isFinishFlow = true;
                int resultCode = (int) args[0];
                // Result code 0 counts as success; every other code is a failure.
                switch (resultCode) {
                    case 0:
                        intoQrcodePayResult(true, orderNumber, "");
                        break;
                    default:
                        intoQrcodePayResult(false, orderNumber, "");
                        break;
                }
            }
        }));

        HttpPayFlowUtil.HttpPayFlowListener payFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... args) {
                // Maps each pay-flow outcome to the result screen. Only the submit-failure case
                // passes on the code carried in args[1].
                isFinishFlow = true;
                PayFlowEnum flowEnum = (PayFlowEnum) args[0];
                switch (flowEnum) {
                    case PayFlowEnumPlayOrder:
                        intoQrcodePayResult(false, orderNumber, "");
                        break;
                    case PayFlowEnumPlayCashierNo:
                        intoQrcodePayResult(false, orderNumber, "");
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        intoQrcodePayResult(true, orderNumber, "");
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        String code = (String) args[1];
                        intoQrcodePayResult(false, orderNumber, code);
                        break;
                }
            }
        };

        // When the pay utility reports this extra event, the coupon is released and the flow is
        // marked unfinished again.
        HttpPayFlowUtil.setAdditionalPayFlowListener(new HttpPayFlowUtil.AdditionalPayFlowListener() {
            @Override
            public void additionalPayFlowDeal(Object... args) {
                isFinishFlow = false;
                releaseCoupon(orderNumber);
            }
        });

        // Builds the pay order from the order number and the TRADE10001 business code, then starts
        // the flow with the listener above.
        SqbjCreateGigoldOrder sqbjCreateGigoldOrder = new SqbjCreateGigoldOrder(QrcodePayDetailActivity.this, orderNumber, BizEntityEnum.TRADE10001.getCode());
        HttpPayFlowUtil.Ipay(QrcodePayDetailActivity.this, sqbjCreateGigoldOrder, payFlowListener);
    }

    private void intoQrcodePayResult(boolean isSuccess, String orderNumber, String resultCode) {
        // Opens the result screen through QrcodePayResultActivity.check; any failure, including
        // cancel, also releases the order's coupon.
        QrcodePayResultActivity.check(QrcodePayDetailActivity.this, isSuccess, orderNumber, resultCode);
        if (!isSuccess) {
            releaseCoupon(orderNumber);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored and leave isFinishFlow unchanged.
        if (data == null) {
            return;
        }
        isFinishFlow = true;
        // Reads the "pay_result" extra and compares it without regard to case. Any value other
        // than success, fail or cancel marks the flow finished without opening a result screen.
        String pay_result = data.getExtras().getString("pay_result");
        if (pay_result.equalsIgnoreCase("success")) {
            intoQrcodePayResult(true, orderNumber, "");
        } else if (pay_result.equalsIgnoreCase("fail")) {
            intoQrcodePayResult(false, orderNumber, "");
            releaseCoupon(orderNumber);
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            intoQrcodePayResult(false, orderNumber, "取消付款");
        }
    }

    @Override
    public void onPayEnd(String orderNo) {
        isFinishFlow = true;
        switch (orderNo) {
            case "01":
                intoQrcodePayResult(true, orderNumber, "");
                break;
            case "02":
                intoQrcodePayResult(false, orderNumber, "");
                releaseCoupon(orderNumber);
                break;
            case "03":
                intoQrcodePayResult(false, orderNumber, "取消付款");
                break;
        }
    }

    private void releaseCoupon(String orderNumber) {
        // The request result is only logged; the screen does not change either way.
        HttpReleaseCouponsUserRsqBean req = new HttpReleaseCouponsUserRsqBean();
        req.setOrderNumber(orderNumber);
        new JsonBeanRequestEngine.Builder<>(this, "https://api.shop-service.example/bapi/coupon/releaseCouponsUser.do", HttpReleaseCouponsUserRspBean.class).
                setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<HttpReleaseCouponsUserRspBean>(this) {
            @Override
            public void onError(VolleyError error) {
                Log.e(TAG, "onError: release coupons fail");
            }

            @Override
            public void onResponse(HttpReleaseCouponsUserRspBean response) {
                Log.e(TAG, "onResponse: release coupons success");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the pay-flow listener and the "weixinPay" handler, so their anonymous classes
        // stop referencing this destroyed activity.
        super.onDestroy();
        HttpPayFlowUtil.setAdditionalPayFlowListener(null);
        MessageManager.manager().clearMessage("weixinPay");
    }

    @Override
    protected void onResume() {
        // Returning to this screen with an order whose flow has not reported a result, such as
        // after leaving the payment page, sends a coupon release request.
        super.onResume();
        if (StringUtil.isNotEmpty(orderNumber) && !isFinishFlow) {
            releaseCoupon(orderNumber);
        }

    }
}
