/*
 * Runs the SMS-code login screen. The phone field is reformatted into 3-4-4 groups, and once it
 * holds 11 digits a code is requested automatically, by SMS or by voice depending on the hint
 * view's tag. A second stream combines phone and code text to enable the login button. When the
 * agreement box is ticked and no login is running, that stream also logs in without a tap. Login
 * encrypts phone and code with a fresh per-request key, signs them, posts them, and hands a
 * token-bearing response to LoginUtils. The isSendSmsCodeing and isLoging flags keep these
 * automatic triggers from firing twice.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.View.SmsCodeTextView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.KeyboardUtil;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.housingsale.rspBean.HouseDetailRsp;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.common.utils.LocalTokenUtils;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.dialog.ShowAgreementDialog;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.encrypts.MyEncryUtils;
import com.android.networkengine.encrypts.NameValuePair;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.NetUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the SmsCodeTextView callback: when the countdown ends, smsCodeEnd re-checks whether
 * the send view may be enabled.
 */
@LAYOUT(R.layout.activity_login_bysms)
public class LoginBySmsActivity extends BaseActivity implements View.OnClickListener, SmsCodeTextView.SmsCodeImp {

    private final static String TAG = LoginBySmsActivity.class.getSimpleName();
    @ID(R.id.title)
    private TextView tvTitle;
    @ID(value = R.id.login_btn, isBindListener = true)
    private Button loginBtn;
    @ID(value = R.id.login_send_sms_code_txt, isBindListener = true)
    private SmsCodeTextView sendSmsCodeTxt;

    @ID(R.id.back)
    private Button btBack;
    @ID(value = R.id.login_sms_code_hint_txt, isBindListener = true)
    private TextView smsCodeHintTxt;
    @ID(R.id.login_mobile_edt)
    private EditText mobileEdt;
    @ID(R.id.login_sms_code_edt)
    private EditText smsCodeEdt;
    @ID(R.id.view_login_clean)
    private View mClean;
    @ID(R.id.checkbox)
    private CheckBox checkbox;
    @ID(value = R.id.tvRigister, isBindListener = true)
    private TextView tvRigister;
    private ShowAgreementDialog agreementDialog;
    private ProgressDialogUtil progressDialogUtil;
    @ID(value = R.id.login_agreement_txt, isBindListener = true)
    private TextView agreementTxt;
    /**
     * True from the start of sendSmsCode until its request answers or validation fails; while set,
     * the phone stream does not start another automatic send.
     */
    private boolean isSendSmsCodeing = false;
    /**
     * Static, so the 1.5 s window of isCanJump is shared by every instance of this screen; it
     * starts at 0, so the first check passes.
     */
    private static long lastLogintime;
    public SmsObserver smsObserver = null;
    /**
     * When false, both the back button and finish send the user to LeHomeActivity; when true they
     * only close this screen.
     */
    private boolean isForceFinish = false;

