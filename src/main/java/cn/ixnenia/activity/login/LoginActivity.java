/*
 * Runs a phone-number login screen that signs in with a one-time code. Text watchers on the phone
 * and code fields enable or disable the login and send-code buttons as the user types. Sending a
 * code opens a dialog where the user picks SMS or voice; the countdown view then starts and the
 * request is sent. Login posts the phone, code and stored area id. On success it saves the
 * returned tokens, starts a second login call and then fetches the profile in getMySelf. The
 * profile is written to SharedPreferences and StaticInfo, a "loginSqbjSuccess" message is sent,
 * and the screen finishes with RESULT_OK.
 */
package cn.ixnenia.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.TitleManager;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixUserLoginRequest;
import cn.ixnenia.Redesign.Http.Login.HttpGetSmsCodeRequest;
import cn.ixnenia.Redesign.Http.Login.HttpGetSmsCodeRequestModel;
import cn.ixnenia.Redesign.Http.Login.HttpGetVoiceCodeRequest;
import cn.ixnenia.Redesign.Http.Login.HttpSqbjLoginRequest;
import cn.ixnenia.Redesign.Http.Login.HttpSqbjLoginRequestModel;
import cn.ixnenia.Redesign.Http.Login.VerifyCodeType;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.Redesign.Util.ShowUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmsCodeTextView;
import cn.ixnenia.activity.global.WebViewActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.DataBean;
import cn.ixnenia.bean.UserInformation;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.net.TokenManager;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SmsCodeImp so the end of the code countdown can re-check the send button, and
 * TitleManager.ActionImp so the title bar's close text reaches backAction.
 */
