/*
 * Shows a payment password page that sends the completed password to the dialog listener as
 * PWD_FINISH, and sends CANCLE_PAY once a cancel has been confirmed in a second dialog. creatView
 * inflates a new view on every call, applies a title set beforehand with setTitle, styles the
 * masked PwdView, and calls its rest() again after a short delay. Tapping the cancel image opens
 * the confirm dialog, whose button code decides whether the payment is dropped or entry continues.
 */
package com.soltelor.ljy.chat.mvc.pay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.AnimationDialog;
import com.soltelor.ljy.frame.view.PwdView;
import com.soltelor.ljy.frame.view.dialog.DialogView;

public class PayPwdDialogView extends DialogView {
    public static final String PWD_FINISH = "pwdFinish";
    public static final String CANCLE_PAY = "canclePay";
    /**
     * Read only inside creatView, so it must be set before the view is created; later changes do
     * not update a view already shown.
     */
    private String title;

    public PayPwdDialogView(Context context) {
        super(context);
    }

    /**
     * Kept as a field so the confirm dialog's own click callback can dismiss it; it is assigned
     * before showDialog, so it is set by the time a button is clicked.
     */
    private AnimationDialog cancleAnimationDialog;

    @Override
    public View creatView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat_input_pwd, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titlrTxt = view.findViewById(R.id.input_pwd_title_txt);
        // A null or empty title leaves the layout's default text in place.
        if (StringUtil.isNotEmpty(title)) {
            titlrTxt.setText(title);
        }
        final PwdView pwdView = view.findViewById(R.id.input_pwd_view);
        pwdView.setPwd(true);
        pwdView.setStrokeWidth(5);
        pwdView.setStrokeColor(0xffc7c7cc);
        pwdView.setBackgroundColor(0xffefeff4);
        pwdView.setLineColor(0xffefeff4);
        pwdView.setPwdCompleteListener(new PwdView.PwdCompleteListener() {
            @Override
            public void completePwdInput(String pwd) {
                if (getDialogViewListener()!=null){
                    // The entered password travels as the event's second argument.
                    getDialogViewListener().dialogViewOptEvent(PWD_FINISH,pwd);
                }
            }

            @Override
            public void isPwdInput(String pwd) {

            }
        });

        pwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field calls rest(), the same call the delayed task below makes.
                pwdView.rest();
            }
        });
        view.findViewById(R.id.input_pwd_cancle_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleAnimationDialog = DialogFactory.creatSimpleSure(getContext(), "确定取消支付吗？", "继续支付", "取消支付", new DialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View v, Object... arg) {
                        cancleAnimationDialog.dismiss();
                        // The confirm dialog is dismissed for every code; only code 1 emits
                        // CANCLE_PAY, and any other code leaves password entry open.
                        switch ((int)arg[0]){
                            case 1:
                                if (getDialogViewListener()!=null){
                                    getDialogViewListener().dialogViewOptEvent(CANCLE_PAY);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                cancleAnimationDialog.showDialog();
            }
        });
        // About 500 ms after the view is built, rest() runs on the main thread through a Handler
        // on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdView.rest();
            }
        },500);
        return view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
