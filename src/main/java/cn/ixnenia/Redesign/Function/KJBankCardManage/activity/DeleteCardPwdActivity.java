/*
 * Android screen that asks for the pay password before unbinding the bank card passed in through
 * the intent extras. layout() builds a password view and registers this activity as its completion
 * listener. Once all digits are entered, completePwdInput waits 500 ms and then calls
 * verifyPayPwd, which sends the encrypted password with the card's agreement number. On response
 * code "00000" it drops the card from the cached card list, sends "myCard" through MessageManager
 * and calls clearFlow; any other code resets the input and shows the server message. The title
 * bar's left text closes the screen, and its right text opens the forgot-password screen.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.DeleteCardModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpDeleteCardReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.MyBankCardBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.SaveMyCardInfo;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet.ForgetPayPwdActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

/**
 * The same flow name is passed to ActivityManager.clearFlow after a successful unbind.
 */
@FLOW("kjDeleteCard")
@LAYOUT(R.layout.activity_modify_pay_pwd)
public class DeleteCardPwdActivity extends BaseActivity implements SQBJPwdView.PwdCompleteListener {

    @ID(R.id.modify_pay_pwd_ly)
    private LinearLayout pwdLy;
    @ID(R.id.modify_pay_pwd_title_txt)
    private TextView titleTxt;
    private SQBJPwdView pwdView;
    /**
     * Card being unbound, read from the "myBankCardBean" extra; its agreement number is used both
     * in the request and to find the card in the cached list.
     */
    private MyBankCardBean myBankCardBean;
    private SafeProgressDialog safeProgressDialog;
    private AnimationDialog sureAnimationDialog;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("身份验证");
        // The back arrow is hidden and the "取消" text is shown in its place; event() makes that
        // text call finish().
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
            public void onClick(View v) {
                finish();
            }
        });
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPayPwd();
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        titleTxt.setText("请输入支付密码，以验证身份");
        // Expects the extras bundle to hold a MyBankCardBean under the key "myBankCardBean".
        myBankCardBean = (MyBankCardBean) getIntent().getExtras().get("myBankCardBean");
        pwdView = SQBJPwdView.creatPwdView(this);
        pwdView.setPwd(true);
        pwdView.setStrokeWidth(5);
        pwdView.setStrokeColor(0xFFC7C7CC);
        pwdView.setBackgroundColor(getResources().getColor(R.color.bg_ui_base));
        pwdView.setLineColor(getResources().getColor(R.color.bg_ui_base));
        pwdView.setPwdCompleteListener(this);
        pwdLy.addView(pwdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //重新设置密码
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdView.rest();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the password view each time the screen comes back to the foreground, for example
        // on return from the forgot-password screen, so earlier digits are not left in it.
        pwdView.rest();
    }

    @Override
    public void isPwdInput(String pwd) {

    }

    @Override
    public void completePwdInput(final String pwdStr) {
        // Verification is posted to the main looper 500 ms after the last digit is entered,
        // instead of running inside the listener callback.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                verifyPayPwd(pwdStr);
            }
        }, 500);
    }

    private void verifyPayPwd(String pwdStr) {
        // The progress dialog is dismissed in all three response callbacks: success, failure and
        // error.
        final ProgressDialogUtil dialog = new ProgressDialogUtil(this);// 显示进度条
        dialog.show();
        HttpDeleteCardReq httpReq = new HttpDeleteCardReq();
        DeleteCardModel params = new DeleteCardModel();
        // If no card was passed in, the agreement number is left unset and the request is still
        // sent.
        if (myBankCardBean != null) {
            params.setAgrNo(myBankCardBean.getAgrNo());
        }
        // encryptPayPwd returns an array, and its first two elements are joined into the single
        // payPwd field.
        String[] payPwds = LehomeApplication.instance().encryptPayPwd(pwdStr);
        params.setPayPwd(payPwds[0] + payPwds[1]);
        httpReq.setActivity(this);
        httpReq.setHttpRequestModel(params);
        httpReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpDeleteCardReq>() {
            @Override
            public void responseSuccess(HttpDeleteCardReq req) {
                dialog.dismiss();
                if (req.getHttpResponseModel() != null) {
                    // Only "00000" counts as a successful unbind; any other code in a non-null
                    // response takes the else branch.
                    if ("00000".equals(req.getHttpResponseModel().getRspCd())) {
                        showShortToast("解绑成功");
                        SaveMyCardInfo saveMyCardInfo = SharedPreferencesUtil.getInstance(DeleteCardPwdActivity.this).getMyCardInfo();
                        // The cache is only edited when it belongs to the phone name currently
                        // stored in preferences and holds at least one card. In every other case
                        // it is left unchanged.
                        if (saveMyCardInfo != null && !TextUtils.isEmpty(saveMyCardInfo.getPhone()) && saveMyCardInfo.getPhone().equals(SharedPreferencesUtil.getInstance(DeleteCardPwdActivity.this).getphone_name()) && saveMyCardInfo.getList() != null && saveMyCardInfo.getList().size() > 0) {
                            for (MyBankCardBean myBankCard : saveMyCardInfo.getList()) {
                                if (myBankCard.getAgrNo().equals(myBankCardBean.getAgrNo())) {
                                    // Breaking right after remove stops the for-each loop before
                                    // it advances on the modified list, which would otherwise
                                    // throw ConcurrentModificationException.
                                    saveMyCardInfo.getList().remove(myBankCard);//如果就等于刚刚解绑的卡则删除
                                    break;
                                }
                            }
                            SharedPreferencesUtil.getInstance(DeleteCardPwdActivity.this).setMyCardInfo(saveMyCardInfo);
                        }
                        // Sent after any successful unbind, whether or not the cache was changed.
                        MessageManager.manager().sendMessage("myCard");
                        ActivityManager.shareInstance().clearFlow("kjDeleteCard");
                    } else {
                        // A rejected password clears the entry so the user can try again, and the
                        // server's rspInf text is shown as an error hint.
                        pwdView.rest();
                        getTitleManager().showErrorHint(req.getHttpResponseModel().getRspInf());
                    }
                }
            }

            @Override
            public void responseFaile(Object... objs) {
                // Failure and error only close the progress dialog.
                dialog.dismiss();
            }

            @Override
            public void responseError(Object... objs) {
                dialog.dismiss();
            }
        });
        httpReq.submitRequest();
    }

    private void forgetPayPwd() {
        // A new dialog is created on each tap. After 1000 ms it is dismissed and
        // ForgetPayPwdActivity opens with state "forget_status".
        safeProgressDialog = new SafeProgressDialog(this);
        safeProgressDialog.show();
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                safeProgressDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("state", "forget_status");
                openActivity(ForgetPayPwdActivity.class, bundle);
            }
        }, 1000);
    }

    private void showFailResult(String msg) {
        sureAnimationDialog = AnimationDialogFactory.creatNoSureView(this, msg, new AnimationDialogFactory.AnimationDialogEventListener() {

            @Override
            public void clickAnimationView(View v, Object... params) {
                sureAnimationDialog.closeDialog();
            }
        });
        sureAnimationDialog.showDialog();
    }
}
