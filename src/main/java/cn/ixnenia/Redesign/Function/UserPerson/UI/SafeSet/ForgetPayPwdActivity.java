/*
 * Runs the SMS-code check used both when setting a payment password and when resetting one, and
 * opens SetPayPwdActivity once the server accepts the code. The injected state picks the title and
 * is passed on unchanged to the next screen. layout() wires the input watcher and then requests a
 * code at once, so a code is sent as soon as the screen is built. The resend link repeats that
 * request, and the next button submits the typed code. A progress dialog covers the verification
 * call and is dismissed in each of its three callbacks.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode.HttpCodeRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode.HttpSendSmsCodeRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode.HttpSendSmsCodeRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode.HttpVerifySmsCodeRequest;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.SmsCodeTextView;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

@FLOW("smsCodeFlow")
@LAYOUT(R.layout.activity_forget_pay_pwd)
public class ForgetPayPwdActivity extends BaseActivity{

    /**
     * These two constants are the only values initTitleManager switches on; any other state leaves
     * the title as the base class set it.
     */
    public static final String SET_STATUS = "set_status";//设置支付密码
    public static final String FORGET_STATUS = "forget_status";//忘记支付密码

    /**
     * Read under the same "state" key that FreePayPwdActivity puts in its bundle; used for the
     * title and forwarded in verifySmsCode.
     */
    @RESOURE("state")
    private String state;

    @ID(R.id.forget_pay_pwd_hint_txt)
    private TextView hintTxt;
    @ID(R.id.forget_pay_pwd_verification_code_edt)
    private EditText verificationCodeEdt;
    /**
     * The onClick switch below handles this id and the next button's id; other clicks only reach
     * super.onClick.
     */
    @ID(isBindListener = true,value = R.id.forget_pay_pwd_repeat_send_txt)
    private SmsCodeTextView repeatSendTxt;
    @ID(isBindListener = true,value = R.id.forget_pay_pwd_next_btn)
    private Button nextBtn;

    private ProgressDialogUtil progressDialogUtil;

    @Override
    public void initTitleManager() {
        super.initTitleManager();

        // A string switch, so the case labels must match the constants exactly, case included.
        switch (state){
            case SET_STATUS:
                getTitleManager().setTitle("设置支付密码");
                break;
            case FORGET_STATUS:
                getTitleManager().setTitle("忘记支付密码");
                break;
        }
        // The back arrow is hidden and replaced by a text cancel action handled in backAction.
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("取消");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();

        // The phone number is masked with "*" before display, and the text is set before the send
        // request returns, so it shows even if sending fails.
        hintTxt.setText("已发送验证码到你的手机"+ StringUtil.hideString(SharedPreferencesUtil.getInstance(this).getphone_name(), "*"));
        verificationCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the code field holds text, so verifySmsCode never
                // submits an empty code.
                nextBtn.setEnabled(StringUtil.isNotEmpty(verificationCodeEdt.getText().toString()));
                // The colour is read back from isEnabled, so it must follow setEnabled to match
                // the new state.
                nextBtn.setTextColor(nextBtn.isEnabled() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.txt_unselect));
            }
        });

        // The first code is requested while the screen is laid out, with no user action.
        sendSmsCode();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.forget_pay_pwd_repeat_send_txt:
                repeatSend();
                break;
            case R.id.forget_pay_pwd_next_btn:
                next();
                break;

        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(){
        // The countdown starts before the request is made and keeps running whatever the outcome.
        repeatSendTxt.startLoop();

        HttpSendSmsCodeRequest httpSendSmsCodeRequest = new HttpSendSmsCodeRequest();

        HttpSendSmsCodeRequestModel requestModel = new HttpSendSmsCodeRequestModel();
        requestModel.setTestType("0");

        httpSendSmsCodeRequest.setHttpRequestModel(requestModel);
        // Every outcome only shows a toast; failure and error give the same message, and the
        // countdown is not stopped.
        httpSendSmsCodeRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpSendSmsCodeRequest>() {
            @Override
            public void responseSuccess(HttpSendSmsCodeRequest o) {
                showLongToast("验证码发送成功");
            }

            @Override
            public void responseFaile(Object... objects) {
                showLongToast("验证码发送失败");
            }

            @Override
            public void responseError(Object... objects) {
                showLongToast("验证码发送失败");
            }
        });

        httpSendSmsCodeRequest.submitRequest();
    }

    /**
     * 再次发送短信验证码
     */
    private void repeatSend(){
        // A resend is the same request as the first send, including a fresh countdown.
        sendSmsCode();
    }

    /**
     * 验证短信验证码
     */
    private void verifySmsCode(){

        // Kept in a field so the anonymous callbacks below can dismiss it.
        progressDialogUtil = new ProgressDialogUtil(this,"验证中");
        progressDialogUtil.show();
        HttpVerifySmsCodeRequest httpVerifySmsCodeRequest = new HttpVerifySmsCodeRequest();

        HttpCodeRequestModel requestModel = new HttpCodeRequestModel();
        // The code is sent exactly as typed, without trimming.
        requestModel.setSmsCode(verificationCodeEdt.getText().toString());

        httpVerifySmsCodeRequest.setHttpRequestModel(requestModel);

        httpVerifySmsCodeRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpVerifySmsCodeRequest>() {
            @Override
            public void responseSuccess(HttpVerifySmsCodeRequest o) {
                progressDialogUtil.dismiss();
                // Success needs a response model whose rspCd equals "00000", ignoring case;
                // anything else counts as a wrong code.
                if(o.getHttpResponseModel() != null && o.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")){
                    Bundle msg = new Bundle();
                    // The state is forwarded so the next screen gets the same set or forget mode
                    // this screen was opened with.
                    msg.putString("state",state);
                    openActivity(SetPayPwdActivity.class,msg,true);
                }else{
                    showShortToast("短信验证码错误");
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                progressDialogUtil.dismiss();
                // A transport failure shows the same wrong-code message as a rejected code.
                showShortToast("短信验证码错误");
            }

            @Override
            public void responseError(Object... objects) {
                progressDialogUtil.dismiss();
                showShortToast("短信验证码错误");
            }
        });

        httpVerifySmsCodeRequest.submitRequest();
    }

    /**
     * 下一步
     */
    private void next(){
        verifySmsCode();
    }

    @Override
    public void backAction() {
        super.backAction();
        // After the base back handling, finishBase closes this screen.
        finishBase();
    }
}