    public static boolean isJumpToSelect;
    /**短时间内屏蔽重复点击
     * @return
     */
    public static boolean isCanJump(){
        long curTime=System.currentTimeMillis();
        // Only an allowed call moves the timestamp, so with calls at 0 ms, 1000 ms and 1600 ms the
        // second is refused (1000 < 1500) and the third passes because it is still measured from
        // 0.
        if(curTime-lastLogintime<1500){
            return false;//1.5秒内不允许连续点击
        }else{
            lastLogintime=curTime;
            return true;//允许点击进行下一步
        }
    }
    @Override
    protected void layout() {
        super.layout();


        tvTitle.setText(R.string.login_title);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isForceFinish){
                    LeHomeActivity.goToLeHomeActivity(LoginBySmsActivity.this);
                }else{
                    finish();
                }
            }
        });

        String token = NetWorkUtilMAPI.getAccessToken(this);
        // Without a stored access token, LocalTokenUtils.getNoStatueToken is called before any
        // request from this screen.
        if (TextUtils.isEmpty(token)) {
            LocalTokenUtils.getNoStatueToken();
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String mobile = mobileEdt.getText().toString().replaceAll(" ", "");
                String smsCode = smsCodeEdt.getText().toString();
                // Mirrors the combined rule below: the button needs an 11-character phone with
                // spaces stripped and a 6-character code, and then follows the box, so unticking
                // disables it.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode) || mobile.length() != 11 || smsCode.length() != 6) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(isChecked);
                }
            }
        });
        //手机号规则
        Observable<CharSequence> mobileOB =
                RxTextView.textChanges(mobileEdt);
        //验证码规则
        Observable<CharSequence> vereur = RxTextView.textChanges(smsCodeEdt);

        // Each change is rebuilt into 3-4-4 form: pasting 13812345678 yields 138 1234 5678,
        // because a space is inserted before the 4th and 9th built characters. Spaces typed
        // elsewhere are dropped, while whatever sits at input positions 3 and 8 is kept.
        mobileOB.filter(charSequence -> charSequence != null)
                .map(charSequence -> {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < charSequence.length(); i++) {
                        // 格式化为 3-4-4，第 3、8 位保留分隔空格，其余位置的空格去掉
                        if (i == 3 || i == 8 || charSequence.charAt(i) != ' ') {
                            sb.append(charSequence.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }

                    }
                    // The text is written back only when it changed; setText re-emits the
                    // formatted value, which rebuilds to itself, so the loop stops after one
                    // round. Moving the cursor to the end keeps typing after the inserted spaces.
                    if (!TextUtils.isEmpty(sb.toString().trim()) &&
                            !sb.toString().equals(charSequence.toString())) {
                        mobileEdt.setText(sb.toString());
                        mobileEdt.setSelection(sb.length());
                    }
                    // Returned with its spaces; the later steps strip them, so only an all-digit
                    // 11-character number with no send in progress reaches sendSmsCode, and typing
                    // the 11th digit requests a code without a tap.
                    return sb.toString();
                }).filter(charSequence -> charSequence != null)
                .map(charSequence -> charSequence.replaceAll(" ", ""))
                .filter(charSequence -> TextUtils.isDigitsOnly(charSequence.trim()))
                .filter(charSequence -> charSequence.length() == 11)
                .filter(v -> !isSendSmsCodeing)
                .subscribe(charSequence -> {
                    //发送验证码
                    sendSmsCode();
                });

        // Re-evaluated on each change to either field: an 11-digit phone plus a 6-digit code
        // enables the button, anything else disables it. A valid pair then logs in automatically
        // if no login is running, MathUtil accepts the field's displayed text, and the box is
        // ticked. With the box unticked it stops before login(), so no agreement dialog appears
        // while typing.
        Observable.combineLatest(mobileOB, vereur,
                (charSequence, charSequence2) -> {
                    String mobile = charSequence.toString().replace(" ", "").trim();
                    return TextUtils.isDigitsOnly(mobile) &&
                            mobile.length() == 11 &&
                            charSequence2.length() == 6
                            && TextUtils.isDigitsOnly(charSequence2.toString().trim());
                }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                //set btn
                loginBtn.setEnabled(aBoolean);
                return aBoolean;
            }
        })
                .filter(aBoolean -> !isLoging)
                .filter(aBoolean -> aBoolean)
                .filter(aBoolean -> {
                    String mobile = mobileEdt.getText().toString();
                    return MathUtil.isMobileNumber(mobile);
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //登录
                        if (!checkbox.isChecked()) {
                            return;
                        }
                        login();
                    }
                });
        sendSmsCodeTxt.setSmsCodeImp(this);
        // Tag 0 means SMS mode and 1 voice mode; smsCodeHint and sendSmsCode cast it back to int,
        // so it must stay an Integer.
        smsCodeHintTxt.setTag(0);
        smsCodeHintTxt.setText(Html.fromHtml("<font color='#969696'>收不到短信？使用</font><font color='#15B571'>语音验证码</font>"));
        String string="我已阅读并同意"+"《服务协议》"+"和"+ "《隐私政策》";
        SpannableString string1=new SpannableString(string);
        // Offsets count characters of the literal above: the 7-character lead-in ends at 7, the
        // first bracketed title covers 7 to 13, the joining character sits at 13, and the second
        // title covers 14 to 20, the full length. Editing the text means recounting them; ids 1
        // and 2 choose the page agreemnt opens.
        string1.setSpan(new Clickable(1),7,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string1.setSpan(new Clickable(2),14,20,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTxt.setText(string1);
        // LinkMovementMethod is what lets the spans receive taps; the transparent highlight stops
        // a tapped title from staying tinted.
        agreementTxt.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));

        //打开键盘
        KeyboardUtil.showSoftInput(this, mobileEdt);
    }

    /**注册短信监听器*/
    void registerContentObserver(){
        // The new Handler uses the calling thread's looper; the observer watches the SMS provider
        // and its descendants until onDestroy unregisters it.
        smsObserver=new SmsObserver(LoginBySmsActivity.this,new Handler());
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true, smsObserver);
    }
    @Override
    public void finish() {
        super.finish();
        // Unless isForceFinish is set, closing this screen through any finish() call also opens
        // LeHomeActivity.
        if(!isForceFinish){
            LeHomeActivity.goToLeHomeActivity(LoginBySmsActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(smsObserver!=null){
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver=null;
        }
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        isLoging=false;
    }

    @Override
    public void initTitleManager() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_btn:
                // Guarded by isLoging so a tap during an automatic or earlier login does not post
                // a second request; the keyboard is closed first.
                if (!isLoging) {
                    KeyboardUtil.closeKeybord(LoginBySmsActivity.this);
                    login();
                }
                break;
            case R.id.login_send_sms_code_txt:
                //发送验证码
                sendSmsCode();
                break;
            case R.id.login_sms_code_hint_txt:
                //收不到短信提示; 使用语音验证码
                smsCodeHint();
                break;
            case R.id.tvRigister:
                Intent intent = new Intent(LoginBySmsActivity.this, RegisterActivity.class);
                intent.putExtra(RegisterActivity.IS_RIGISTER, true);
                startActivity(intent);
                break;
            // These two ids are the ones LoginBySmsActivity_ViewBinding routes to this method.
            case R.id.tv_to_login:
                Intent loginIntent = new Intent(LoginBySmsActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.view_login_clean:
                if (mobileEdt != null) {
                    // Clearing the field re-runs both text streams, so the login button is
                    // disabled as well.
                    mobileEdt.setText("");
                }
                break;
        }
    }


    /** 在短信验证码(tag 0)与语音验证码(tag 1)之间切换 */
    private void smsCodeHint() {
        // Throws if the tag is not an Integer; layout sets it to 0. Switching mode relabels the
        // send view and calls reset on it, so the new mode starts from the view's reset state.
        int time = (int) smsCodeHintTxt.getTag();

        switch (time) {
            case 0:
                smsCodeHintTxt.setTag(1);
                smsCodeHintTxt.setText(Html.fromHtml("<font color='#969696'>返回使用</font><font color='#15B571'>短信验证码</font>"));
                sendSmsCodeTxt.setContent("获取语音验证码");
                sendSmsCodeTxt.reset();
                break;

            case 1:
                smsCodeHintTxt.setTag(0);
                smsCodeHintTxt.setText(Html.fromHtml("<font color='#969696'>收不到短信？使用</font><font color='#15B571'>语音验证码</font>"));
                sendSmsCodeTxt.setContent("获取短信验证码");
                sendSmsCodeTxt.reset();
                break;

        }
    }

    private void sendSmsCode() {
        // Set before validation so the phone stream cannot start a parallel send; each early
        // return and each request callback below clears it again.
        isSendSmsCodeing = true;

        String mobile = mobileEdt.getText().toString().trim();
        // Validated as displayed, trimmed only at the ends, while the request itself strips the
        // inner spaces first.
        if (!MathUtil.isMobileNumber(mobile)) {
            showShortToast(getResources().getString(R.string.login_detail_info_01));
            isSendSmsCodeing = false;
            return;
        }
        if (!NetUtil.getInstance().isOpenNetwork(LoginBySmsActivity.this)) {
            showShortToast(getString(R.string.error_message_http_02));
            isSendSmsCodeing = false;
            return;
        }

        int time = (int) smsCodeHintTxt.getTag();
        switch (time) {
            case 0:
                // The send time is passed to the observer only in SMS mode and only if one was
                // registered.
                if(smsObserver!=null){
                    smsObserver.setTime(String.valueOf(System.currentTimeMillis()));//把发送验证码的时间设置到smsObserver中
                }
                smsCodeEdt.setFocusable(true);
                smsCodeEdt.setFocusableInTouchMode(true);
                smsCodeEdt.requestFocus();
                mobile = mobileEdt.getText().toString().replace(" ", "");
                // The countdown starts only after the server reports success; a failed response
                // shows its message without starting the countdown.
                BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                        .getVerifyCode("LOGIN", mobile)
                        .compose(bindToLifecycle())
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(new Consumer<BaseCommenData>() {
                            @Override
                            public void accept(BaseCommenData data) throws Exception {
                                isSendSmsCodeing = false;
                                if (data.isSuccess()) {
                                    sendSmsCodeTxt.startLoop();
                                    showShortToast(getString(R.string.login_detail_info_02));
                                } else {
                                    showShortToast(data.getErrorMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors are only logged, with no toast, but the flag is
                                // cleared so a later edit to a valid number can trigger a send
                                // again.
                                isSendSmsCodeing = false;
                                Logger.e(throwable.getMessage());
                            }
                        });
                break;
            case 1:
                smsCodeEdt.setFocusable(true);
                smsCodeEdt.setFocusableInTouchMode(true);
                smsCodeEdt.requestFocus();
                // Voice mode starts the countdown before the request, so it runs even if the call
                // fails.
                sendSmsCodeTxt.startLoop();
                mobile = mobileEdt.getText().toString().replace(" ", "");

                BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getVoiceVerifyCode(mobile)
                        .compose(bindToLifecycle())
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(new Consumer<HouseDetailRsp>() {
                            @Override
                            public void accept(HouseDetailRsp rsp) throws Exception {
                                isSendSmsCodeing = false;
                                if (rsp.isSuccess()) {
                                    showShortToast(getString(R.string.login_detail_info_03));
                                } else {
                                    showShortToast(rsp.getErrorMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                isSendSmsCodeing = false;
                                Logger.e(throwable.getMessage());
                            }
                        });
                break;
        }


    }

    private void isCanSendCode() {
        // The length test counts the displayed text, which for a full formatted number is 13
        // characters with its two spaces; the view is enabled only while isSendSmsCode() is false.
        if (StringUtil.isNotEmpty(mobileEdt.getText().toString()) && mobileEdt.getText().toString().length() >= 11 && !sendSmsCodeTxt.isSendSmsCode()) {
            sendSmsCodeTxt.setEnabled(true);
        } else {
            sendSmsCodeTxt.setEnabled(false);
        }
    }

    /**
     * True from goToLogin until its response or error arrives; it blocks both the button and the
     * automatic login, and onDestroy resets it.
     */
    private boolean isLoging = false;
    private Disposable disposable;
    private void login() {
        // Without the ticked box no request is sent. The first time, a dialog is built through
        // creatAgreementDialog; later times it is shown again. Accepting ticks the box and logs
        // in.
        if (!checkbox.isChecked()) {
            if (agreementDialog == null) {
                agreementDialog = new ShowAgreementDialog();
                agreementDialog.creatAgreementDialog(this);
                agreementDialog.setOnClickCallBack(new ShowAgreementDialog.CallInterface() {
                    @Override
                    public void execute() {
                        // Ticking the box also fires the checkbox listener, which re-enables the
                        // button when both fields are complete; goToLogin then runs directly,
                        // since the combined stream does not watch the checkbox.
                        checkbox.setChecked(true);
                        goToLogin();
                    }

                    @Override
                    public void clickLink(int id) {
                        agreemnt(id);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                agreementDialog.showAgreementDialog();
            }
            return;
        }
        goToLogin();
    }


    private void goToLogin(){
        // Set before anything else so text changes during the request cannot start a second login.
        isLoging = true;
        UserInformationActivity.clearHandler();
        UserInformationActivity.clearCache();
        // JPush is initialised here only when no registration ID is available yet.
        if (StringUtil.isEmpty(JPushInterface.getRegistrationID(this))) LehomeApplication.shareInstance().initJPush();
        creatDialog();

        // Logs only whether a token exists, not its value.
        LogUtils.log("注册或忘记密码登录前token:" + (TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(this)) ? "empty" : "present"));
        String mobile = mobileEdt.getText().toString().replaceAll(" ", "");
        String smsCode = smsCodeEdt.getText().toString();
        // A fresh 16-character key and timestamp are made for each request; the key is sent
        // through getEncryptKeyByRSA, and phone and code are each encrypted with it by
        // getStringByAes.
        MyEncryUtils myEncryUtils = new MyEncryUtils();
        String key = myEncryUtils.getRandomString16();
        String timeStr = myEncryUtils.getTimestamp();
        String encry = myEncryUtils.getEncryptKeyByRSA(key);
        String smsCode2 = myEncryUtils.getStringByAes(key, smsCode);
        String phone = myEncryUtils.getStringByAes(key, mobile);

        // The signature covers the encrypted username and password plus the timestamp under an
        // empty name; the same values go into postLogin, so the list and the call arguments must
        // change together.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("username", phone));
        params.add(new NameValuePair("password", smsCode2));
        params.add(new NameValuePair("", timeStr));

        String sign = myEncryUtils.getStatusContentMd5(params);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postLogin(encry, timeStr, sign, "sms", phone, smsCode2, true)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<LoginRsp>() {
                    @Override
                    public void accept(LoginRsp rsp) throws Exception {
                        // Any response ends the login state and the dialog; only a non-null access
                        // token counts as success and goes to LoginUtils.afterLogin, otherwise the
                        // server's error text is shown.
                        isLoging = false;
                        dissDialog();
                        if (rsp.getAccess_token() != null) {
                            LoginUtils.getInstance().afterLogin(LoginBySmsActivity.this, rsp);
                        }else{
                            ToastUtils.showShortToast(rsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors close the dialog, clear the flag, log the error and show a message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dissDialog();
                        isLoging = false;
                        Logger.e(throwable.getMessage());
                        showShortToast(getString(R.string.error_message_http_02));
                    }
                });
    }

    private void agreemnt(int id) {
        Bundle bundle = new Bundle();
        // Ids 1 and 2 pick the user agreement and privacy policy pages; any other id still opens
        // WebViewActivity with its id but no url.
        if (id == 1){
            bundle.putString("url", "https://static.app.example/agreement/app/userAgreement.html");
        }else if (id == 2){
            bundle.putString("url", "https://static.app.example/agreement/app/privacyPolicy.html");
        }
        bundle.putInt("id", id);
        openActivity(WebViewActivity.class, bundle);
    }


    @Override
    public void smsCodeEnd() {
        // When the countdown ends, the send view is re-enabled only if the phone field is long
        // enough.
        isCanSendCode();
    }

    @Override
    public void smsCodeStart() {

    }

    LodingScreenBackDialog lodingScreenBackDialog;

    void creatDialog() {
        // A new dialog is created for every login; a dim amount of 0 leaves the screen behind it
        // undarkened.
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        lodingScreenBackDialog.getWindow().setDimAmount(0f);


    }

    void dissDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (lodingScreenBackDialog != null && lodingScreenBackDialog.isShowing())
            lodingScreenBackDialog.dismiss();
    }

    /**
     * Span that opens the agreement page for its id; the View.OnClickListener onClick has the same
     * signature, so one method serves both.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        int viewId;
        public Clickable(int viewId) {
            this.viewId=viewId;
        }
        @Override
        public void onClick(View v) {
           agreemnt(viewId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the title in the app's green without underline or shadow, replacing the
            // default link style.
            ds.setColor(getResources().getColor(R.color.uilib_green));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

}
