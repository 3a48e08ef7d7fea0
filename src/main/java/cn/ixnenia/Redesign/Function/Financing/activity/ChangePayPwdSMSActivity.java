/*
 * Runs the SMS-code step of changing the pay password. Opening the screen reads the phone number
 * from SharedPreferencesUtil, then at once shows the masked-number tip and starts the resend
 * countdown, as if a code had already been sent. A background thread counts down and posts
 * messages to a Handler that updates the resend button. The button stays disabled until the
 * countdown ends; tapping it then requests a new code and restarts the countdown on success.
 * Tapping next sends the typed code to be checked and, on success, opens InputNewPaypwdActivity,
 * passing on the flag extra this screen was launched with.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.request.CheckVfCodeRequest;
import cn.ixnenia.Redesign.Function.Financing.model.request.SMSCodeRequest;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

/**
 * 修改支付密码的短信验证码页面
 */
@LAYOUT(R.layout.activity_resetpwd_getvfcode)
public class ChangePayPwdSMSActivity extends BaseActivity {
    @ID(R.id.reset_codeEdt)
    private EditText vfcodeEdt;
    @ID(R.id.reset_code_tips)
    private TextView vfcodeTips;
    @ID(R.id.reset_getCodeBtn)
    private Button getVfcodeBtn;
    @ID(R.id.reset_vfcode_nextBtn)
    private Button nextBtn;

    /**
     * Message codes shared by the countdown thread, the request callbacks and the handler; the
     * handler tells messages apart only by these values.
     */
    private static final int UPDATE_COUNT = 1;
    private static final int COUNT_OVER = 2;
    private static final int GETSMSCODESUCCESS = 3;
    private static final int CHECKSMSCODESUCCESS = 4;

    /**
     * Taken from the launching intent and only passed on to InputNewPaypwdActivity; it is never
     * read here.
     */
    private String flag;
    /**
     * Masked in the tip text, which needs at least 11 characters, and sent as the target of every
     * code request.
     */
    private String mobilePhone;

