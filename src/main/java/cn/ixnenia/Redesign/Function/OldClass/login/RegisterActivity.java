/*
 * Runs one screen that either registers a new account or resets a password, depending on a boolean
 * intent extra. Text-change streams on the four input fields do three jobs: they put spaces into
 * the phone number, start an automatic phone check once exactly eleven digits are typed, and keep
 * the submit button enabled only while every field is non-empty. The phone check runs only in
 * register mode, and it leads to an SMS code request. The isSendSmsCodeing flag and the code
 * view's countdown state keep these requests from overlapping. Submitting posts a register or
 * update-secret request, and a "SUCCESS" payload then logs in with the same phone and password,
 * encrypted for the password-grant call.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.View.SmsCodeTextView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.oauth2.req.RegisterReq;
import cn.ixnenia.bean.oauth2.req.UpdateSecretReq;
import cn.ixnenia.bean.oauth2.rsp.CheckUserNameRsp;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.common.utils.LocalTokenUtils;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.dialog.ShowAgreementDialog;
import cn.ixnenia.view.CursorColorEditText;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.encrypts.MyEncryUtils;
import com.android.networkengine.encrypts.NameValuePair;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.NetUtil;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements SmsCodeTextView.SmsCodeImp {
    /**
     * Intent extra key read in onCreate; when the extra is absent the default of false puts the
     * screen in password-reset mode.
     */
    public static String IS_RIGISTER = "isRigster";
    //是否注册，不是注册就是忘记密码
    private boolean isRigister;
    /**
     * Set to true when sendSmsCode starts and cleared in each of its success, failure and error
     * callbacks; the phone stream's last filter reads it so that no second check starts meanwhile.
     */
    private boolean isSendSmsCodeing = false;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvRegisterAgreement;
    private CursorColorEditText cetPhone;
    private CursorColorEditText cetCode;
    private CursorColorEditText cetPassWord;
    private CursorColorEditText cetConfirmPassWord;
    private Button btPhoneClean;
    private Button btPassWordClean;
    private Button btConfirmPassWord;
    private SmsCodeTextView tvSmsCode;
    private Button btLogin;
    private CheckBox checkbox;
    private ShowAgreementDialog agreementDialog;
    private LodingScreenBackDialog lodingScreenBackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must be read before initView, because initView picks the title, hints and button text
        // from this flag.
        isRigister = getIntent().getBooleanExtra(IS_RIGISTER, false);
        initView();
        onClickEvent();
    }

    @Override
    protected void initView() {
        super.initView();
        // The no-status token call is made only when NetWorkUtilMAPI holds no access token for
        // this context.
        if (TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(this))) {
            LocalTokenUtils.getNoStatueToken();
        }
        tvTitle = (TextView) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        tvRegisterAgreement = (TextView) findViewById(R.id.tvRegisterAgreement);
        // The prefix "我已阅读并同意" is 7 characters, so the first title in brackets spans indices 7 to
        // 12 and the second spans 14 to 19. The span ranges below depend on this exact text and
        // must be recomputed if any part of it changes.
        String str = "我已阅读并同意" + "《服务协议》" + "和" + "《隐私政策》";
        SpannableString sps = new SpannableString(str);
        // Span ends are exclusive, so 7..13 covers the six characters of 《服务协议》, brackets
        // included; ids 1 and 2 select the page opened by agreemnt.
        sps.setSpan(new Clickable(1), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new Clickable(2), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterAgreement.setText(sps);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the colored box that would otherwise flash behind a tapped
        // span.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        cetPhone = (CursorColorEditText) findViewById(R.id.cetPhone);
        cetCode = (CursorColorEditText) findViewById(R.id.cetCode);
        cetPassWord = (CursorColorEditText) findViewById(R.id.cetPassWord);
        cetConfirmPassWord = (CursorColorEditText) findViewById(R.id.cetConfirmPassWord);
        btPhoneClean = (Button) findViewById(R.id.btPhoneClean);
        btPassWordClean = (Button) findViewById(R.id.btPassWordClean);
        btConfirmPassWord = (Button) findViewById(R.id.btConfirmPassWord);
        tvSmsCode = (SmsCodeTextView) findViewById(R.id.tvSmsCode);
        btLogin = (Button) findViewById(R.id.btLogin);
        checkbox = (CheckBox) findViewById(R.id.checkbox);

        // Registers this activity for the code view's smsCodeStart and smsCodeEnd callbacks, and
        // smsCodeEnd re-evaluates whether another code may be requested.
        tvSmsCode.setSmsCodeImp(this);

        // RxTextView.textChanges emits the current text as soon as it is subscribed, so
        // combineLatest below has a value from all four fields at once. The phone observable is
        // subscribed twice, and each subscription adds its own listener.
        Observable<CharSequence> phoneTextChangeObservable = RxTextView.textChanges(cetPhone);
        InitialValueObservable<CharSequence> codeTextChangeObservable = RxTextView.textChanges(cetCode);
        InitialValueObservable<CharSequence> passwordTextChangeObservable = RxTextView.textChanges(cetPassWord);
        InitialValueObservable<CharSequence> conformpasswordTextChangeObservable = RxTextView.textChanges(cetConfirmPassWord);

        // Pipeline: format the phone text in place, strip the spaces, keep only all-digit strings
        // of exactly eleven characters, skip while a code request or countdown is active, then run
        // the phone check.
        phoneTextChangeObservable
                .filter(
                        new Predicate<CharSequence>() {
                            @Override
                            public boolean test(CharSequence c) throws Exception {
                                return c != null;
                            }
                        })
                .map(
                        new Function<CharSequence, String>() {
                            @Override
                            public String apply(CharSequence c) throws Exception {
                                //本身的位数是3，8位置,输入删除不能有项目符号,我们要处理位数等于4，9的时候
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < c.length(); i++) {
                                    if (i == 3 || i == 8 || c.charAt(i) != ' ') {
                                        sb.append(c.charAt(i));
                                        if (sb.length() == 4 || sb.length() == 9) {
                                            if (sb.charAt(sb.length() - 1) != ' ') {
                                                sb.insert(sb.length() - 1, ' ');
                                            }
                                        }
                                    }
                                }
                                // setText runs only when the formatted text is non-blank and
                                // differs from the input, so clearing the field is left alone. The
                                // setText fires a new change event carrying text that formats to
                                // itself, which stops the loop; the caret is moved to the end so
                                // typing continues after the inserted space.
                                if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString().equals(c.toString())) {
                                    cetPhone.setText(sb.toString());
                                    cetPhone.setSelection(sb.length());
                                }
                                return sb.toString();
                            }
                        })
                .filter(
                        new Predicate<CharSequence>() {
                            @Override
                            public boolean test(CharSequence c) throws Exception {
                                return c != null;
                            }
                        })
                .map(
                        new Function<CharSequence, String>() {
                            @Override
                            public String apply(CharSequence passport) throws Exception {
                                // Removes the display spaces, so "138 1234 5678" becomes
                                // "13812345678" for the digit and length filters.
                                return passport.toString().replaceAll(" ", "");
                            }
                        })
                .filter(
                        new Predicate<String>() {

                            @Override
                            public boolean test(String passport) throws Exception {
                                // TextUtils.isDigitsOnly is true for an empty string, but the
                                // length filter that follows rejects that case.
                                return TextUtils.isDigitsOnly(passport.trim());
                            }
                        })
                .filter(
                        new Predicate<String>() {
                            @Override
                            public boolean test(String passport) throws Exception {
                                // Only exactly eleven digits pass; ten or twelve digits do not
                                // trigger a check.
                                return passport.length() == 11;
                            }
                        })
                .filter(
                        new Predicate<String>() {
                            @Override
                            public boolean test(String passport) throws Exception {
                                // Skips the automatic check while a code request is in flight
                                // or the countdown is running. sendSmsCode sets and clears the flag.
                                return !isSendSmsCodeing && !tvSmsCode.isSendSmsCode();
                            }
                        })
                .subscribe(
                        new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(final String phone) throws Exception {
                                // The emitted value is not passed on; checkUserName reads the
                                // phone field again itself.
                                checkUserName();
                            }
                        });

        // Emits again whenever any field changes and combines the latest text of all four.
        Observable.combineLatest(phoneTextChangeObservable,
                codeTextChangeObservable,
                passwordTextChangeObservable,
                conformpasswordTextChangeObservable,
                new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phone, CharSequence code, CharSequence password, CharSequence conformpassword) throws Exception {
                        // Checks only that each field is non-empty, and the phone length counts
                        // any spaces. Matching passwords and the agreement box are checked later
                        // in the click handler.
                        return phone.length() > 0 &&
                                code.length() > 0 &&
                                password.length() > 0 &&
                                conformpassword.length() > 0;
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        btLogin.setEnabled(aBoolean);
                    }
                });

        // Only the visible texts differ between the modes; the submit route is chosen again in the
        // click handler.
        if (isRigister) {
            tvTitle.setText(getResources().getString(R.string.login_rigister));
            cetPassWord.setHint(getResources().getString(R.string.login_rigister_des4));
            cetConfirmPassWord.setHint(getResources().getString(R.string.login_rigister_des5));
            btLogin.setText(getResources().getString(R.string.login_rigister_login));
        } else {
            tvTitle.setText(getResources().getString(R.string.login_reset));
            cetPassWord.setHint(getResources().getString(R.string.login_reset_des1));
            cetConfirmPassWord.setHint(getResources().getString(R.string.login_reset_des2));
            btLogin.setText(getResources().getString(R.string.login_reset_des3));
        }


    }


    public void onClickEvent() {
        btPhoneClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cetPhone != null) {
                    cetPhone.setText("");
                }
            }
        });
        btPassWordClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cetPassWord != null) {
                    cetPassWord.setText("");
                }
            }
        });
        btConfirmPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cetConfirmPassWord != null) {
                    cetConfirmPassWord.setText("");
                }
            }
        });
        // A manual tap on the code view goes through the same network, format and account checks
        // as the automatic path.
        tvSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserName();
            }
        });

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone has its display spaces removed, while the other fields are only
                // trimmed of leading and trailing whitespace.
                final String phone = cetPhone.getText().toString().replace(" ", "");
                final String code = cetCode.getText().toString().trim();
                final String password = cetPassWord.getText().toString().trim();
                String conformpassword = cetConfirmPassWord.getText().toString().trim();

                // An empty password or confirmation returns without any message.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(conformpassword)) {
                    return;
                }

                if (!password.equals(conformpassword)) {
                    ToastUtils.showShortToast("两次密码不一样");
                    return;
                }

                // The toast and return happen only when both phone and code are empty; when either
                // one is filled, the tap goes on.
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("手机号或者验证码不能为空");
                    return;
                }

                // Without the agreement box checked, the dialog is shown instead of submitting.
                // Confirming it checks the box and submits the current field values. The
                // dialog and its callback are built on the first such tap and reused afterwards.
                if (!checkbox.isChecked()) {
                    if (agreementDialog == null) {
                        agreementDialog = new ShowAgreementDialog();
                        // Happens on the first unchecked tap; on later taps showAgreementDialog
                        // reopens the same instance.
                        agreementDialog.creatAgreementDialog(RegisterActivity.this);
                        agreementDialog.setOnClickCallBack(new ShowAgreementDialog.CallInterface() {
                            @Override
                            public void execute() {
                                checkbox.setChecked(true);
                                // performClick runs this same listener again, and now the checkbox
                                // is checked, so the agreement gate passes and the request is
                                // sent.
                                btLogin.performClick();
                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void clickLink(int id) {
                                // Links inside the dialog open the same pages as the spans under
                                // the checkbox.
                                agreemnt(id);
                            }
                        });
                    } else {
                        agreementDialog.showAgreementDialog();
                    }
                    return;
                }

                if (isRigister) {
                    rigister(phone, password, code);
                } else {
                    reset(phone, password, code);
                }

            }
        });
    }


    /**
     * The phone doubles as the user key. Login follows only when the response reports success and
     * its data equals "SUCCESS"; every other outcome shows a toast and leaves the screen open.
     */
    public void rigister(final String phone, final String password, String code) {
        RegisterReq req = new RegisterReq();
        req.setPhone(phone);
        req.setSecret(password);
        req.setUserKey(phone);
        req.setVerifyCode(code);
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .postRegister(req)
                .compose(this.<BaseCommenData>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData>io_main())
                .subscribe(new Consumer<BaseCommenData>() {
                    @Override
                    public void accept(BaseCommenData rsp) throws Exception {
                        if (rsp.isSuccess()) {
                            // Putting the constant first means a null data value simply counts as
                            // failure.
                            if ("SUCCESS".equals(rsp.getData())) {
                                login(phone, password);
                            } else {
                                ToastUtils.showShortToast("注册失败");
                            }
                        } else {
                            ToastUtils.showShortToast(rsp.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast("注册失败");
                    }
                });
    }

    /**
     * Same flow as rigister, but it sends the update-secret request and has no user key.
     */
    public void reset(final String phone, final String password, String code) {
        final UpdateSecretReq req = new UpdateSecretReq();
        req.setPhone(phone);
        req.setSecret(password);
        req.setVerifyCode(code);
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .postUpdateSecret(req)
                .compose(this.<BaseCommenData>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData>io_main())
                .subscribe(new Consumer<BaseCommenData>() {
                    @Override
                    public void accept(BaseCommenData rsp) throws Exception {
                        if (rsp.isSuccess()) {
                            if ("SUCCESS".equals(rsp.getData())) {
                                login(phone, password);
                            } else {
                                ToastUtils.showShortToast("修改失败");
                            }
                        } else {
                            ToastUtils.showShortToast(rsp.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast("修改失败");
                    }
                });
    }

    /**
     * A fresh random 16-character key is RSA-encrypted and sent as encryptKey, and the phone and
     * password are AES-encrypted with that key. The signature covers the encrypted values plus the
     * timestamp. The loading dialog opened here is dismissed in both the result and the error
     * callbacks.
     */
    public void login(final String phone, String password) {
        creatDialog();
        MyEncryUtils mg = new MyEncryUtils();
        String rsaKey = mg.getRandomString16();
        String time = mg.getTimestamp();
        String encryptKey = mg.getEncryptKeyByRSA(rsaKey);
        String encryptPhone = mg.getStringByAes(rsaKey, phone);
        String encryptPassword = mg.getStringByAes(rsaKey, password);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("username", encryptPhone));
        params.add(new NameValuePair("password", encryptPassword));
        // The timestamp is signed as a parameter with an empty name and is also passed to the
        // request as its own argument, so both must use the same value.
        params.add(new NameValuePair("", time));
        String sign = mg.getStatusContentMd5(params);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postLoginPassWord(
                encryptKey,
                time,
                sign,
                "password",
                encryptPhone,
                encryptPassword
        ).compose(this.<LoginRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<LoginRsp>io_main())
                .subscribe(new Consumer<LoginRsp>() {
                    @Override
                    public void accept(LoginRsp rsp) throws Exception {
                        dissDialog();
                        // A non-null access token alone marks success and hands the response to
                        // LoginUtils. A missing token shows the server message or a default, then
                        // closes this screen; a thrown error only shows a toast and keeps the
                        // screen open.
                        if (rsp.getAccess_token() != null) {
                            LoginUtils.getInstance().afterLogin(RegisterActivity.this, rsp);
                        } else {
                            if (!TextUtils.isEmpty(rsp.getErrorMsg())) {
                                ToastUtils.showShortToast(rsp.getErrorMsg());
                            } else {
                                ToastUtils.showShortToast("登录失败");
                            }
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dissDialog();
                        ToastUtils.showShortToast("登录失败");
                    }
                });
    }

    /**
     * 检验手机号
     */
    private void checkUserName() {
        // Connectivity is checked first, so no request is made offline.
        if (!NetUtil.getInstance().isOpenNetwork(RegisterActivity.this)) {
            RegisterActivity.this.showShortToast(RegisterActivity.this.getString(R.string.error_message_http_02));
            return;
        }
        // Validation reads the trimmed field text, which may still contain the display spaces,
        // while the request below uses the text with spaces removed.
        if (!MathUtil.isMobileNumber(cetPhone.getText().toString().trim())) {
            RegisterActivity.this.showShortToast(RegisterActivity.this.getResources().getString(R.string.login_detail_info_01));
            return;
        }
        final String phone = cetPhone.getText().toString().replace(" ", "");
        // In register mode the server is asked whether the phone is taken: false data leads to an
        // SMS code, and true data shows the "already registered" toast. Reset mode sends the code
        // without this check.
        if (isRigister) {
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postCheck(phone)
                    .compose(this.<CheckUserNameRsp>bindToLifecycle())
                    .compose(RxSchedulersHelper.<CheckUserNameRsp>io_main())
                    .subscribe(new io.reactivex.functions.Consumer<CheckUserNameRsp>() {
                        @Override
                        public void accept(CheckUserNameRsp result) throws Exception {

                            if (result.isSuccess()) {
                                if (!result.isData()) {
                                    sendSmsCode(phone);
                                } else {
                                    ToastUtils.showShortToast("该手机号已注册，请更换手机号注册或直接登录");
                                }
                            } else {
                                ToastUtils.showShortToast(result.getErrorMsg());
                            }

                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showShortToast("请求失败，请稍后重试");
                        }
                    });
        } else {
            sendSmsCode(phone);
        }
    }

    /**
     * Focuses the code field so the user can type the code at once. The request type string tells
     * the server which flow the code is for.
     */
    private void sendSmsCode(String phone) {
        isSendSmsCodeing = true;
        cetCode.setFocusable(true);
        cetCode.setFocusableInTouchMode(true);
        cetCode.requestFocus();
        String type = "";
        if (isRigister) {
            type = "REGISTER";
        } else {
            type = "UPDATE_SECRET";
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getVerifyCode(type, phone).
                compose(this.<BaseCommenData>bindToLifecycle())
                .compose(RxSchedulersHelper.<BaseCommenData>io_main())
                .subscribe(new io.reactivex.functions.Consumer<BaseCommenData>() {
                    @Override
                    public void accept(BaseCommenData result) throws Exception {
                        if (result.isSuccess()) {
                            //验证码已发送
                            showShortToast(getString(R.string.login_detail_info_02));
                            // startLoop begins the countdown, which keeps the automatic check
                            // blocked through tvSmsCode.isSendSmsCode() after the flag is cleared
                            // on the next line.
                            tvSmsCode.startLoop();
                            isSendSmsCodeing = false;
                        } else {
                            showShortToast(result.getErrorMsg());
                            isSendSmsCodeing = false;
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors only clear the flag and log; the user sees no message.
                        isSendSmsCodeing = false;
                        Logger.e(throwable.getMessage());
                        LogUtils.log("" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void smsCodeEnd() {
        // When the countdown ends, the code view is enabled again only if the phone field still
        // looks complete.
        isCanSendCode();
    }

    @Override
    public void smsCodeStart() {
    }

    private void isCanSendCode() {
        // The length test counts the raw field text, spaces included, so a formatted number such
        // as "138 1234 5678" is 13 characters and passes.
        if (StringUtil.isNotEmpty(cetPhone.getText().toString()) && cetPhone.getText().toString().length() >= 11 && !tvSmsCode.isSendSmsCode()) {
            tvSmsCode.setEnabled(true);
        } else {
            tvSmsCode.setEnabled(false);
        }
    }

    /**
     * Each call builds a new dialog and overwrites the reference; a zero dim amount leaves the
     * screen behind it undarkened.
     */
    void creatDialog() {
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        lodingScreenBackDialog.getWindow().setDimAmount(0.0f);
    }

    void dissDialog() {
        // Safe to call when no dialog was created or it is already closed.
        if (lodingScreenBackDialog != null && lodingScreenBackDialog.isShowing()) {
            lodingScreenBackDialog.dismiss();
        }
    }

    /**
     * Type 1 is the service agreement and type 2 the privacy policy. Any other value adds no url,
     * but the id is still passed on to WebViewActivity.
     */
    private void agreemnt(int type) {
        Bundle bundle = new Bundle();
        //服务协议
        if (type == 1) {
            bundle.putString("url", "https://static-m.example/agreement/app/userAgreement.html");
        } else if (type == 2) {
            bundle.putString("url", "https://static-m.example/agreement/app/privacyPolicy.html");
        }
        bundle.putInt("id", type);
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * Span that opens an agreement page for the id given in initView (1 or 2) through agreemnt.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        int viewId;

        public Clickable(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onClick(View widget) {
            agreemnt(viewId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link styling with the app's green color and removes any shadow,
            // so the titles look like colored text rather than standard links.
            ds.setColor(getResources().getColor(R.color.uilib_green));
            ds.setUnderlineText(false); //去除超链接的下划线
            ds.clearShadowLayer();
        }
    }
}
