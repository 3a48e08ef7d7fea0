/*
 * Builds the password-entry content for a payment dialog and reports user actions through the
 * DialogView listener. Finishing the password sends PWD_FINISH with the entered text. Confirming
 * cancellation in a second dialog posts a payResult message and sends CANCLE_PAY. The title must
 * be set before creatView runs, since it is read only while the view is inflated.
 */
package cn.ixnenia.Redesign.Dialog.Pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeTopupActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;

/**
 * 密码输入框Dialog内容视图
 */
public class PayPwdDialogView extends DialogView {
    public static final String CANCLE_PAY = "canclePay";
    public static final String PWD_FINISH = "pwdFinish";

    /**
     * Kept in a field so that the confirmation dialog's own click listener can dismiss it.
     */
    private AnimationDialog cancleAnimationDialog;

    public PayPwdDialogView(Context context) {
        super(context);


    }

    @Override
    public View creatView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sqbj_dialog_input_pwd, null);
        // Gives full width and wrapped height to the inflated root, which has no parent to supply
        // layout params.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        {
            //模块标题
            TextView titleTxt = (TextView) view.findViewById(R.id.input_pwd_title_txt);
            {
                // An empty or unset title leaves the layout's own title text.
                if (StringUtil.isNotEmpty(title)) {
                    titleTxt.setText(title);
                }
            }

            final SQBJPwdView pwdView = (SQBJPwdView) view.findViewById(R.id.input_pwd_view_sqbj);
            pwdView.setPwd(true);
            pwdView.setStrokeWidth(5);
            pwdView.setStrokeColor(0xffc7c7cc);
            pwdView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_ui_base));
            pwdView.setLineColor(getContext().getResources().getColor(R.color.bg_ui_base));
            pwdView.setPwdCompleteListener(new SQBJPwdView.PwdCompleteListener() {
                @Override
                public void isPwdInput(String pwd) {

                }

                @Override
                public void completePwdInput(String pwd) {
                    // With no listener set, a completed password is dropped.
                    if (getDialogViewListener() != null) {
                        getDialogViewListener().dialogViewOptEvent(PWD_FINISH, pwd);
                    }
                }
            });
            pwdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the field calls rest(), the same call made after the 500 ms delay
                    // below.
                    pwdView.rest();
                }
            });

            view.findViewById(R.id.input_pwd_cancle_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String content = "确定取消支付吗？";
                    String sureTitle = "继续支付";
                    String cancleTitle = "取消支付";

                    // Top-up screens get top-up wording instead of payment wording in the
                    // confirmation dialog.
                    if (getContext() instanceof SmallChangeTopupActivity) {
                        content = "确定取消充值吗？";
                        sureTitle = "继续充值";
                        cancleTitle = "取消充值";
                    }

                    cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(getContext(), content, sureTitle, cancleTitle,
                            new AnimationDialogFactory.AnimationDialogEventListener() {
                                @Override
                                public void clickAnimationView(View v, Object... params) {
                                    // The confirmation dialog closes on any button; only a click
                                    // type of 1 cancels.
                                    cancleAnimationDialog.dismiss();

                                    // The first event parameter must be an Integer, or the cast
                                    // throws ClassCastException.
                                    int clickType = (Integer) params[0];
                                    if (clickType == 1) {
                                        // Notifies payResult subscribers that the payment was
                                        // given up, before telling this dialog's listener.
                                        MessageManager.manager().sendMessage("payResult", true, new Object[]{"你已放弃支付"});
                                        if (getDialogViewListener() != null) {
                                            getDialogViewListener().dialogViewOptEvent(PayPwdDialogView.CANCLE_PAY);
                                        }
                                    }
                                }
                            });
                    cancleAnimationDialog.showDialog();
                }
            });

            // Posted on the main looper, so rest() runs on the UI thread 500 ms after the view is
            // built, whichever thread calls creatView.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pwdView.rest();
                }
            }, 500);
        }

        return view;
    }


    /**
     * Read only inside creatView, so setting it afterwards does not update a view that is already
     * built.
     */
    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
