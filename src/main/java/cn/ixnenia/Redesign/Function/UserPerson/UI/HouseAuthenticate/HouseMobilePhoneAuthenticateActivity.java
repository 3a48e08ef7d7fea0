/*
 * Second step of the house verification. It receives the owner phone and room model from the
 * previous screen and shows the phone. It starts the resend countdown at once, and enables confirm
 * only for a six-digit code. Resend repeats the code request for the same phone. Confirm sends the
 * code with the community, house and edition values from roomBean and shows a progress dialog
 * until the response arrives. On success it opens HouseAuthenticateResultActivity and posts bus
 * events; on failure it toasts the message and stays for a retry.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.View.SmsCodeTextView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.opendoor.rxbus.EventDoorsInfo;
import cn.ixnenia.bean.square.requestBean.VerifyCodeAuthHouseReq;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.PostBusUtils;
import cn.ixnenia.rxbus.RxBus;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_house_mobilephone_authenticate)
public class HouseMobilePhoneAuthenticateActivity extends BaseActivity{

    @ID(R.id.house_mobilephone_authenticate_mobile_txt)
    private TextView mobileTxt;

    @ID(R.id.house_mobilephone_authenticate_input_edt)
    private EditText inputEdt;

    @ID(value = R.id.house_mobilephone_authenticate_send_txt, isBindListener = true)
    private SmsCodeTextView sendTxt;

    @ID(value = R.id.house_mobilephone_authenticate_sure_btn, isBindListener = true)
    private Button sureBtn;

    /**
     * Filled from the "mobile" and "regionModel" extras that the previous screen puts in its
     * bundle.
     */
    @RESOURE(value = "mobile")
    private String mobileStr;

    @RESOURE(value = "regionModel")
    private CertificationFlowModel roomBean;

    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle("认证");
    }

    @Override
    protected void layout() {
        super.layout();
        mobileTxt.setText(String.valueOf( "验证码已发至预留手机号" +mobileStr));
        // Confirm is enabled only for exactly six digits. The emptiness check comes first because
        // isDigitsOnly returns true for an empty string.
        RxTextView.textChanges(inputEdt).subscribe(charSequence ->
                RxView.enabled(sureBtn).accept(!TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence) && charSequence.length() == 6)
        );

        // The countdown starts on entry because the previous screen has already requested a code.
        sendTxt.startLoop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.house_mobilephone_authenticate_send_txt:
                sendAuthCode();
                break;

            case R.id.house_mobilephone_authenticate_sure_btn:
                vertifyResidents(mobileStr,inputEdt.getText().toString());
                break;

            default:
                break;
        }
    }

    private void sendAuthCode() {
        // The countdown starts before the request, so it runs whether or not the send succeeds.
        sendTxt.startLoop();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetUserHouseVerifyCodeAuthHouse(mobileStr)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(houseVerifyCodeAuthHouseResp -> {
                    if (houseVerifyCodeAuthHouseResp.isSuccess()) {
                        showShortToast("验证码发送成功");
                    }else {
                        ToastUtil.showShort(houseVerifyCodeAuthHouseResp.getErrorMsg());
                    }
                },throwable -> {
                    Logger.e(throwable.getMessage());
                    ToastUtil.showShort(throwable.getMessage());
                });
    }

    /**
     * 关闭loading加载窗口
     */
    void dismissDialog() {
        // The dialog is null until the first verification, so the guard avoids an exception when
        // nothing has been shown.
        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
            progressDialogUtil.dismiss();
        }
    }

    /**
     * Replaced with a new dialog on each verification attempt. dismissDialog works on whichever
     * one is current.
     */
    private ProgressDialogUtil progressDialogUtil;

    /*认证住户*/
    private void vertifyResidents(final String mobile, final String code) {
        progressDialogUtil = new ProgressDialogUtil(this, "认证住户中");
        progressDialogUtil.show();

        String communityExtId = roomBean.communityExtId;
        String houseId = roomBean.houseId;
        // roomBean.edition is sent as the edition type, despite the local name.
        String buildingCode = roomBean.edition;
        VerifyCodeAuthHouseReq verifyCodeAuthHouseReq = new VerifyCodeAuthHouseReq();
        verifyCodeAuthHouseReq.setCommunityExtId(communityExtId);
        verifyCodeAuthHouseReq.setHouseId(houseId);
        verifyCodeAuthHouseReq.setEditionType(buildingCode);
        verifyCodeAuthHouseReq.setCode(code);
        verifyCodeAuthHouseReq.setHouseOwnerPhone(mobile);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPutVerifyCodeAuthHouse(verifyCodeAuthHouseReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpCommenSuccessResp -> {
                    dismissDialog();
                    if (httpCommenSuccessResp.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", true);
                        bundle.putString("address", roomBean.getAbsAddress());
                        bundle.putString("desc", mobile);
                        bundle.putString("msg", "");
                        bundle.putBoolean("isOwner",false);
                        bundle.putString("houseId", String.valueOf(roomBean.houseId));
                        bundle.putBoolean("isFromAuthClass", false);
                        bundle.putParcelable("regionModel", roomBean);
                        bundle.putBoolean("isShowBackBtn", true);
                        openActivity(HouseAuthenticateResultActivity.class, bundle);
                        // After the result screen opens, helper events and an EventDoorsInfo with
                        // update set true are posted on the bus for other listeners.
                        PostBusUtils.postHomePageFragmentByFamilyHouseBus();
                        PostBusUtils.postNotAuthorizeFragmentFinish();
                        EventDoorsInfo doorsInfo = new EventDoorsInfo();
                        doorsInfo.setUpdate(true);
                        RxBus.getInstance().post(doorsInfo);
                    } else {
                        // On a failed response only the server message is shown. The user stays on
                        // this screen and can retry.
                        ToastUtil.showShort(httpCommenSuccessResp.getErrorMsg());
                    }
                },throwable -> {
                    dismissDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });
    }
}