    @Override
    public void event() {
        // Only clickable after a countdown has ended, because the handler disables this button
        // when a countdown starts.
        getVfcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSMSCode();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMethod();
            }
        });

        // Every edit re-checks the field, so the next button follows the field's content,
        // including when onResume clears it.
        vfcodeEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                judgeBtnIsEnable();

            }
        });
    }

    @Override
    public void layout() {
        getTitleManager().setTitle("设置支付密码");
        // Throws if the activity is started without extras, so callers must always supply a
        // bundle.
        flag = getIntent().getExtras().getString("flag");

        mobilePhone = SharedPreferencesUtil.getInstance(this).getPhone();
        vfcodeTips.setVisibility(View.INVISIBLE);
        // No code request is made here; the handler shows the tip and starts the countdown
        // straight away.
        sendHandlerMsg(GETSMSCODESUCCESS, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the text fires the watcher, so returning from the next screen leaves the field
        // empty and the next button re-checked.
        vfcodeEdt.setText("");
    }

    /**
     * Enables next exactly when MethodUtils does not judge the raw, untrimmed text empty.
     */
    private void judgeBtnIsEnable() {
        boolean isEnable = MethodUtils.getInstance().judgeStrIsEmpty(vfcodeEdt.getText().toString());
        if (isEnable) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    /**
     * Written only by the countdown runnable; the handler reads the value carried in each message,
     * not this field.
     */
    private int count;
    /**
     * Created on the UI thread, so messages posted from the countdown thread are handled there,
     * where views may be touched.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GETSMSCODESUCCESS) {
                vfcodeTips.setVisibility(View.VISIBLE);
                // For example, 13812345678 is shown as 138****5678; a number shorter than 11
                // characters would make substring throw.
                vfcodeTips.setText("已发送校验码到你的手机" + mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, 11));
                getVfcodeBtn
                        .setEnabled(false);

                // The button is disabled first, so it cannot start a second thread while one runs;
                // both would share the single count field.
                new Thread(runnable).start();
            } else if (msg.what == UPDATE_COUNT) {

                int count = (Integer) msg.obj;
                // Values outside 1 to 90 leave the old text but still grey the button.
                if (count > 0 && count <= 90) {
                    getVfcodeBtn.setText(count + "s后重发");
                }

                getVfcodeBtn.setTextColor(getResources().getColor(R.color.texthint));

            } else if (msg.what == COUNT_OVER) {
                // Re-enabling here is the only way the resend button becomes clickable again.
                getVfcodeBtn.setEnabled(true);
                getVfcodeBtn.setText("重新发送");
                getVfcodeBtn.setTextColor(getResources().getColor(R.color.blue));
            } else if (msg.what == 11) {
                showShortToast("网络异常");
            }
        }
    };

    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // 60秒倒计时，每秒刷新一次按钮文字
            count = 60;
            // Pre-decrement means the posted values are 59 down to 1, one per second, so the wait
            // is about 59 seconds before COUNT_OVER.
            while (--count > 0) {
                sendHandlerMsg(UPDATE_COUNT, count);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Sent after the loop even if a sleep was interrupted, so the button is always
            // restored.
            sendHandlerMsg(COUNT_OVER, null);
        }
    };

    /**
     * 向handler发送消息
     */
    private void sendHandlerMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 获取验证码
     */
    private void getSMSCode() {

        // The dialog is dismissed in both callbacks, so it never outlives the request.
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        SMSCodeRequest smsCodeRequest = new SMSCodeRequest();
        smsCodeRequest.setMobileNum(mobilePhone);
        // Uses the same business type as the check request in CheckvfCode.
        smsCodeRequest.setBusinessType("4");
        String url = UrlManager.GETCODE;
        JsonBeanRequestEngine<HttpCommonModel> engine = new JsonBeanRequestEngine.Builder<>(
                this, url, HttpCommonModel.class
        )
                .setReqEntity(smsCodeRequest)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "获取短信验证码失败") {


            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(HttpCommonModel o) {
                progressDialog.dismiss();
                try {
                    // Success reuses the GETSMSCODESUCCESS path, which refreshes the tip and
                    // starts a new countdown.
                    sendHandlerMsg(GETSMSCODESUCCESS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下一步：检查验证码非空后提交校验
     */
    private void nextMethod() {
        // The code is trimmed here, unlike in judgeBtnIsEnable, so a code typed with spaces around
        // it is sent without them.
        String vfcode = vfcodeEdt.getText().toString().trim();

        if (MethodUtils.getInstance().judgeStrIsEmpty(vfcode)) {
            Toast.makeText(ChangePayPwdSMSActivity.this, "请输入短信验证码",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            CheckvfCode(vfcode);
        }

    }


    /**
     * Sends only the code and business type; the phone number is not part of this request.
     */
    private void CheckvfCode(String vfcode) {
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);
        progressDialog.show();
        CheckVfCodeRequest checkVfCodeRequest = new CheckVfCodeRequest();
        checkVfCodeRequest.setSmsCode(vfcode);
        checkVfCodeRequest.setBusinessType("4");
        String url = UrlManager.CHECKSMSCODE;
        JsonBeanRequestEngine<HttpCommonModel> engine = new JsonBeanRequestEngine.Builder<>(
                this, url, HttpCommonModel.class
        )
                .setReqEntity(checkVfCodeRequest)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this, "短信验证码校验失败") {


            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(HttpCommonModel o) {
                progressDialog.dismiss();
                try {
                    // This activity is not finished, so going back returns here, where onResume
                    // clears the field.
                    gotoInputNewPaypwdActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void gotoInputNewPaypwdActivity() {
        Intent intent = new Intent(ChangePayPwdSMSActivity.this, InputNewPaypwdActivity.class);
        // Forwards the flag unchanged from this screen's own intent.
        intent.putExtra("flag", flag);
        startActivity(intent);
    }


}
