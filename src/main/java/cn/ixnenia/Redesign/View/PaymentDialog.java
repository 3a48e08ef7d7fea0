/*
 * Builds a payment dialog that slides up from the bottom, lets the user pick WeChat Pay or Alipay,
 * and reports the choice as a string event. A static build method wraps a PaymentDialogView in a
 * PaymentDialog. The dialog's setters write straight into that view's text fields. The view
 * inflates its layout once and wires the rows and check boxes according to which payment methods
 * are allowed. On confirm or close it calls the DialogViewListener's dialogViewOptEvent with
 * WX_PAY, ALI_PAY, NO_CHOOSE or CLOSE.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;

import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Bottom-sheet payment dialog. The text fields are held by each PaymentDialogView and are assigned
 * only in its initView, so they stay null until the content view has been created; every
 * setter relies on that.
 */
public class PaymentDialog extends AnimationDialog {

    /**
     * Holds the same view that was passed to the superclass, so the setters can reach its text
     * fields. It stays null when the constructor receives any other kind of DialogView, and the
     * setters need it to be non-null.
     */
    private PaymentDialogView mPaymentDialogView;
    /**
     * Event strings sent to dialogViewOptEvent: the confirm button sends WX_PAY, ALI_PAY or
     * NO_CHOOSE, and the close icon sends CLOSE.
     */
    public static String WX_PAY="wxPay";
    public static String ALI_PAY="aliPay";
    public static String NO_CHOOSE="noChoose";
    public static String CLOSE = "close";

    public PaymentDialog(Context context, DialogView dialogView) {
        super(context, dialogView);
        if (dialogView instanceof PaymentDialogView) {
            mPaymentDialogView = (PaymentDialogView) dialogView;
        }
    }
    /**
     * True for both flags shows both rows with Alipay preselected, and a single true flag shows
     * only that row, preselected. With neither flag set, the rows and boxes stay as the layout
     * defines them and no toggle handlers are attached.
     */
    public static PaymentDialog build(Context context,boolean isWxPay,boolean isAliPay,DialogView.DialogViewListener dialogViewListener){
        PaymentDialogView paymentDialogView = new PaymentDialogView(context,isWxPay,isAliPay);
        paymentDialogView.setDialogViewListener(dialogViewListener);
        PaymentDialog paymentDialog = new PaymentDialog(context,paymentDialogView);
        paymentDialog.setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        return paymentDialog;
    }

    /**
     * Leaves both flags false, so initView wires no row or check box handlers. Confirm then
     * reports whatever state the layout gives the check boxes, or NO_CHOOSE if neither is checked.
     */
    public static PaymentDialog build(Context context,DialogView.DialogViewListener dialogViewListener){
        PaymentDialogView paymentDialogView = new PaymentDialogView(context);
        paymentDialogView.setDialogViewListener(dialogViewListener);
        PaymentDialog paymentDialog = new PaymentDialog(context,paymentDialogView);
        paymentDialog.setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        return paymentDialog;
    }

    /**
     * A null or empty amount is ignored, and the text already shown stays.
     */
    public void setPaymentCash(String paymentCashStr){
        if (TextUtils.isEmpty(paymentCashStr)){
            return;
        }
        mPaymentDialogView.mTvCash.setText(paymentCashStr);
    }
    /**
     * There is no empty check here, so null or empty text clears the current description.
     */
    public void setDes(String htmlText){
        mPaymentDialogView.tvPaymentDaijiao.setText(htmlText);
    }
    public void setTitleName(String htmlText){
        mPaymentDialogView.tvPaymentInfo.setText(htmlText);
    }

    /**
     * Null or empty text is ignored. Otherwise the string resource payment_dialog_05 is prepended
     * with no separator, so "9.90" shows as the resource text immediately followed by 9.90.
     */
    public void setConfirmText(String paymentText){
        if (TextUtils.isEmpty(paymentText)){
            return;
        }
        String paymentInfo = LehomeApplication.getAppContext().getString(R.string.payment_dialog_05);
        mPaymentDialogView.mTvConfirm.setText(paymentInfo+paymentText);
    }




    /**
     * Content view of the dialog; the two flags decide, once at inflation, which payment rows
     * appear and how the check boxes are kept in step.
     */
    public static class PaymentDialogView extends DialogView {
        //是否可以选择微信支付
        private boolean isWxPay;
        //是否可以选择支付宝支付
        private boolean isAliPay;
        /**
         * Cached inflated layout, non-null after the first creatView call.
         */
        private View contentView;
        private TextView mTvCash;
        private TextView mTvConfirm;
        private TextView tvPaymentInfo;
        private TextView tvPaymentDaijiao;

        public PaymentDialogView(Context context) {
            super(context);
        }
        public PaymentDialogView(Context context,boolean isWxPay,boolean isAliPay) {
            super(context);
            this.isWxPay=isWxPay;
            this.isAliPay=isAliPay;
        }

