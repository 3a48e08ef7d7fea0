/*
 * Shows whether the device's NFC card is activated and lets the user activate or deactivate it by
 * tapping the card frame. resetStatus reads the card on every resume and sets isActive, the flag
 * that decides which action the confirm dialog offers. active and unInstall run their flows on an
 * Operator and react to the result string. When a flow asks for an applet to be installed or
 * removed, the action goes through appletManager2, and the work resumes from an Observer callback.
 * changeUIStatus keeps isActive and the status views in step after each outcome.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Dialog.PublicDialog;
import cn.ixnenia.Redesign.Dialog.nfc.NFCDialogType;
import cn.ixnenia.Redesign.Function.nfc.applet.AppletAction;
import cn.ixnenia.Redesign.Function.nfc.applet.AppletManager2;
import cn.ixnenia.Redesign.Function.nfc.applet.InstallAppletAction;
import cn.ixnenia.Redesign.Function.nfc.applet.UninstallAppletAction;
import cn.ixnenia.Redesign.Function.nfc.command.ActiveFlow;
import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.Redesign.Function.nfc.command.UnInstallFlow;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;

import java.util.Observable;
import java.util.Observer;

/**
 * 管理Nfc钥匙
 */
@LAYOUT(R.layout.activity_nfc_manager)
public class NfcManagerActivity extends BaseActivity {
    @ID(value = R.id.nfc_manager_card_fl, isBindListener = true)
    private FrameLayout cardFl;
    @ID(R.id.nfc_manager_card_status_img)
    private ImageView statusImg;
    @ID(R.id.nfc_manager_card_status_txt)
    private TextView statusTxt;
    @ID(R.id.nfc_flag)
    private ImageView nfcFlag;
    /**
     * Mirrors the card state last read or last reached by a flow; onClick uses it to pick between
     * deactivation and activation.
     */
    private boolean isActive;
    /**
     * Created in layout and released in onDestroy, so it is null only before layout runs.
     */
    private AppletManager2 appletManager2;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("NFC卡管理");
    }

    @Override
    protected void layout() {
        super.layout();
        // Needs this activity as its context; it carries out the install and uninstall applet
        // actions queued by active and unInstall.
        appletManager2 = new AppletManager2(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        resetStatus();
    }




    /**
     * Any exception while getting or querying the card falls into the catch branch. That branch
     * disables the card frame, so onClick can no longer open the dialog, and it shows the
     * exception message as the status text.
     */
    private void resetStatus() {
        try {
            ICard nfc = new BriviLixNFC(this).getCard();
            cardFl.setEnabled(true);
            boolean activeStatus = nfc.isActive();
            statusTxt.setText(activeStatus ? R.string.activated : R.string.not_active);
            statusImg.setImageResource(activeStatus ? R.color.green : R.color.red);
            // The flag icon comes from the card itself, so it changes only here and not in
            // changeUIStatus.
            nfcFlag.setImageResource(nfc.getFlagDrawableRes());
            isActive=activeStatus;
        } catch (Exception e) {
            statusImg.setImageResource(R.color.red);
            nfcFlag.setImageResource(android.R.color.transparent);
            cardFl.setEnabled(false);
            statusTxt.setText(e.getMessage());
            isActive = false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nfc_manager_card_fl:
                // The label is captured when the dialog opens so it can be compared with the state
                // at the moment the user confirms.
                final String s = getString(isActive ? R.string.uninstall : R.string.active);
                NFCDialogType dialogType = new NFCDialogType(s);
                final PublicDialog dialog = new PublicDialog(this, dialogType);
                dialogType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // If isActive changed while the dialog was open, for example a flow
                        // finished and flipped it, the label no longer matches s. The action is
                        // then skipped and a toast reports the current state instead of repeating
                        // work already done.
                        if (getString(isActive ? R.string.uninstall : R.string.active).equals(s)) {
                            if (isActive) {//关闭
                               unInstall();
                            } else {//开通
                                active();
                            }
                        } else {
                            Toast.makeText(NfcManagerActivity.this, isActive ? R.string.active_success : R.string.uninstall_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The -2 argument is passed to PublicDialog unchanged; its meaning is defined
                // there.
                dialog.showMe(-2);
                break;
        }
    }

    /**
     * 开通卡
     */
    private void active() {
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.crop__wait));
        progressDialogUtil.show();
        Operator<String> stringOperator = new Operator<>();
        stringOperator.setOnJobDoneListener(new Operator.OnJobDoneListener<String>() {
            @Override
            public void onJobDone(String what) {
                progressDialogUtil.dismiss();
                // The flow reports an uninstalled applet through this exact string. Here it
                // triggers an applet install and then a fresh attempt, instead of a toast.
                if (what.equals(getString(R.string.install_applet_please))) {//applet未安装
                    final AppletAction appletAction = new InstallAppletAction(NfcManagerActivity.this);
                    appletAction.addObserver(new Observer() {
                        @Override
                        public void update(Observable observable, Object data) {
                            // The observer unregisters itself before retrying, so later
                            // notifications from the same action cannot start active again.
                            appletAction.deleteObserver(this);
                            active();
                        }
                    });
                    appletManager2.doAppletAction(appletAction);
                    return;
                }
                // Only the success string flips the UI to activated. Every other result string
                // except the install request is just shown as a toast and leaves the state
                // unchanged.
                if (what.equals(getString(R.string.active_success))) {//开通成功
                    changeUIStatus(true);
                }
                Toast.makeText(NfcManagerActivity.this, what, Toast.LENGTH_SHORT).show();
            }
        });
        stringOperator.work(new ActiveFlow(this));
    }


    /**
     * 关闭卡
     */
    private void unInstall() {
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.crop__wait));
        progressDialogUtil.show();
        Operator<UnInstallFlow.Result> operator = new Operator<>();
        operator.setOnJobDoneListener(new Operator.OnJobDoneListener<UnInstallFlow.Result>() {
            @Override
            public void onJobDone(final UnInstallFlow.Result result) {
                progressDialogUtil.dismiss();
                // A not-active result means there is nothing to deactivate, so the UI is synced to
                // inactive and no further steps run.
                if (result.what.equals(getString(R.string.not_active))) {//没开通
                    Toast.makeText(NfcManagerActivity.this,result.what,Toast.LENGTH_SHORT).show();
                    changeUIStatus(false);
                 return;
                }
                // The applet must be removed first. Once UninstallAppletAction notifies,
                // startPinCard marks the card inactive and reports the cancellation.
                if (result.what.equals(getString(R.string.uninstall_applet_please))) {//applet未删除
                    AppletAction instance = new UninstallAppletAction(NfcManagerActivity.this);
                    instance.addObserver(new Observer() {
                        @Override
                        public void update(Observable observable, Object data) {
                            startPinCard(result,false);
                        }
                    });
                    appletManager2.doAppletAction(instance);
                    return;
                }
                // The result decides, given this context, whether the cancellation request should
                // be sent; the toast with result.what is shown either way.
                if(result.isCanPinCard(NfcManagerActivity.this)){
                    startPinCard(result,false);
                }
                Toast.makeText(NfcManagerActivity.this, result.what, Toast.LENGTH_SHORT).show();
            }
        });
        operator.work(new UnInstallFlow(this));
    }


    /**
     * Updates the UI to the given state, then sends a request to the card-cancel endpoint. The
     * path ends with result.serialNo, so serial 42 gives a path ending in card/cancel/42.
     */
    private void startPinCard(UnInstallFlow.Result result,boolean isActive){
        changeUIStatus(isActive);
        VolleyUtilMAPI.execute(
                this,
                3,
                "https://mapi.example/api/"
                        .concat("card/cancel/")
                        .concat(String.valueOf(result.serialNo)),
                null,
                null,
                false,
                true,
                true
        );
    }


    /**
     * Changes only isActive, the status text and the status colour. It does not touch the flag
     * icon or whether the card frame is enabled.
     */
    private void changeUIStatus(boolean isActive) {
        this.isActive = isActive;
        statusTxt.setText(isActive ? R.string.activated : R.string.not_active);
        statusImg.setImageResource(isActive ? R.color.green : R.color.red);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appletManager2 != null) {
            appletManager2.release();
        }
    }


}
