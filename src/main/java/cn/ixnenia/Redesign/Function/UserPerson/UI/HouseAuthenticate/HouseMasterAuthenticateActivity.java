/*
 * Lets a user confirm a house by completing one of the owner's stored phone numbers. The screen
 * shows the address and the first five and last two characters of a number, and a four-cell input
 * takes the middle. Fields marked @ID and @RESOURE are read here but never assigned, so they must
 * be filled before layout() runs, and the phone list must not be empty. currentIndex picks the
 * number on show, and switchPhone cycles it. Next joins prefix, input and suffix, checks the
 * result against the list, requests a code and opens HouseMobilePhoneAuthenticateActivity, or
 * shows a toast on a mismatch.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyVerifyOccupantRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyVerifyOccupantRequestModel;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Registered as the input view's PwdCompleteListener. Only isPwdInput is acted on: it drives the
 * next button's enabled state after each change.
 */
@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_house_master_authenticate)
public class HouseMasterAuthenticateActivity extends BaseActivity implements SQBJPwdView.PwdCompleteListener {

    private static final String TAG = "HouseMasterAuthenticate";

    @ID(R.id.house_master_authenticate_address_txt)
    private TextView addressTxt;

    @ID(R.id.house_master_authenticate_before_txt)
    private TextView mbBeforeTxt;

    @ID(R.id.house_master_authenticate_after_txt)
    private TextView mbAfterTxt;

    @ID(R.id.house_master_authenticate_pwd_view)
    private SQBJPwdView pwdView;

    @ID(value = R.id.house_master_authenticate_switch_phone_ly, isBindListener = true)
    private LinearLayout switchPhoneLy;

    @ID(value = R.id.house_master_authenticate_next_btn, isBindListener = true)
    private Button nextBtn;

    @RESOURE(value = "roomBean")
    private CertificationFlowModel roomBean;

    @RESOURE(value = "houseMasterPhone")
    private ArrayList<String> houseMasterPhones;

    @RESOURE(value = "smsFlag")
    private String smsFlag;

    @ID(value = R.id.linearlayout_hint, isBindListener = true)
    private LinearLayout otherAuth;

    /**
     * Index into houseMasterPhones of the number on show. It starts at 0 to match the get(0) in
     * layout().
     */
    private int currentIndex = 0;

