/*
 * Security settings screen that shows the set, modify and forget payment-password rows according
 * to a server check, and shows the no-password payment limit fetched from the server. The password
 * rows open their screens after a one-second progress dialog. The set path registers a "setPayPwd"
 * message whose handler re-checks the server and redraws the rows, and the message is cleared in
 * onDestroy. A "freePwd" message registered in layout refetches the limit; the back button and
 * back key clear it. Applet activation and uninstall run through an Operator, and the
 * AppletManager2 they use is created in layout and released in onDestroy.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.ConfirmDialog;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpFreePwdInfoReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.FreePwdInfoModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc.NfcManagerActivity;
import cn.ixnenia.Redesign.Function.nfc.applet.AppletAction;
import cn.ixnenia.Redesign.Function.nfc.applet.AppletManager2;
import cn.ixnenia.Redesign.Function.nfc.applet.InstallAppletAction;
import cn.ixnenia.Redesign.Function.nfc.applet.UninstallAppletAction;
import cn.ixnenia.Redesign.Function.nfc.command.ActiveFlow;
import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.Redesign.Function.nfc.command.UnInstallFlow;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Observable;
import java.util.Observer;

/**
 * Views are bound by the ID annotations, and those with isBindListener route their clicks to
 * onClick below.
 */
@LAYOUT(R.layout.activity_safe_set)
public class SafeSetActivity extends BaseActivity {

    private static final String TAG = SafeSetActivity.class.getSimpleName();

    @ID(isBindListener = true, value = R.id.safe_set_set_pay_pwd_ly)
    private RelativeLayout setPayPwdLy;

    @ID(isBindListener = true, value = R.id.safe_set_modify_pay_pwd_ly)
    private RelativeLayout modiftPayPwdLy;

    @ID(isBindListener = true, value = R.id.safe_set_forget_pay_pwd_ly)
    private RelativeLayout forgetPayPwdLy;

    @ID(isBindListener = true, value = R.id.safe_set_nfc_ly)
    private RelativeLayout nfcLy;

    @ID(isBindListener = true, value = R.id.safeSet_freePay)
    private RelativeLayout safeSet_freePay;

    @ID(isBindListener = true, value = R.id.access_control_nfc_layout)
    private RelativeLayout mNFC;

    /**
     * Its checked state is persisted under the cache key BRIGHT_SCREEN_SWITCH and restored on
     * every resume.
     */
    @ID(value = R.id.access_control_switch_btn)
    private SwitchButton switchButton;

    /**
     * Flipped directly by a click on the NFC row, and set by changeUIStatus to mirror the card's
     * active state.
     */
    @ID(value = R.id.access_control_switch_btn_nfc)
    private SwitchButton nfcSwitchButton;

    @ID(value = R.id.safeSet_freePay_status)
    private TextView freePay_status;

    @ID(R.id.tvEntranceGuard)
    TextView tvEntranceGuard;//门禁

    @ID(R.id.access_control_layout)
    RelativeLayout access_control_layout;//门禁模块


    /**
     * Gates the no-password payment row: only when this is true does a click open
     * FreePayPwdActivity.
     */
    private boolean isExistPwd = false;

    /**
     * Written by resetStatus from the card and by changeUIStatus after activation or uninstall
     * results.
     */
    private boolean isActive;

    /**
     * Replaced on each password action, so it holds only the dialog of the latest one.
     */
    private SafeProgressDialog safeProgressDialog;

    private AppletManager2 appletManager2;