        @Override
        public View creatView() {
            // Inflating and wiring happen only on the first call. Repeat calls return the same
            // view with a single set of listeners, and changing the flags afterwards has no
            // effect.
            if (contentView==null){
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_payment_view, null);
                initView(contentView);
            }
            return contentView;
        }

        private void initView(View view){
            // The check boxes are locals captured by the handlers below; only the four text views
            // are kept in fields for the dialog's setters.
            RelativeLayout rlWxPay = (RelativeLayout) view.findViewById(R.id.rlWx);
            RelativeLayout rlAliPay = (RelativeLayout) view.findViewById(R.id.rlAliPay);
            mTvCash = (TextView) view.findViewById(R.id.tv_payment_cash);
            CheckBox mCbWeixin = view.findViewById(R.id.cbweixinPay);
            CheckBox mCbAlipay = view.findViewById(R.id.cbAliPay);
            mTvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
            tvPaymentInfo = (TextView) view.findViewById(R.id.tv_payment_info);
            tvPaymentDaijiao = (TextView) view.findViewById(R.id.tv_payment_daijiao);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_payment_close);

            // With both methods allowed, the two boxes act as a radio pair. Alipay starts checked,
            // and every handler below leaves exactly one box checked.
            if (isWxPay&&isAliPay) {
                rlAliPay.setVisibility(View.VISIBLE);
                rlWxPay.setVisibility(View.VISIBLE);
                mCbAlipay.setChecked(true);
                // Tapping either row flips the selection to the other method, so WeChat checked
                // becomes Alipay checked and the reverse.
                rlWxPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCbWeixin.isChecked()){
                            mCbWeixin.setChecked(false);
                            mCbAlipay.setChecked(true);
                        }else{
                            mCbWeixin.setChecked(true);
                            mCbAlipay.setChecked(false);
                        }
                    }
                });
                rlAliPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCbAlipay.isChecked()){
                            mCbAlipay.setChecked(false);
                            mCbWeixin.setChecked(true);
                        }else{
                            mCbAlipay.setChecked(true);
                            mCbWeixin.setChecked(false);
                        }
                    }
                });
                // Covers taps on the box itself: unchecking one box checks the other, so the pair
                // never ends with neither checked. The setChecked calls here fire the other box's
                // listener, which only sets states already in place, so the chain stops after one
                // hop.
                mCbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked){
                            mCbWeixin.setChecked(true);
                            mCbAlipay.setChecked(false);
                        }else {
                            mCbWeixin.setChecked(false);
                            mCbAlipay.setChecked(true);
                        }
                    }
                });
                mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked){
                            mCbAlipay.setChecked(true);
                            mCbWeixin.setChecked(false);
                        }else {
                            mCbAlipay.setChecked(false);
                            mCbWeixin.setChecked(true);
                        }
                    }
                });
            }else {
                // With a single method allowed, the other row is hidden and the visible box can be
                // unchecked by a tap, which is how confirm can end up sending NO_CHOOSE.
                if (isWxPay){
                    rlWxPay.setVisibility(View.VISIBLE);
                    rlAliPay.setVisibility(View.GONE);
                    mCbWeixin.setChecked(true);
                    rlWxPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCbWeixin.isChecked()) {
                                mCbWeixin.setChecked(false);
                            } else {
                                mCbWeixin.setChecked(true);
                            }
                        }
                    });
                    mCbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                mCbWeixin.setChecked(true);
                            } else {
                                mCbWeixin.setChecked(false);
                            }
                        }
                    });
                }else if (isAliPay){
                    rlWxPay.setVisibility(View.GONE);
                    rlAliPay.setVisibility(View.VISIBLE);
                    mCbAlipay.setChecked(true);
                    rlAliPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCbAlipay.isChecked()){
                                mCbAlipay.setChecked(false);
                            }else{
                                mCbAlipay.setChecked(true);
                            }
                        }
                    });
                    mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked){
                                mCbAlipay.setChecked(true);
                            }else {
                                mCbAlipay.setChecked(false);
                            }
                        }
                    });
                }
            }
            // throttleFirst passes the first tap and drops any others within the next second; for
            // example, taps at 0 ms, 400 ms and 1200 ms yield events at 0 ms and 1200 ms.
            RxView.clicks(mTvConfirm).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // WeChat is tested first, so it would win if both boxes were checked; with no
                    // listener set, the tap does nothing.
                    if (getDialogViewListener() != null) {
                        if (mCbWeixin.isChecked()) {
                            getDialogViewListener().dialogViewOptEvent(WX_PAY);
                        }else if (mCbAlipay.isChecked()) {
                            getDialogViewListener().dialogViewOptEvent(ALI_PAY);
                        }else {
                            getDialogViewListener().dialogViewOptEvent(NO_CHOOSE);
                        }
                    }
                }
            });
            // Close reports CLOSE through the same listener and, unlike confirm, is not throttled.
            ivClose.setOnClickListener(view1 -> {
                getDialogViewListener().dialogViewOptEvent(CLOSE);
            });
        }
    }
}
