/*
 * Collects a six-digit payment password and submits it in one of three modes, chosen by the
 * injected state: set, forget (reset) or modify. Each finished entry from the password view
 * reaches completePwdInput, which routes it to forgetPwdDispose for set and forget or to
 * modifyPwdDispose for modify. Those methods step through a small state machine kept in
 * firstPwdStr and secondPwdStr, changing the prompt text at each step. Set and forget need two
 * matching entries before sending HttpSetPayPwdRequest; modify first checks the old password with
 * the server, then takes the new password twice and sends HttpModifyPayPwdRequest. A success
 * dialog finishes the screen, while the exit animation of a failure dialog calls initStatus to
 * restart from the first step.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpModifyPayPwdRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpPayPwdVerifyRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpPwdRequestModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpSetPayPwdRequest;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;

@LAYOUT(R.layout.activity_modify_pay_pwd)
public class SetPayPwdActivity extends BaseActivity implements SQBJPwdView.PwdCompleteListener {

    /**
     * These three values are the only cases every switch here handles; any other state leaves the
     * prompt unchanged and makes completePwdInput ignore each entry.
     */
    public static final String SET_STATUS = "set_status";//设置支付密码
    public static final String FORGET_STATUS = "forget_status";//忘记支付密码
    public static final String MODIFY_STATUS = "modify_status";//修改支付密码

    /**
     * Both layout (through initStatus) and initTitleManager switch on this field, so it must be
     * set before they run; a switch on a null String throws NullPointerException.
     */
    @RESOURE("state")
    private String state;

    @ID(R.id.modify_pay_pwd_ly)
    private LinearLayout pwdLy;

    @ID(R.id.modify_pay_pwd_title_txt)
    private TextView titleTxt;

    /**
     * Built in code rather than found by ID, then added into pwdLy in layout.
     */
    private SQBJPwdView pwdView;

    /**
     * In set and forget mode this holds the first entry awaiting confirmation; in modify mode it
     * holds the old password, stored only after the server accepts it. An empty string means that
     * step has not been reached yet.
     */
    private String firstPwdStr;
    /**
     * Used only in modify mode: the new password awaiting confirmation. It must differ from
     * firstPwdStr.
     */
    private String secondPwdStr;

    /**
     * Holds the dialog on screen so its own click listener can close it; each showSuccessResult or
     * showFailResult call replaces it.
     */
    private AnimationDialog sureAnimationDialog;
    /**
     * Recreated for each request and dismissed in every callback of that request.
     */
    private SafeProgressDialog safeProgressDialog;

    @Override
    protected void layout() {
        super.layout();
        pwdView = SQBJPwdView.creatPwdView(this);
        pwdView.setPwd(true);
        pwdView.setStrokeWidth(5);
        pwdView.setStrokeColor(0xFFC7C7CC);
        pwdView.setBackgroundColor(this.getResources().getColor(R.color.bg_ui_base));
        pwdView.setLineColor(this.getResources().getColor(R.color.bg_ui_base));
        pwdView.setPwdCompleteListener(this);
        // The view fills pwdLy and reports to this activity through the listener set above.
        // initStatus runs after addView because it posts pwdView.rest().
        pwdLy.addView(pwdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initStatus();
    }

    /**
     * Resets both stored entries, so the next completion is treated as the first step. Runs at
     * startup and again after any failure dialog closes, so a failed modify starts over from the
     * old-password check.
     */
    private void initStatus() {
        firstPwdStr = "";
        secondPwdStr = "";
        switch (state) {
            case SET_STATUS: {
                titleTxt.setText("请输入6位数字支付密码");
            }
            break;
            case FORGET_STATUS: {
                titleTxt.setText("请输入新的6位数字支付密码");
            }
            break;
            case MODIFY_STATUS: {
                titleTxt.setText("请输入旧的6位数字支付密码");
            }
            break;
        }
        // Clearing is posted to the main looper with a delay instead of being called directly.
        // Throughout the file, a step forward clears the view after 500 ms and an error hint
        // clears it after 3500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdView.rest();
            }
        }, 500);
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        switch (state) {
            case SET_STATUS: {
                getTitleManager().setTitle("设置支付密码");
            }
            break;
            case FORGET_STATUS: {
                getTitleManager().setTitle("忘记支付密码");
            }
            break;
            case MODIFY_STATUS: {
                getTitleManager().setTitle("修改支付密码");
            }
            break;
        }

        // The back arrow is replaced by a cancel text, and this activity handles the title bar
        // actions; backAction finishes the screen without sending anything.
        this.getTitleManager().getBackBtn().setVisibility(View.GONE);

        this.getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        this.getTitleManager().getBackTxt().setText("取消");
        this.getTitleManager().setActionImp(this);
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    @Override
    public void isPwdInput(String pwdStr) {

    }

    @Override
    public void completePwdInput(final String pwdStr) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case SET_STATUS:
                    case FORGET_STATUS: {
                        forgetPwdDispose(pwdStr);
                    }
                    break;
                    case MODIFY_STATUS: {
                        modifyPwdDispose(pwdStr);
                    }
                    break;
                }
            }
        }, 500);

    }

    /**
     * 设置或忘记支付密码相关处理
     */
    private void forgetPwdDispose(String pwdStr) {
        // Trace: the first entry "123456" is stored and the prompt asks for it again. A second
        // "123456" matches and is submitted. A second "654321" shows a mismatch hint, but
        // firstPwdStr is kept, so the next entry is again compared against "123456".
        if (StringUtil.isEmpty(firstPwdStr)) {
            firstPwdStr = pwdStr;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pwdView.rest();
                }
            }, 500);
            titleTxt.setText("请再次输入新的6位数字支付密码");
        } else {
            if (pwdStr.equalsIgnoreCase(firstPwdStr)) {
                // The progress and result texts depend on state, so forget mode reads as a reset
                // and set mode as a first-time set.
                safeProgressDialog = new SafeProgressDialog(this, state.equalsIgnoreCase(FORGET_STATUS) ? "重置支付密码中" : "设置支付密码中");
                safeProgressDialog.show();

                HttpSetPayPwdRequest httpSetPayPwdRequest = new HttpSetPayPwdRequest();
                HttpPwdRequestModel requestModel = new HttpPwdRequestModel();
                // encryptPayPwd returns an array whose first two elements are joined into the
                // payPwd field; all three requests build it the same way.
                String[] temp = LehomeApplication.instance().encryptPayPwd(pwdStr);
                requestModel.setPayPwd(temp[0] + temp[1]);
                httpSetPayPwdRequest.setHttpRequestModel(requestModel);
                httpSetPayPwdRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpSetPayPwdRequest>() {
                    @Override
                    public void responseSuccess(HttpSetPayPwdRequest httpRequestBase) {
                        safeProgressDialog.dismiss();
                        // Success needs both a response model and rspCd "00000". A model with any
                        // other code shows the server's rspInf, and a null model shows a local
                        // failure text. verifyPayPwd and modifyPwd follow the same three-way
                        // check.
                        if (httpRequestBase.getHttpResponseModel() != null && httpRequestBase.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                            showSuccessResult(state.equalsIgnoreCase(FORGET_STATUS) ? "重置支付密码成功" : "设置支付密码成功");
                            // The "setPayPwd" message is sent only after a first-time set, not
                            // after a reset.
                            if (state.equalsIgnoreCase(SET_STATUS)) {
                                MessageManager.manager().sendMessage("setPayPwd");
                                //发送并移除setPayPwd对应的消息队列
                                MessageManager.manager().clearMessage("setPayPwd");
                            }
                        } else if (httpRequestBase.getHttpResponseModel() != null) {
                            showFailResult(httpRequestBase.getHttpResponseModel().getRspInf());
                        } else {
                            showFailResult(state.equalsIgnoreCase(FORGET_STATUS) ? "重置支付密码失败" : "设置支付密码失败");
                        }
                    }

                    @Override
                    public void responseFaile(Object... objs) {
                        // Both network failure callbacks show the same text as a null model.
                        // Closing that dialog calls initStatus, so the user re-enters both
                        // entries.
                        safeProgressDialog.dismiss();
                        showFailResult(state.equalsIgnoreCase(FORGET_STATUS) ? "重置支付密码失败" : "设置支付密码失败");
                    }

                    @Override
                    public void responseError(Object... objs) {
                        safeProgressDialog.dismiss();
                        showFailResult(state.equalsIgnoreCase(FORGET_STATUS) ? "重置支付密码失败" : "设置支付密码失败");
                    }
                });
                httpSetPayPwdRequest.submitRequest();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 3500);
                // Unlike a server failure, a mismatch shows only a title hint and keeps
                // firstPwdStr.
                this.getTitleManager().showErrorHint("两次密码输入不一致，请重新输入");
            }
        }
    }

    /**
     * 修改密码操作
     */
    private void modifyPwdDispose(String pwdStr) {
        // Three stages, chosen by which fields are still empty. Example: old "111111" is verified
        // and stored. A new "111111" is rejected as equal to the old one and nothing is stored. A
        // new "222222" is stored in secondPwdStr. A confirmation "333333" shows a mismatch hint
        // and keeps "222222". A confirmation "222222" calls modifyPwd.
        if (StringUtil.isEmpty(firstPwdStr)) {
            verifyPayPwd(pwdStr);
        } else if (StringUtil.isEmpty(secondPwdStr)) {
            // Rejecting an equal password leaves secondPwdStr empty, so the next entry is again
            // treated as the new password.
            if (firstPwdStr.equalsIgnoreCase(pwdStr)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 3500);
                this.getTitleManager().showErrorHint("新密码不能与旧密码相同");
            } else {
                secondPwdStr = pwdStr;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 500);
                titleTxt.setText("请再次输入新的6位数字支付密码");
            }
        } else {
            if (pwdStr.equalsIgnoreCase(secondPwdStr)) {
                modifyPwd(pwdStr);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 3500);
                this.getTitleManager().showErrorHint("两次密码输入不一致，请重新输入");
            }
        }
    }

    /**
     * 验证旧密码是否正确
     */
    private void verifyPayPwd(final String pwdStr) {
        // Sends only the entered old password. The next stage is unlocked only when the callback
        // below stores it.
        safeProgressDialog = new SafeProgressDialog(this, "验证旧密码中");
        safeProgressDialog.show();

        HttpPayPwdVerifyRequest httpPayPwdVerifyRequest = new HttpPayPwdVerifyRequest();
        HttpPwdRequestModel requestModel = new HttpPwdRequestModel();
        String[] temp = LehomeApplication.instance().encryptPayPwd(pwdStr);
        requestModel.setPayPwd(temp[0] + temp[1]);
        httpPayPwdVerifyRequest.setHttpRequestModel(requestModel);
        httpPayPwdVerifyRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpPayPwdVerifyRequest>() {
            @Override
            public void responseSuccess(HttpPayPwdVerifyRequest httpRequestBase) {
                safeProgressDialog.dismiss();
                if (httpRequestBase.getHttpResponseModel() != null && httpRequestBase.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pwdView.rest();
                        }
                    }, 500);
                    // firstPwdStr is written only on a success code. Every failure branch leaves
                    // it empty and shows a hint without a dialog, so the next entry is verified
                    // again.
                    firstPwdStr = pwdStr;
                    titleTxt.setText("请输入新的6位数字支付密码");
                } else if (httpRequestBase.getHttpResponseModel() != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pwdView.rest();
                        }
                    }, 3500);
                    getTitleManager().showErrorHint(httpRequestBase.getHttpResponseModel().getRspInf());
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pwdView.rest();
                        }
                    }, 3500);
                    getTitleManager().showErrorHint("旧支付密码验证失败");
                }
            }

            @Override
            public void responseFaile(Object... objs) {
                safeProgressDialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 3500);
                getTitleManager().showErrorHint("旧支付密码验证失败");
            }

            @Override
            public void responseError(Object... objs) {
                safeProgressDialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 3500);
                getTitleManager().showErrorHint("旧支付密码验证失败");
            }
        });
        httpPayPwdVerifyRequest.submitRequest();
    }

    /**
     * 修改支付密码
     */
    private void modifyPwd(String pwdStr) {
        // The request carries only the new password; the old one was checked by the server in
        // verifyPayPwd.
        safeProgressDialog = new SafeProgressDialog(this, "修改密码中");
        safeProgressDialog.show();

        HttpModifyPayPwdRequest httpModifyPayPwdRequest = new HttpModifyPayPwdRequest();
        HttpPwdRequestModel requestModel = new HttpPwdRequestModel();
        String[] temp = LehomeApplication.instance().encryptPayPwd(pwdStr);
        requestModel.setPayPwd(temp[0] + temp[1]);
        httpModifyPayPwdRequest.setHttpRequestModel(requestModel);
        httpModifyPayPwdRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpModifyPayPwdRequest>() {
            @Override
            public void responseSuccess(HttpModifyPayPwdRequest httpRequestBase) {
                safeProgressDialog.dismiss();
                if (httpRequestBase.getHttpResponseModel() != null && httpRequestBase.getHttpResponseModel().getRspCd().equalsIgnoreCase("00000")) {
                    // Both result texts are fixed for modify mode, except the server's rspInf on a
                    // rejected request.
                    showSuccessResult("支付密码修改成功");
                } else if (httpRequestBase.getHttpResponseModel() != null) {
                    showFailResult(httpRequestBase.getHttpResponseModel().getRspInf());
                } else {
                    showFailResult("支付密码修改失败");
                }
            }

            @Override
            public void responseFaile(Object... objs) {
                safeProgressDialog.dismiss();
                showFailResult("支付密码修改失败");
            }

            @Override
            public void responseError(Object... objs) {
                safeProgressDialog.dismiss();
                showFailResult("支付密码修改失败");
            }
        });
        httpModifyPayPwdRequest.submitRequest();
    }

    /**
     * 显示成功反馈
     */
    private void showSuccessResult(String message) {
        // Clicking the success dialog dismisses it, clears the "smsCodeFlow" flow in
        // ActivityManager and finishes the screen. No reset happens, because the screen closes.
        sureAnimationDialog = AnimationDialogFactory.creatYesSureView(this, message, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... strings) {
                sureAnimationDialog.dismiss();

                ActivityManager.shareInstance().clearFlow("smsCodeFlow");
                finishBase();
            }
        });
        sureAnimationDialog.showDialog();
    }

    /**
     * 显示失败反馈
     */
    private void showFailResult(String message) {
        // Clicking only closes the dialog. The reset happens in outAnimation below, so initStatus
        // waits until the exit animation ends.
        sureAnimationDialog = AnimationDialogFactory.creatNoSureView(this, message, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... strings) {
                sureAnimationDialog.closeDialog();
            }
        });
        sureAnimationDialog.setAnimationListener(new AnimationDialog.AnimationListener() {
            @Override
            public void intoAnimation(View view, Object... objs) {

            }

            @Override
            public void outAnimation(View view, Object... objs) {
                // Clears both stored entries and restores the first prompt, so every server-side
                // failure restarts the whole flow for the current mode.
                initStatus();
            }
        });
        sureAnimationDialog.showDialog();
    }
}
