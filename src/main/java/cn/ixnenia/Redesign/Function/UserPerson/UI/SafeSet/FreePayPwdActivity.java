/*
 * Checks the payment password before the user may change password-free payment settings. layout()
 * builds a password view in code; when the user fills it, the password is checked 500 ms later by
 * verifyPayPwd, which encrypts it and posts it to the server. A "00000" reply opens
 * SetFreePwdActivity and passes freePwdInfoModel through unchanged. The "forget password" title
 * action shows a dialog for one second and then opens ForgetPayPwdActivity in FORGET_STATUS mode.
 * The password view is reset on resume, once shortly after layout, and after a wrong password.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpCheckpayPwdReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.CheckpayPwdReqModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.FreePwdInfoModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.application.LehomeApplication;

/**
 * 免密交易确定支付密码
 */
@FLOW("freepwd")
@LAYOUT(R.layout.activity_modify_pay_pwd)
public class FreePayPwdActivity extends BaseActivity implements SQBJPwdView.PwdCompleteListener {

    /**
     * Only passed on to SetFreePwdActivity; this screen never reads its contents.
     */
    @RESOURE("freePwdInfoModel")
    private FreePwdInfoModel freePwdInfoModel;

    private SQBJPwdView pwdView;
    private SafeProgressDialog safeProgressDialog;

    @ID(R.id.modify_pay_pwd_ly)
    private LinearLayout pwdLy;
    @ID(R.id.modify_pay_pwd_title_txt)
    private TextView titleTxt;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("身份验证");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("取消");
        getTitleManager().setActionImp(this);
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("忘记密码");
    }

    @Override
    protected void event() {
        super.event();
        getTitleManager().getBackTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen directly with finish().
                finish();
            }
        });

        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand title text starts the forgot-password flow.
                forgetPayPwd();
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        titleTxt.setText("请输入支付密码，以验证身份");

        pwdView = SQBJPwdView.creatPwdView(this);
        pwdView.setPwd(true);
        pwdView.setStrokeWidth(5);//每个输入框边框大小
        pwdView.setStrokeColor(0xffC7C7CC);//每个输入框边框颜色
        pwdView.setBackgroundColor(getResources().getColor(R.color.bg_ui_base));//每个输入框背景颜色
        pwdView.setLineColor(getResources().getColor(R.color.bg_ui_base));//中间分割线颜色
        pwdView.setPwdCompleteListener(this);
        // The view fills pwdLy in both directions.
        pwdLy.addView(pwdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //延时后再重置一次输入框
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdView.rest();
            }
        },500);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the boxes each time the screen comes back into view, so an earlier entry is not
        // left showing.
        pwdView.rest();
    }

    /**
     * Partial input needs no action; only completePwdInput starts a check.
     */
    @Override
    public void isPwdInput(String pwd) {

    }

    @Override
    public void completePwdInput(final String pwdStr) {
        // The check runs 500 ms after the last digit; pwdStr is final so the Runnable can capture
        // it.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                verifyPayPwd(pwdStr);
            }
        },500);
    }

    /**
     * 验证密码
     */
    private void verifyPayPwd(String pwdStr) {
        // A local dialog, captured by the callbacks below, so each check dismisses its own dialog.
        final SafeProgressDialog dialog = new SafeProgressDialog(this);
        dialog.show();

        HttpCheckpayPwdReq reqService = new HttpCheckpayPwdReq();
        CheckpayPwdReqModel requestModel = new CheckpayPwdReqModel();

        String[] encryptParts = LehomeApplication.instance().encryptPayPwd(pwdStr);
        // The request carries the first two parts of encryptPayPwd's result joined in order;
        // pwdStr itself is never put in the model.
        String encryptPwdStr = encryptParts[0]+encryptParts[1];

        requestModel.setPayPwd(encryptPwdStr);

        reqService.setActivity(this);
        reqService.setHttpRequestModel(requestModel);
        reqService.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCheckpayPwdReq>() {

            @Override
            public void responseSuccess(HttpCheckpayPwdReq o) {
                dialog.dismiss();
                // With no response model the dialog just closes: no message, and the boxes keep
                // their input.
                if (o.getHttpResponseModel() != null) {
                    if ("00000".equals(o.getHttpResponseModel().getRspCd())) {
                        //密码正确
                        gotoSetFreePayActivity();
                    } else {
                        //密码错误
                        pwdView.rest();
                        // On a rejected password the boxes are cleared and the server's rspInf
                        // text is shown.
                        showShortToast(o.getHttpResponseModel().getRspInf());
                    }
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                // Failure and error only close the dialog; the entered password stays in the view.
                dialog.dismiss();
            }

            @Override
            public void responseError(Object... objects) {
                dialog.dismiss();
            }
        });
        reqService.submitRequest();
    }

    /**
     * 密码校验正确 去设置免密金额
     */
    private void gotoSetFreePayActivity(){
        Bundle msg = new Bundle();
        // Forwarded under the same key it arrived with, so the next screen can read it the same
        // way.
        msg.putSerializable("freePwdInfoModel",freePwdInfoModel);
        openActivity(SetFreePwdActivity.class,msg);
    }

    /**
     * 忘记支付密码
     */
    private void forgetPayPwd() {
        // No request is made here; the dialog is shown for a fixed 1000 ms before
        // ForgetPayPwdActivity opens.
        safeProgressDialog = new SafeProgressDialog(this);
        safeProgressDialog.show();
        new Handler(this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                safeProgressDialog.dismiss();
                Bundle bundle = new Bundle();
                // FORGET_STATUS makes ForgetPayPwdActivity use its forgot-password title and
                // forward that mode to SetPayPwdActivity.
                bundle.putString("state", ForgetPayPwdActivity.FORGET_STATUS);
                openActivity(ForgetPayPwdActivity.class, bundle);
            }
        }, 1000);
    }



}