    /**
     * Null until the first successful free-password query; it is passed as-is to
     * FreePayPwdActivity.
     */
    FreePwdInfoModel freePwdInfoModel;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("安全设置");
    }

    @Override
    protected void event() {
        super.event();
        // Clearing "freePwd" drops the refresh handler registered in layout when the screen is
        // left by the title bar.
        getTitleManager().getBackBtn().setOnClickListener(view -> {
            finishBase();
            MessageManager.manager().clearMessage("freePwd");
        });
    }

    @Override
    protected void layout() {
        super.layout();

        // Passing true shows a progress dialog until the query succeeds, fails or errors.
        queryFreePwdInfo(true);

        //免密支付，隐藏
        safeSet_freePay.setVisibility(View.GONE);
        //查询支付密码是否存在的接口
        HttpPayFlowUtil.checkPayPwd(this, (isSet, msg) -> {

            // A set password hides the "set" row and shows modify and forget; every other outcome
            // here shows only the "set" row.
            if (isSet) {
                setPayPwdLy.setVisibility(View.GONE);
                modiftPayPwdLy.setVisibility(View.VISIBLE);
                forgetPayPwdLy.setVisibility(View.VISIBLE);
                isExistPwd = true;

            } else if (msg.equalsIgnoreCase("noSetPwd")) {

                setPayPwdLy.setVisibility(View.VISIBLE);
                modiftPayPwdLy.setVisibility(View.GONE);
                forgetPayPwdLy.setVisibility(View.GONE);
                isExistPwd = false;
            } else {
                isExistPwd = false;
                setPayPwdLy.setVisibility(View.VISIBLE);
                modiftPayPwdLy.setVisibility(View.GONE);
                forgetPayPwdLy.setVisibility(View.GONE);

            }
            // Hidden again after the check, so the no-password payment row stays hidden whatever
            // the server returns.
            safeSet_freePay.setVisibility(View.GONE);
        });

        // The handler casts its first argument to String; only "refreshData" triggers a refetch,
        // and any other code is ignored.
        MessageManager.manager().registMessage("freePwd", new MessageAction((objs) -> {

            String code = (String) objs[0];
            if ("refreshData".equals(code)) {
                queryFreePwdInfo(true);
            }
        }));

        accessControlSetting();

        // The NFC row is shown only when the device has an adapter and it is enabled at the time
        // layout runs.
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcLy.setVisibility(View.VISIBLE);
        } else {
            nfcLy.setVisibility(View.GONE);
        }

        // Created here so that active, unInstall and onDestroy all share one manager instance.
        appletManager2 = new AppletManager2(this);
    }

    private void accessControlSetting() {
        // Each change is written to the cache immediately, with no confirmation step.
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            Log.i(TAG, "isChecked:" + isChecked);
            SPCache.manager(SafeSetActivity.this).saveBoolean("BRIGHT_SCREEN_SWITCH", isChecked);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved switch state and the card state each time the screen comes to the
        // front.
        resetStatus();
        // Runs after layout on every resume, so these rows end up hidden regardless of the NFC
        // check made there.
        mNFC.setVisibility(View.GONE);
        nfcLy.setVisibility(View.GONE);
        tvEntranceGuard.setVisibility(View.GONE);
        access_control_layout.setVisibility(View.GONE);
    }

    private void resetStatus() {
        // With no saved value the switch starts checked.
        switchButton.setCheckedImmediately(SPCache.manager(this).getBoolean("BRIGHT_SCREEN_SWITCH", true));
        try {
            // Any exception while building or reading the card disables the NFC row and treats the
            // card as inactive.
            ICard card = new BriviLixNFC(this).getCard();

            mNFC.setEnabled(true);
            isActive = card.isActive();
        } catch (Exception e) {
            mNFC.setEnabled(false);
            isActive = false;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.safe_set_set_pay_pwd_ly:
                setPayPwd();
                break;
            case R.id.safe_set_modify_pay_pwd_ly:
                modifyPayPwd();
                break;
            case R.id.safe_set_forget_pay_pwd_ly:
                forgetPayPwd();
                break;
            case R.id.safe_set_nfc_ly:
                startActivity(new Intent(this, NfcManagerActivity.class));
                break;
            case R.id.access_control_nfc_layout://nfc
                // Only the switch is toggled here; neither active nor unInstall is called from
                // this click.
                nfcSwitchButton.setCheckedImmediately(!nfcSwitchButton.isChecked());
                break;

            case R.id.safeSet_freePay://免密支付
                // Without a payment password the user is offered a dialog whose button starts the
                // set-password path.
                if (isExistPwd) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("freePwdInfoModel", freePwdInfoModel);
                    openActivity(FreePayPwdActivity.class, bundle);
                } else {
                    showPwdTipsDialog();
                }
                break;

            default:
                break;
        }
    }

    private void showPwdTipsDialog() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.drawable.pop_ico_info_1, "您还未设置支付密码,请先设置支付密码", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPayPwd();
            }
        }, "设置支付密码", true);
        confirmDialog.show();
    }

    private void setPayPwd() {

        // A new dialog is made per call and dismissed by the delayed task below.
        safeProgressDialog = new SafeProgressDialog(this);
        safeProgressDialog.show();

        // After 1000 ms the dialog is dismissed and the next screen is opened on the main thread.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                safeProgressDialog.dismiss();
                // Clearing first keeps a single "setPayPwd" handler even if this path runs more
                // than once.
                MessageManager.manager().clearMessage("setPayPwd");
                MessageManager.manager().registMessage("setPayPwd", new MessageAction(new MessageAction.MessageActionListener() {
                    @Override
                    public void actionMessage(Object... objects) {

                        // When the set-password screen posts the message, the server is asked
                        // again so the rows reflect the new state.
                        HttpPayFlowUtil.checkPayPwd(SafeSetActivity.this, new HttpPayFlowUtil.CheckPayPwdImp() {
                            @Override
                            public void checkResult(boolean isSetPwd, String msg) {
                                if (isSetPwd) {
                                    isExistPwd = true;
                                    setPayPwdLy.setVisibility(View.GONE);
                                    modiftPayPwdLy.setVisibility(View.VISIBLE);
                                    forgetPayPwdLy.setVisibility(View.VISIBLE);

                                } else if (msg.equalsIgnoreCase("noSetPwd")) {
                                    isExistPwd = false;
                                    setPayPwdLy.setVisibility(View.VISIBLE);
                                    modiftPayPwdLy.setVisibility(View.GONE);
                                    forgetPayPwdLy.setVisibility(View.GONE);

                                } else {
                                    // Unlike layout, any message other than "noSetPwd" counts here
                                    // as a set password and shows the modify and forget rows.
                                    isExistPwd = true;
                                    setPayPwdLy.setVisibility(View.GONE);
                                    modiftPayPwdLy.setVisibility(View.VISIBLE);
                                    forgetPayPwdLy.setVisibility(View.VISIBLE);

                                }
                            }
                        });
                    }
                }));

                Bundle bundle = new Bundle();
                // The "state" extra tells SetPayPwdActivity which mode to open in; "modify_status"
                // is used by modifyPayPwd.
                bundle.putString("state", "set_status");
                openActivity(SetPayPwdActivity.class, bundle);


            }
        }, 1000);


    }

    private void modifyPayPwd() {
        // Same delayed-open pattern as setPayPwd, but no message is registered, so the rows are
        // not re-checked afterwards.
        safeProgressDialog = new SafeProgressDialog(this);
        safeProgressDialog.show();

        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                safeProgressDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("state", "modify_status");
                openActivity(SetPayPwdActivity.class, bundle);


            }
        }, 1000);


    }

    private void forgetPayPwd() {

        // Opens ForgetPayPwdActivity with "forget_status" after the same one-second dialog.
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

    private void queryFreePwdInfo(boolean isShow) {

        // The dialog is built even when isShow is false, but it is only shown and dismissed when
        // isShow is true.
        SafeProgressDialog safeDialog = new SafeProgressDialog(this);
        if (isShow) {
            safeDialog.show();
        }
        HttpFreePwdInfoReq httpFreePwdInfoReq = new HttpFreePwdInfoReq();
        httpFreePwdInfoReq.setActivity(this);
        httpFreePwdInfoReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFreePwdInfoReq>() {
            @Override
            public void responseSuccess(HttpFreePwdInfoReq data) {
                if (isShow) {
                    safeDialog.dismiss();
                }
                freePwdInfoModel = data.getHttpResponseModel();
                // Only response code "00000" updates the label, and any other code leaves the
                // previous text in place.
                if ("00000".equals(freePwdInfoModel.getRspCd())) {
                    // "OFF" shows the not-enabled label, and any other switch value shows a
                    // per-transaction limit.
                    if ("OFF".equals(freePwdInfoModel.getPosNoPwdSwitch())) {
                        freePay_status.setText("未开启");
                    } else {
                        if (!TextUtils.isEmpty(freePwdInfoModel.getUserPerMaxLimit())) {
                            // The user limit is divided by 100 to two decimals, for example
                            // "50000" becomes "500.00" and the label reads "500.00元/笔".
                            String money = PreciseCompute.div(freePwdInfoModel.getUserPerMaxLimit(), "100", 2);
                            freePay_status.setText(money + "元/笔");
                        } else {
                            // With no user limit the default limit is shown instead, scaled the
                            // same way.
                            String money = PreciseCompute.div(freePwdInfoModel.getPerDefaultLimit(), "100", 2);
                            freePay_status.setText(money + "元/笔");
                        }
                    }

                }
            }

            @Override
            public void responseFaile(Object... objs) {
                // Failure and error only close the dialog, so the label and freePwdInfoModel keep
                // their previous values.
                if (isShow) {
                    safeDialog.dismiss();
                }
            }

            @Override
            public void responseError(Object... objs) {
                if (isShow) {
                    safeDialog.dismiss();
                }
            }
        });

        httpFreePwdInfoReq.submitRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key also clears "freePwd" before the event goes on to the superclass.
            finishBase();
            MessageManager.manager().clearMessage("freePwd");
        }

        return super.onKeyDown(keyCode, event);
    }

    private void unInstall() {
        // The wait dialog stays up until the uninstall flow reports a result.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.crop__wait));
        progressDialogUtil.show();

        Operator operator = new Operator();
        operator.setOnJobDoneListener((Operator.OnJobDoneListener<UnInstallFlow.Result>) result -> {
            progressDialogUtil.dismiss();
            // Results are told apart by comparing their text with string resources, so these
            // checks depend on that wording.
            if (result.what.equals(getString(R.string.not_active))) {
                Toast.makeText(this, result.what, Toast.LENGTH_SHORT).show();
                changeUIStatus(false);
                return;
            }
            if (result.what.equals(getString(R.string.uninstall_applet_please))) {
                // When an applet uninstall is needed, its observer calls startPinCard once
                // notified, and the switch shows off meanwhile.
                AppletAction appletAction = new UninstallAppletAction(this);
                appletAction.addObserver((observable, o) -> startPinCard(result, false));
                appletManager2.doAppletAction(appletAction);
                changeUIStatus(false);
                return;
            }
            // On the remaining path the card is cancelled if the result allows it, and the result
            // text is always toasted.
            if (result.isCanPinCard(this)) {
                startPinCard(result, false);
            }
            Toast.makeText(this, result.what, Toast.LENGTH_SHORT).show();
        });
        operator.work(new UnInstallFlow(this));
    }

    private void changeUIStatus(boolean b) {
        // Keeps the isActive flag and the NFC switch in step, so callers update both with one
        // call.
        this.isActive = b;
        nfcSwitchButton.setCheckedImmediately(b);
    }

    private void startPinCard(UnInstallFlow.Result result, boolean b) {
        // The switch is set before the request, and the request path ends with the result's serial
        // number.
        changeUIStatus(b);
        // 3 = DELETE request method
        VolleyUtilMAPI.execute(this, 3,
                "http://mapi-api.community.example/api/".concat("card/cancel/").concat(String.valueOf(result.serialNo)),
                null, null, false, true, true);
    }

    private void active() {
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.crop__wait));
        progressDialogUtil.show();

        // Runs ActiveFlow; its listener receives a message string that decides the outcome.
        Operator<String> operator = new Operator<>();
        operator.setOnJobDoneListener(new Operator.OnJobDoneListener<String>() {
            @Override
            public void onJobDone(final String message) {
                progressDialogUtil.dismiss();
                // When an applet must be installed first, the install action runs and activation
                // restarts once it notifies.
                if (message.equals(getString(R.string.install_applet_please))) {
                    final AppletAction appletAction = new InstallAppletAction(SafeSetActivity.this);
                    appletAction.addObserver(new Observer() {
                        @Override
                        public void update(Observable observable, Object data) {
                            // Removing the observer before calling active again stops later
                            // notifications from starting further activations.
                            appletAction.deleteObserver(this);
                            active();
                        }
                    });
                    appletManager2.doAppletAction(appletAction);
                    changeUIStatus(false);
                    return;
                }
                // Only the exact success text turns the switch on; every other message turns it
                // off and is shown as a toast.
                if (message.equals(getString(R.string.active_success))) {
                    changeUIStatus(true);
                } else {
                    changeUIStatus(false);
                }
                Toast.makeText(SafeSetActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        operator.work(new ActiveFlow(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The "setPayPwd" handler is dropped with the screen, and the manager is released only if
        // layout created it.
        MessageManager.manager().clearMessage("setPayPwd");
        if (appletManager2 != null) {
            appletManager2.release();
        }
    }
}
