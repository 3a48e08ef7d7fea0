/*
 * Invites a signed-out user to claim a gift bag by logging in. init shows a fixed amount line and
 * wires tvGet. If the stored token is empty, tvGet starts the SMS login screen, and the dialog
 * closes whether or not login was needed. Outside taps and the back key are both blocked, so tvGet
 * is the only in-dialog control that closes it.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

/**
 * 提示Dialog
 */

public class LoginBeforeGetChanceDialog extends Dialog {

    Context mContext;
    String title;

    public LoginBeforeGetChanceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LoginBeforeGetChanceDialog(Context context, int theme) {
        // The theme argument is not used; the fixed dialog style is applied.
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected LoginBeforeGetChanceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.before_login_dialog, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        TextView tvGet = ((TextView) view.findViewById(R.id.tvGet));
        TextView tvLoginBeforeDes = ((TextView) view.findViewById(R.id.tvLoginBeforeDes));
        // The amount 2880 is written directly into the markup rather than passed in.
        tvLoginBeforeDes.setText(Html.fromHtml("<font color='#FFDBDBDB'>获得 </font><font color='#FF7171'>2880</font><font color='#FFDBDBDB'>金豆礼包</font>"));
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断用户是否登陆
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getToken())) {
                    mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
                }
                dismiss();
            }
        });
    }

    /**
     * Only stores the title; nothing in this class reads it back.
     */
    public void setData(String title) {
        this.title = title;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for the back key skips the base class's handling, so pressing back does
        // not cancel the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