@LAYOUT(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener, TitleManager.ActionImp, SmsCodeTextView.SmsCodeImp{
    /**
     * Each edit of this field re-runs both isCanlogin and isCanSendCode, because both buttons
     * depend on the length of the phone number.
     */
    @ID(R.id.login_mobile_edt)
    private EditText mobileEdt;

    /**登录按钮**/
    @ID(value = R.id.login_btn,isBindListener = true)
    private Button loginBtn;

    /**发送短信验证码**/
    @ID(value = R.id.login_send_sms_code_txt,isBindListener = true)
    private SmsCodeTextView sendSmsCodeTxt;

    /**输入验证码**/
    @ID(R.id.login_sms_code_edt)
    private EditText smsCodeEdt;

    /**短信验证码提示**/
    @ID(value = R.id.login_sms_code_hint_txt,isBindListener = true)
    private TextView smsCodeHintTxt;

    /**账户协议**/
    @ID(value = R.id.login_agreement_txt,isBindListener = true)
    private TextView agreementTxt;

    /**短信验证码提示对话框**/
    private AnimationDialog smsHintDialog;

    /**短信验证码对话框**/
    private AnimationDialog smsAnimationDialog;

    /**记录是否是从购物车过来的**/
    public static boolean isFromShopCart =false;


    /**
     * Created fresh on every login() call and shared with getMySelf, which dismisses it when the
     * profile response or error arrives; the null checks there cover a getMySelf response with no
     * dialog set.
     */
    private ProgressDialogUtil progressDialogUtil;
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("登录");
        // Hides the back arrow and shows a text action in its place; setActionImp(this) below
        // routes taps on it to backAction.
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        mobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isCanlogin();
                isCanSendCode();
            }
        });

        // The code field affects only the login button, so only isCanlogin runs here.
        smsCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isCanlogin();
            }
        });

        //短信验证码
        sendSmsCodeTxt.setSmsCodeImp(this);




        // The agreement line is split into two color ranges by character index. The hint is 18
        // characters and the agreement is 10, so the ranges are {0,18} in the hint color and
        // {18,28} in blue.
        String hint="未注册手机号将自动登录，且代表已同意";
        String agreement="《社区半径服务协议》";
        SpannableStringBuilder agreementStr= ShowUtil.getSpannableText(hint+agreement,new int[][]{{0,hint.length()},{hint.length(),(hint+agreement).length()}},new int[]{getResources().getColor(R.color.txt_hint_black),getResources().getColor(R.color.bar_select_blue)});
        agreementTxt.setText(agreementStr);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id to the four views whose @ID sets isBindListener; any other id
        // matches no case and does nothing here after super.onClick.
        super.onClick(view);
        switch (view.getId()){
            case R.id.login_send_sms_code_txt:
                sendSmsCode();
                break;
            case R.id.login_sms_code_hint_txt:
                smsCodeHint();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_agreement_txt:
                agreemnt();
                break;
        }
    }

    /**显示短信提示**/
    private void smsCodeHint(){
        // Built once on first tap and reused on later taps.
        if(smsHintDialog == null){
           smsHintDialog= AnimationDialogFactory.creatSmsCodeHintDailog(this,"无法收到验证码","");
        }
        smsHintDialog.showDialog();
    }

    /**获取短信验证码**/
    private void sendSmsCode(){
        // Empty input is checked before the format check, so an empty field shows only the "cannot
        // be empty" toast.
        if(StringUtil.isEmpty(mobileEdt.getText().toString())){
            showShortToast("手机号不能为空");
            return;
        }
        if(!MathUtil.isMobileNumber(mobileEdt.getText().toString())){
            showShortToast("请输入正确的手机号");
            return;
        }
        // A new dialog is built on every tap and replaces the field. The listener dismisses
        // whatever dialog the field holds at click time, then branches on parames[0]: 0 sends an
        // SMS code and 1 a voice code. Any other value only closes the dialog.
        smsAnimationDialog= AnimationDialogFactory.creatSmsCodeDialog(this, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... parames) {
                smsAnimationDialog.dismiss();
                switch ((int)parames[0]){
                    case 0://短信验证码
                        // Moves focus to the code field so the user can type the code right after
                        // asking for it.
                        smsCodeEdt.setFocusable(true);
                        smsCodeEdt.setFocusableInTouchMode(true);
                        smsCodeEdt.requestFocus();
                        // The countdown starts before the request is sent and runs whatever the
                        // response is. Success and failure each show a toast.
                        sendSmsCodeTxt.startLoop();
                        // The phone is read again from the field at click time, so the number sent
                        // is whatever the field holds when the dialog option is tapped.
                        HttpGetSmsCodeRequest httpGetSmsCodeRequest=new HttpGetSmsCodeRequest();
                        HttpGetSmsCodeRequestModel httpGetSmsCodeRequestModel=new HttpGetSmsCodeRequestModel();
                        httpGetSmsCodeRequestModel.setPhone(mobileEdt.getText().toString());
                        httpGetSmsCodeRequestModel.setVerifyCodeType(VerifyCodeType.LOGIN.toString());
                        httpGetSmsCodeRequest.setHttpRequestModel(httpGetSmsCodeRequestModel);
                        httpGetSmsCodeRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetSmsCodeRequest>() {
                            @Override
                            public void responseSuccess(HttpGetSmsCodeRequest httpRequest) {
                                showShortToast("验证码发送成功");
                            }

                            @Override
                            public void responseFaile(Object... parames) {
                                showShortToast("验证码发送失败");
                            }

                            @Override
                            public void responseError(Object... parames) {
                                showShortToast("验证码发送失败");
                            }
                        });
                        httpGetSmsCodeRequest.submitRequest();
                        break;
                    // Same steps as the SMS case, but with the voice request class. It reuses the
                    // SMS request model type with the same phone and LOGIN code type.
                    case 1://语音验证码
                        smsCodeEdt.setFocusable(true);
                        smsCodeEdt.setFocusableInTouchMode(true);
                        smsCodeEdt.requestFocus();
                        sendSmsCodeTxt.startLoop();
                        HttpGetVoiceCodeRequest httpGetVoiceCodeRequest=new HttpGetVoiceCodeRequest();
                        HttpGetSmsCodeRequestModel httpGetSmsCodeRequestModel1=new HttpGetSmsCodeRequestModel();
                        httpGetSmsCodeRequestModel1.setPhone(mobileEdt.getText().toString());
                        httpGetSmsCodeRequestModel1.setVerifyCodeType(VerifyCodeType.LOGIN.toString());
                        httpGetVoiceCodeRequest.setHttpRequestModel(httpGetSmsCodeRequestModel1);
                        httpGetVoiceCodeRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetVoiceCodeRequest>() {
                            @Override
                            public void responseSuccess(HttpGetVoiceCodeRequest httpRequest) {
                                showShortToast("验证码发送成功");
                            }

                            @Override
                            public void responseFaile(Object... parames) {
                                showShortToast("验证码发送失败");
                            }

                            @Override
                            public void responseError(Object... parames) {
                                showShortToast("验证码发送失败");
                            }
                        });
                        httpGetVoiceCodeRequest.submitRequest();
                        break;
                }
            }
        });
        smsAnimationDialog.showDialog();
    }

    /**
     * 只有手机号和验证码都输入才可以登录
     */
    private void isCanlogin() {
        // Login is enabled when the code is non-empty and the phone has at least 11 characters;
        // the number's format is not checked here but in login(). For example, a 10-character
        // phone keeps the button disabled even with a code entered.
        String smsStr=smsCodeEdt.getText().toString();
        String mobileStr=mobileEdt.getText().toString();
        if(StringUtil.isNotEmpty(smsStr)&&smsStr.length()>0&&StringUtil.isNotEmpty(mobileStr)&&mobileStr.length()>=11){
            loginBtn.setEnabled(true);
            loginBtn.setTextColor(getResources().getColor(R.color.white));
        }else{
            loginBtn.setEnabled(false);
            loginBtn.setTextColor(getResources().getColor(R.color.txt_login_white));
        }
    }

    /**
     * 判断是否可以发送短信
     **/
    private void isCanSendCode(){
        // Besides the 11-character minimum, the button stays disabled while isSendSmsCode()
        // reports a running countdown; smsCodeEnd calls this again when the countdown ends so the
        // button can re-enable.
        if(StringUtil.isNotEmpty(mobileEdt.getText().toString())&&mobileEdt.getText().toString().length()>=11&&!sendSmsCodeTxt.isSendSmsCode()){
            sendSmsCodeTxt.setEnabled(true);
            sendSmsCodeTxt.setTextColor(getResources().getColor(R.color.bg_person_info));
        }else {
            sendSmsCodeTxt.setEnabled(false);
            sendSmsCodeTxt.setTextColor(getResources().getColor(R.color.txt_hint));
        }
    }

    /**
     * 登录
     */
    private void login() {
        String mobileStr=mobileEdt.getText().toString();
        // The format check runs here because the button's enable rule only looks at length. The
        // code itself is not checked beyond being non-empty.
        if(!MathUtil.isMobileNumber(mobileStr)){
            showShortToast("请输入正确的手机号");
            return;
        }
        // If the push registration ID is empty, push setup is run again on the application
        // instance before logging in.
        String registrationID = JPushInterface.getRegistrationID(this);
        if (StringUtil.isEmpty(registrationID)){//解决极光推送初始化不成功
            LehomeApplication.shareInstance().initJPush();
        }

        // Stays on screen through both requests; it is dismissed on login failure here or once
        // getMySelf gets a response.
        progressDialogUtil = new ProgressDialogUtil(this,"登录中");
        progressDialogUtil.show();
        HttpSqbjLoginRequest httpSqbjLoginRequest = new HttpSqbjLoginRequest();
        HttpSqbjLoginRequestModel httpSqbjLoginRequestModel = new HttpSqbjLoginRequestModel();
        httpSqbjLoginRequestModel.setPhone(mobileEdt.getText().toString());
        httpSqbjLoginRequestModel.setVerifyCode(smsCodeEdt.getText().toString());
        // The stored area id is turned into a string by concatenating it with "".
        httpSqbjLoginRequestModel.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId() + "");
        httpSqbjLoginRequest.setHttpRequestModel(httpSqbjLoginRequestModel);
        httpSqbjLoginRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpSqbjLoginRequest>() {
            @Override
            public void responseSuccess(HttpSqbjLoginRequest httpSqbjLoginRequest) {
                try {
                    // Only a response code equal to "00000", compared ignoring case, takes the
                    // success path. Each token is stored only when non-empty, so an empty value
                    // causes no set call for that token.
                    if ("00000".equalsIgnoreCase(httpSqbjLoginRequest.getHttpResponseModel().getRspCd())) {
                        String sessionToken = httpSqbjLoginRequest.getHttpResponseModel().getSessionToken();
                        String userOpenId = httpSqbjLoginRequest.getHttpResponseModel().getUserOpenId();
                        String oldAccessToken = httpSqbjLoginRequest.getHttpResponseModel().getOldAccessToken();
                        String userToken = httpSqbjLoginRequest.getHttpResponseModel().getUserToken();
                        if (!TextUtils.isEmpty(oldAccessToken)) {
                            // The old access token goes to both Volley helpers and to TokenManager
                            // under "accessToken"; the user token goes to the MAPI helper and
                            // "userToken".
                            VolleyUtilMAPI.setToken(LoginActivity.this, oldAccessToken);
                            VolleyUtil.setToken(LoginActivity.this, oldAccessToken);
                            TokenManager.put(LoginActivity.this, "accessToken", oldAccessToken);
                        }
                        if (!TextUtils.isEmpty(userToken)) {
                            VolleyUtilMAPI.setUserToken(LoginActivity.this, userToken);
                            TokenManager.put(LoginActivity.this, "userToken", userToken);
                        }
                        if (!TextUtils.isEmpty(userOpenId)) {
                            VolleyUtilMAPI.setUserOpenId(LoginActivity.this, userOpenId);
                        }
                        if (!TextUtils.isEmpty(sessionToken)) {
                            TokenManager.put(LoginActivity.this, "sessionToken", sessionToken);
                            VolleyUtilMAPI.setSessionToken(LoginActivity.this, sessionToken);
                        }
                        // startInterceptLogin is called before the second login call. The progress
                        // dialog is left open so that getMySelf can close it.
                        HttpBriviLixUserLoginRequest.startInterceptLogin();
                        HttpBriviLixUserLoginRequest.login(LoginActivity.this, true);
                        //请求个人信息
                        getMySelf();
                    } else {
                        // Shows the server's message when it has one, otherwise a generic failure
                        // toast; the dialog is dismissed in both branches.
                        if (StringUtil.isNotEmpty(httpSqbjLoginRequest.getHttpResponseModel().getRspInf())) {
                            progressDialogUtil.dismiss();
                            showShortToast(httpSqbjLoginRequest.getHttpResponseModel().getRspInf());
                        } else {
                            progressDialogUtil.dismiss();
                            showShortToast("登录失败");
                        }
                    }
                } catch (Exception exception) {
                    progressDialogUtil.dismiss();
                    showShortToast("登录失败");
                }
            }

            @Override
            public void responseFaile(Object... parames) {
                progressDialogUtil.dismiss();
                showShortToast("登录失败");
            }

            @Override
            public void responseError(Object... parames) {
                progressDialogUtil.dismiss();
                showShortToast("登录失败");
            }
        });
        httpSqbjLoginRequest.submitRequest();

    }


    /**
     * 阅读协议
     */
    private void agreemnt(){
        // Opens WebViewActivity with the agreement page passed in the bundle under the key "url".
        Bundle bundle=new Bundle();
        bundle.putString("url", "http://qa.static.app.example/agreement/app/userAgreement.html");
        openActivity(WebViewActivity.class, bundle);
    }
    /**
     * Nothing needs to change when the countdown starts.
     */
    @Override
    public void smsCodeStart() {

    }

    /**
     * Called when the countdown ends; it re-runs the send-button check, which depends on
     * isSendSmsCode().
     */
    @Override
    public void smsCodeEnd() {
        isCanSendCode();
    }

    @Override
    public void backAction() {
        // Closing calls startInterceptLogin and finishes without setting a result, unlike a
        // successful login, which sets RESULT_OK first.
        HttpBriviLixUserLoginRequest.startInterceptLogin();
        finishBase();
    }

    /**
     * Fetches the current user's profile with a GET after a successful login. Whatever the
     * outcome, the progress dialog is dismissed first.
     */
    private void getMySelf(){
        VolleyUtil.execute(LoginActivity.this, Request.Method.GET, HttpUrl.getMySelf(),  new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try{
                    if (progressDialogUtil != null){
                        progressDialogUtil.dismiss();
                    }

                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    Type type = new TypeToken<UserInformation>() {}.getType();
                    // Gson maps the whole response onto UserInformation. If its data is null the
                    // screen stays open with a failure toast, and nothing is saved.
                    UserInformation bean = gson.fromJson(resonseObj.toString(), type);
                    DataBean data = bean.getData();
                    if (data == null){
                        showShortToast("登录失败");
                        return;
                    }
                    // The profile is kept in memory in StaticInfo and persisted field by field in
                    // SharedPreferences, together with the logged-in flag.
                    StaticInfo.data = data;
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setislogd(true);
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setuserId(data.getUserId());
                    StaticInfo.userID = data.getUserId();
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setDefaultAddress(data.getDefaultAddress());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setSex(data.getSex());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setBirthday(data.getBirthday());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setimageurl(data.getIconUrl());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setname(data.getNickname());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setRealName(data.getRealName());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setIdCardNumber(data.getIdCardNumber());
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setphone_name(data.getPhone());
                    ArrayList<String> roles = data.getRoles();
                    // Each of the three role flags is written true or false from list membership.
                    // For example, ["PropertyManager"] stores ShopOwer false, PropertyManager true
                    // and Deliveryman false. A null or empty list writes none of the flags, so
                    // their earlier values remain.
                    if (roles != null && roles.size() > 0){
                        if (roles.contains("ShopOwer")){
                            SharedPreferencesUtil.getInstance(LoginActivity.this).settIsShopOwer(true);
                        }else {
                            SharedPreferencesUtil.getInstance(LoginActivity.this).settIsShopOwer(false);
                        }
                        if (roles.contains("PropertyManager")){
                            SharedPreferencesUtil.getInstance(LoginActivity.this).setIsPropertyManager(true);
                        }else {
                            SharedPreferencesUtil.getInstance(LoginActivity.this).setIsPropertyManager(false);
                        }

                        if (roles.contains("Deliveryman")){
                            SharedPreferencesUtil.getInstance(LoginActivity.this).setIsDeliveryman(true);
                        }else {
                            SharedPreferencesUtil.getInstance(LoginActivity.this).setIsDeliveryman(false);
                        }
                    }

                    // The value is read as a string first to test for emptiness, then read again
                    // as an array. A missing or null value is skipped, so the broadcast and
                    // finish below still run. Only the first merchant id is stored.
                    String merchantIdList = resonseObj.getJSONObject("data").optString("merchantIdList");
                    if (!TextUtils.isEmpty(merchantIdList)){
                        JSONArray shopIds = resonseObj.getJSONObject("data").optJSONArray("merchantIdList");
                        if (shopIds != null && shopIds.length() > 0){
                            // Whatever the first element is, its toString() is stored. For
                            // example, [1024, 2048] stores "1024".
                            SharedPreferencesUtil.getInstance(LoginActivity.this).setMerchantId(shopIds.get(0).toString());
                        }
                    }

                    // The success message is sent after the profile fields and merchant id are
                    // saved; the identity info is written after it.
                    MessageManager.manager().sendMessage("loginSqbjSuccess");
                    SharedPreferencesUtil.getInstance(LoginActivity.this).setIdentityInfo(data.getHouseholdsTypeName());






                    // RESULT_OK is set before finishing so a caller waiting for a result can tell
                    // a completed login from a close.
                    setResult(RESULT_OK);
                    finishBase();
                }catch (JSONException e){
                    showShortToast("登录失败");
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {
                if (progressDialogUtil != null){
                    progressDialogUtil.dismiss();
                }
                showShortToast("登录失败");
            }
        }, 4, false);
    }

}