    @Override
    protected void layout() {
        super.layout();
        addressTxt.setText(roomBean.getAbsAddress());

        initPwdView();
        // The switch row appears only when there is more than one number to cycle through.
        if (houseMasterPhones.size() > 1) {
            switchPhoneLy.setVisibility(View.VISIBLE);
        } else {
            switchPhoneLy.setVisibility(View.GONE);
        }
        // An empty houseMasterPhones list throws IndexOutOfBoundsException here.
        setPhone(houseMasterPhones.get(0));
    }

    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle(R.string.string_certification_title);
    }

    private void initPwdView() {
        pwdView.getPwdEdit().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Four cells cover the hidden middle. For an 11-character number, 5 shown + 4 entered + 2
        // shown = 11.
        pwdView.setNumber(4);
        pwdView.setPwdColor(getResources().getColor(R.color.txt_title_black));// 设置密码显示颜色
        pwdView.setPwdCompleteListener(this);
        pwdView.invalidate();//重新绘制
        // rest() runs again 500 ms later on the main looper, after the settings above are applied.
        // Tapping the view also calls it.
        new Handler(getMainLooper()).postDelayed(() -> pwdView.rest(),500);

        pwdView.setOnClickListener(v -> pwdView.rest());
    }

    @Override
    public void isPwdInput(String pwdString) {
        // The button is enabled only with at least four characters entered and both prefix and
        // suffix holding text. Any shorter input disables it again.
        nextBtn.setEnabled(StringUtil.isNotEmpty(pwdString) && pwdString.length() >= 4 && StringUtil.isNotEmpty(mbBeforeTxt.getText().toString()) && StringUtil.isNotEmpty(mbAfterTxt.getText().toString()) );
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The three views bound with isBindListener route their
        // clicks here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.house_master_authenticate_switch_phone_ly:
                switchPhone();
                break;

            case R.id.house_master_authenticate_next_btn:
                next();
                break;

            // Opens the alternate verification screen, passing the address, the house id as a
            // string and roomBean as "regionModel".
            case R.id.linearlayout_hint:
                gotoAuthenticateClassActivity();
            default:
                break;
        }
    }

    /**
     * 跳转新版本认证流程
     */
    private void gotoAuthenticateClassActivity() {
        Intent intent = new Intent(this, InputInfoAuthentucateNewActivity.class);
        intent.putExtra("address", roomBean.getAbsAddress());
        intent.putExtra("houseId", String.valueOf(roomBean.houseId));
        intent.putExtra("regionModel", roomBean);
        startActivity(intent);
    }

    /**
     * Restores the next button after a code request. It calls next() directly instead of going
     * through onClick.
     */
    View.OnClickListener lister = v -> next();

    private void switchPhone() {
        // Pre-increment, then wrap to 0 past the last entry. With three numbers the index goes
        // 0→1→2→0.
        if (++currentIndex > houseMasterPhones.size() - 1) {
            currentIndex = 0;
        }
        setPhone(houseMasterPhones.get(currentIndex));
    }

    private void next() {
        // Rebuilds the full number. For example, prefix "12345" + entered "6789" + suffix "01"
        // gives "12345678901".
        String phone = mbBeforeTxt.getText().toString() + pwdView.getPwdEdit().getText().toString() + mbAfterTxt.getText().toString();
        if (isExistPhone(phone)) {
            // The listener is removed so repeated taps cannot start more requests while one is
            // pending. Both callbacks reinstate it.
            nextBtn.setOnClickListener(null);
            sendAuthCode(phone);
        } else {
            ToastUtil.showShort("您补全的手机号不正确，请与业主确认后再进行认证");
        }
    }

    public boolean isExistPhone(String phone) {
        // Linear scan with exact equals. Any stored number matches, not only the one on show.
        for (int i = 0; i < houseMasterPhones.size(); i++) {
            if (houseMasterPhones.get(i).equals(phone)) {
                return true;
            }
        }
        return false;
    }

    private void sendAuthCode(String phone) {
        // On success, the "mobile" and "regionModel" keys match the @RESOURE names
        // HouseMobilePhoneAuthenticateActivity reads. On failure, the server's message or the
        // throwable's message is toasted.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetUserHouseVerifyCodeAuthHouse(phone)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(houseVerifyCodeAuthHouseResp -> {
                    nextBtn.setOnClickListener(lister);
                    if (houseVerifyCodeAuthHouseResp.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", phone);
                        bundle.putParcelable("regionModel", roomBean);
                        openActivity(HouseMobilePhoneAuthenticateActivity.class, bundle);
                    } else {
                        ToastUtil.showShort(houseVerifyCodeAuthHouseResp.getErrorMsg());
                    }
                }, throwable -> {
                    nextBtn.setOnClickListener(lister);
                    Logger.e(throwable.getMessage());
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    /*认证住户*/
    private void vertifyResidents(final String mobile, final String code) {
        // The progress dialog is dismissed in each of the three callbacks before anything else
        // happens.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "认证住户中");
        progressDialogUtil.show();
        HttpFamilyVerifyOccupantRequest httpFamilyVerifyOccupantRequest = new HttpFamilyVerifyOccupantRequest();
        HttpFamilyVerifyOccupantRequestModel requestModel = new HttpFamilyVerifyOccupantRequestModel();
        requestModel.setHouseId(roomBean.houseId + "");
        requestModel.setHouseOwnerPhone(mobile);        //业主手机
        requestModel.setSmscode(code); //验证码
        httpFamilyVerifyOccupantRequest.setHttpRequestModel(requestModel);
        httpFamilyVerifyOccupantRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFamilyVerifyOccupantRequest>() {
            @Override
            public void responseSuccess(HttpFamilyVerifyOccupantRequest mHttpBase) {
                progressDialogUtil.dismiss();
                //认证住户请求完成
                try {
                    // A response code of "00000", compared without case, counts as success.
                    if (mHttpBase.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                        Boolean isHasAuthenticate = mHttpBase.getHttpResponseModel().getLandlordHasVerified();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", true);
                        bundle.putString("address", roomBean.getAbsAddress());
                        // The owner name is left blank when the landlord is already verified. A
                        // null Boolean here throws on unboxing, and the catch below turns that
                        // into the failure screen.
                        bundle.putString("houseOwnerName", isHasAuthenticate ? "" : mHttpBase.getHttpResponseModel().getHouseOwnerName());
                        bundle.putString("desc", mobile);
                        bundle.putString("msg", "");
                        bundle.putString("houseId", String.valueOf(roomBean.houseId));
                        bundle.putBoolean("isFromAuthClass", false);
                        bundle.putBoolean("isOwner", false);
                        bundle.putParcelable("regionModel", roomBean);
                        bundle.putBoolean("isShowBackBtn", true);
                        openActivity(HouseAuthenticateResultActivity.class, bundle);
                    } else {
                        if (StringUtil.isNotEmpty(mHttpBase.getHttpResponseModel().getRspInf()))
                            authResidentsFail("认证住户失败", mHttpBase.getHttpResponseModel().getRspInf());
                        else
                            authResidentsFail("认证住户失败", "请仔细核对业主信息重试");
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null response model,
                    // opens the failure screen with the generic retry text.
                    authResidentsFail("认证住户失败", "请仔细核对业主信息重试");
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                progressDialogUtil.dismiss();
                showShortToast("网络连接超时");
            }

            @Override
            public void responseError(Object... obj) {
                progressDialogUtil.dismiss();
                showShortToast("网络连接超时");
            }
        });
        httpFamilyVerifyOccupantRequest.submitRequest();
    }

    /*认证失败返回*/
    private void authResidentsFail(String title, String desc) {
        // In the failure extras, "desc" carries the title, "msg" the detail and "isSuccess" false,
        // with an empty owner name.
        Bundle bundle = new Bundle();
        bundle.putString("houseOwnerName", "");
        bundle.putString("desc", title);
        bundle.putString("msg", desc);
        bundle.putString("address", roomBean.getAbsAddress());
        bundle.putBoolean("isOwner", false);
        bundle.putBoolean("isSuccess", false);
        bundle.putString("houseId", String.valueOf(roomBean.houseId));
        bundle.putBoolean("isFromAuthClass", false);
        bundle.putBoolean("isShowBackBtn", true);
        bundle.putParcelable("regionModel", roomBean);
        openActivity(HouseAuthenticateResultActivity.class, bundle);
    }

    private void setPhone(String phone) {
        // rest() is called before the prefix and suffix change, even when the number is too short
        // to show.
        pwdView.rest();
        // Only numbers longer than five characters update the texts, otherwise the previous prefix
        // and suffix stay. For "12345678901", the prefix is "12345" and the suffix is "01".
        if (StringUtil.isNotEmpty(phone) && phone.length() > 5) {
            mbBeforeTxt.setText(phone.substring(0, 5));
            mbAfterTxt.setText(phone.substring(phone.length() - 2));
        }
    }

    @Override
    public void completePwdInput(String password) {

    }
}
