/*
 * Password login screen. layout wires two RxTextView streams on the mobile field. The first
 * regroups typed digits as 3-4-4 with spaces and, once eleven digits remain, checks the number and
 * shows a toast if it is invalid. The second, combined with the password field, enables the login
 * button only for an eleven-character number and a non-empty password. Login first requires the
 * agreement checkbox; goToLogin then encrypts, signs and posts the credentials, while isLoging
 * blocks repeat taps. Other taps open SMS login or RegisterActivity, or clear the number.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.TitleManager;
import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.KeyboardUtil;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.common.utils.LocalTokenUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.dialog.ShowAgreementDialog;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.encrypts.MyEncryUtils;
import com.android.networkengine.encrypts.NameValuePair;
import com.soltelor.ljy.frame.util.MathUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

@LAYOUT(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener, TitleManager.ActionImp {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @ID(R.id.back)
    private Button btBack;
    @ID(R.id.title)
    private TextView tvTitle;
    @ID(value = R.id.login_mobile_edt)
    private EditText mobileEdt;
    @ID(value = R.id.cetSecret)
    private EditText cetSecret;
    @ID(isBindListener = true, value = R.id.login_btn)
    private Button loginBtn;
    /**
     * 当前activity是否强制结束
     */
    private boolean isForceFinish = false;
    /**
     * 短信验证码提示部分
     */
    @ID(isBindListener = true, value = R.id.login_sms_code_hint_txt)
    private TextView smsCodeHintTxt;
    public SmsObserver smsObserver = null;
    @ID(isBindListener = true, value = R.id.login_agreement_txt)
    private TextView agreementTxt;
    private boolean isLoging = false;

    @ID(value = R.id.view_login_clean, isBindListener = true)
    private View mClean;

    @ID(value = R.id.checkbox)
    private CheckBox checkbox;
    @ID(value = R.id.tvForgetPassWord, isBindListener = true)
    private TextView tvForgetPassWord;
    @ID(isBindListener = true, value = R.id.tvRigister)
    private TextView tvRigister;

    private ShowAgreementDialog agreementDialog;
    private static long lastLogintime = 0;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Disposable disposable;
    LodingScreenBackDialog lodingScreenBackDialog;

    /**
     * A static debounce shared by all instances. It returns true and records the time only when at
     * least 1500 ms have passed since the last true result. After a true call, calls 1000 ms and
     * 1600 ms later return false and then true. A false call does not move the reference time.
     */
    public static boolean isCanJump() {
        if (System.currentTimeMillis() - lastLogintime < 1500) {
            return false;
        }
        lastLogintime = System.currentTimeMillis();
        return true;
    }

    @Override
    protected void layout() {
        super.layout();
        tvTitle.setText(R.string.login_title);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When no access token is stored, LocalTokenUtils.getNoStatueToken is called first.
        if (TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(this))) {
            LocalTokenUtils.getNoStatueToken();
        }

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext());
        Observable<String> imgTtextWatcherObservable = RxTextView.textChanges(mobileEdt).filter(new Predicate<CharSequence>() {
            @Override
            public boolean test(CharSequence charSequence) throws Exception {
                return charSequence != null;
            }
        }).map(new Function<CharSequence, String>() {
            @Override
            public String apply(CharSequence charSequence) throws Exception {
                // Rebuilds the text: spaces at input positions 3 and 8 are kept and all other
                // spaces are dropped. Whenever the builder reaches length 4 or 9, a space is
                // inserted before the newest character. Typing 13812345678 builds 138 1234 5678.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    // 除第4、9位外的空格都丢弃
                    if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(charSequence.charAt(i));
                        if (sb.length() == 4 || sb.length() == 9) {
                            //判断到输入当前为空格的时候，在输入一个字符让setSelection生效
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // The text is written back only when the rebuilt string differs and is not blank,
                // and the cursor is moved to the end. setText emits again, but that pass rebuilds
                // the same string, so the write-back does not repeat.
                if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString().equals(charSequence.toString())) {
                    mobileEdt.setText(sb.toString());
                    mobileEdt.setSelection(sb.length());
                }
                return sb.toString();
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                return s != null;
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // The filters below see bare digits, which must all be digits and exactly eleven
                // long before localCheck runs.
                return s.replaceAll(" ", "");
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                return TextUtils.isDigitsOnly(s.trim());
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                return s.length() == 11;
            }
        });
        imgTtextWatcherObservable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                localCheck();
            }
        });

        // Emits on each change to either field once both have emitted. The phone side counts
        // characters after removing spaces but does not require them to be digits.
        Observable<Boolean> rxTextViewEnabled = Observable.combineLatest(RxTextView.textChanges(mobileEdt), RxTextView
                        .textChanges(cetSecret),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2) throws
                            Exception {
                        return charSequence.toString().replaceAll(" ", "").length() == 11 && charSequence2
                                .length() > 0;
                    }
                });

        rxTextViewEnabled.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                loginBtn.setEnabled(aBoolean);
            }
        });

        smsCodeHintTxt.setText(Html.fromHtml("<font color='#969696'>" + "使用" + "</font>" +
                "<font color='#15B571'>" + "验证码登录" + "</font>"));

        String agreementStr = "我已阅读并同意" + "《服务协议》" + "和" + "《隐私政策》";
        SpannableString agreement = new SpannableString(agreementStr);
        // The offsets follow agreementStr. The 7-character lead-in puts the first bracketed title
        // at 7 to 13 (end exclusive). One joining character follows, so the second title runs from
        // 14 to 20. Changing the string means recomputing these offsets.
        agreement.setSpan(new Clickable(1), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new Clickable(2), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTxt.setText(agreement);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // pressed background.
        agreementTxt.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
        KeyboardUtil.showSoftInput(this, mobileEdt);
    }

    void localCheck() {
        // Spaces are removed before the MathUtil check. A failing number only shows a toast and
        // does not disable the login button.
        if (!MathUtil.isMobileNumber(mobileEdt.getText().toString().replaceAll(" ", "").trim())) {
            showShortToast(getResources().getString(R.string.login_detail_info_01));
        }
    }


    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer only if one is set, then clears the field.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Closes any loading dialog still showing. isLoging is also cleared here, not only in the
        // request callbacks.
        dissDialog();
        isLoging = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 登陆
            case R.id.login_btn:
                // isLoging is set in goToLogin and cleared by both request callbacks and
                // onDestroy, so taps while a request is running are ignored.
                if (!isLoging) {
                    KeyboardUtil.closeKeybord(this);
                    login();
                }
                break;
            //短信登录
            case R.id.login_sms_code_hint_txt:
                Intent intent = new Intent(this, LoginBySmsActivity.class);
                startActivity(intent);
                break;
            case R.id.tvForgetPassWord:
                // The same screen is opened with IS_RIGISTER false from the forgot-password link
                // and with true from the register link below.
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra(RegisterActivity.IS_RIGISTER, false);
                startActivity(intent);
                break;
            case R.id.tvRigister:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra(RegisterActivity.IS_RIGISTER, true);
                startActivity(intent);
                break;
            //清除登录信息
            case R.id.view_login_clean:
                if (mobileEdt != null) {
                    mobileEdt.setText("");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 登陆
     */
    public void login() {
        // An unticked agreement box stops the login. The dialog is built on first use and shown
        // again on later taps. Its confirm action ticks the box and goes straight to goToLogin.
        if (!checkbox.isChecked()) {
            if (agreementDialog == null) {
                agreementDialog = new ShowAgreementDialog();
                agreementDialog.creatAgreementDialog(this);
                agreementDialog.setOnClickCallBack(new ShowAgreementDialog.CallInterface() {

                    @Override
                    public void execute() {
                        checkbox.setChecked(true);
                        goToLogin();

                    }

                    @Override
                    public void clickLink(int id) {
                        // Links inside the dialog go through agreemnt, like the inline spans.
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

    private void goToLogin() {
        // Set first so the button handler ignores taps until a callback or onDestroy clears it.
        isLoging = true;
        UserInformationActivity.clearHandler();
        UserInformationActivity.clearCache();
        // JPush is initialised when no registration ID is available yet.
        if (StringUtil.isEmpty(JPushInterface.getRegistrationID(this))) {
            LehomeApplication.shareInstance().initJPush();
        }
        // The spaces added by the 3-4-4 formatting are stripped so the bare number is sent; the
        // password is sent as typed.
        final String mobile = mobileEdt.getText().toString().replaceAll(" ", "");
        String password = cetSecret.getText().toString();
        creatDialog();
        // A new random 16-character key is made for each attempt. The number and password are
        // AES-encrypted with it, and the key itself is RSA-encrypted and sent as publicKey along
        // with the timestamp.
        MyEncryUtils myEncryUtils = new MyEncryUtils();
        String randomAESKey = myEncryUtils.getRandomString16();
        String timestamp = myEncryUtils.getTimestamp();
        String publicKey = myEncryUtils.getEncryptKeyByRSA(randomAESKey);
        String mm = myEncryUtils.getStringByAes(randomAESKey, mobile);   //username
        String mm2 = myEncryUtils.getStringByAes(randomAESKey, password);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("username", mm));
        nameValuePairs.add(new NameValuePair("password", mm2));
        nameValuePairs.add(new NameValuePair("", timestamp));
        // The signature covers the encrypted username and password plus the timestamp under an
        // empty name, so it must be built from the same values that are posted.
        String sign = myEncryUtils.getStatusContentMd5(nameValuePairs);

        // bindToLifecycle ties the request to this activity's lifecycle, and the io_main
        // transformer is applied before subscribing. The encrypted values are posted with the
        // fixed "password" argument.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postLoginPassWord(publicKey, timestamp, sign, "password", mm, mm2)
                .compose(this.<LoginRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<LoginRsp>io_main())
                .subscribe(new Consumer<LoginRsp>() {
                    @Override
                    public void accept(@NonNull LoginRsp loginRsp) throws Exception {
                        isLoging = false;
                        // A non-null access token marks success and is handed to
                        // LoginUtils.afterLogin. Otherwise the server's error message is shown, or
                        // a generic failure text when the message is empty.
                        if (loginRsp.getAccess_token() != null) {
                            dissDialog();
                            LoginUtils.getInstance();
                            LoginUtils.afterLogin(LoginActivity.this, loginRsp);
                        } else {
                            dissDialog();
                            if (!TextUtils.isEmpty(loginRsp.getErrorMsg())) {
                                ToastUtils.showShortToast(loginRsp.getErrorMsg());
                            } else {
                                ToastUtils.showShortToast("登录失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error from the request ends like a rejected login: the dialog is
                        // closed, isLoging is cleared, and a generic failure toast is shown.
                        dissDialog();
                        isLoging = false;
                        ToastUtils.showShortToast("登录失败");

                    }
                });
    }

    /**
     * Maps 1 to the service agreement page and 2 to the privacy page. Any other id still opens
     * WebViewActivity with the id but no url.
     */
    private void agreemnt(int id) {
        Bundle bundle = new Bundle();
        if (id == 1) {
            bundle.putString("url", "https://static.community-app.example/agreement/app/userAgreement.html");
        } else if (id == 2) {
            bundle.putString("url", "https://static.community-app.example/agreement/app/privacyPolicy.html");
        }
        bundle.putInt("id", id);
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * A span for the agreement text. Its single onClick also implements View.OnClickListener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        int viewId;//viewId 1:协议 2:隐私政策

        public Clickable(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onClick(View v) {
            agreemnt(viewId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link text in the app's green with no underline or shadow.
            ds.setColor(getResources().getColor(R.color.uilib_green));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    void creatDialog() {
        // Creates a new dialog on each call. A dim amount of 0 leaves the screen behind it
        // undimmed.
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        lodingScreenBackDialog.getWindow().setDimAmount(0.0f);
    }

    void dissDialog() {
        // Does nothing when no dialog has been created or it is not showing.
        if (lodingScreenBackDialog != null && lodingScreenBackDialog.isShowing()) {
            lodingScreenBackDialog.dismiss();
        }
    }

    /**
     * Empty and without a super call, so the base implementation does not run; the title text is
     * set in layout instead.
     */
    @Override
    public void initTitleManager() {

    }
}
