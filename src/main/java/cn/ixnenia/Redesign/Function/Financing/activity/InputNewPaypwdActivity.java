/*
 * Collects a new six-digit pay password and hands it to SetPaypwdActivity once the sixth digit is
 * typed. Unless isFirstSet is "true", a password equal to oldPwd is rejected with a toast. The
 * entry is then cleared by a two-step message path: CLEAREDIT starts a 600 ms Timer, and its
 * REFRESTEDIT message clears the field back on the handler's thread. onResume also clears the
 * field, so coming back from the next screen starts fresh.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.PayPwdEdit;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置支付密码
 */
@LAYOUT(R.layout.activity_changepaypwd)
@FLOW("jqySetPwd")
public class InputNewPaypwdActivity extends BaseActivity {
    @ID(R.id.changepwd_PaypwdTips)
    private TextView tips;
    @ID(R.id.changepwd_PaypwdEt)
    private PayPwdEdit newPwdEdt;
    @ID(R.id.changePaypwdBtn)
    private Button changePayPwdBtn;

    /**
     * Compared with the literal string "true"; any other value, null included, turns on the
     * old-password check.
     */
    private String isFirstSet;
    /**
     * A null value never equals the typed password, so that check then lets the entry pass.
     */
    private String oldPwd;

    @Override
    public void event() {
        newPwdEdt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String pwd = newPwdEdt.getCount();
                // Exactly 6 triggers the check, so the password goes on as soon as the sixth digit
                // is typed.
                if (pwd.length() == 6) {
                    judgeEdt(pwd);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }

    @Override
    protected void onResume() {
        // Clearing on resume means a return from SetPaypwdActivity shows an empty entry.
        newPwdEdt.emptyEdit();
        super.onResume();
    }

    @Override
    public void layout() {
        getTitleManager().setTitle("设置支付密码");
        tips.setText("请输入新的6位数字支付密码");
        // Hidden because typing the sixth digit moves on by itself.
        changePayPwdBtn.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    Timer timer;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLEAREDIT) {
                // The clear is delayed by 600 ms, so the rejected sixth digit stays visible for a
                // moment before the field empties.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, so it posts back to the handler instead
                        // of touching the view.
                        sendHandlerMsg(REFRESTEDIT, null);
                    }
                }, 600);
            } else if (msg.what == REFRESTEDIT) {
                // Cancelling ends the Timer's background thread; null marks that no clear is
                // pending.
                timer.cancel();
                timer = null;
                newPwdEdt.emptyEdit();

            }
        }
    };

    private static final int CLEAREDIT = 1;

    private static final int REFRESTEDIT = 2;

    private void sendHandlerMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void judgeEdt(String newPwd) {
        if ("true".equals(isFirstSet)) {
            // 第一次
            gotoCommitPaypwdActivity(newPwd);
        } else {
            // For example, with oldPwd "123456", typing 123456 shows the toast and clears the
            // field, while any other six digits go on.
            if (newPwd.equals(oldPwd)) {
                showShortToast("新密码不能与旧密码相同");
                sendHandlerMsg(CLEAREDIT, null);
                return;
            } else {
                gotoCommitPaypwdActivity(newPwd);
            }
        }
    }

    private void gotoCommitPaypwdActivity(String newPwd) {
        Intent intent = new Intent(InputNewPaypwdActivity.this, SetPaypwdActivity.class);
        // The plain new password is the only extra passed on, under the key "pwd".
        intent.putExtra("pwd", newPwd);
        startActivity(intent);
    }
}
