/*
 * Drives an applet install or removal through the wallet card service in two stages.
 * doAppletAction stores the pending action, registers itself for responses and starts
 * verification. The service answers through onResponse, which moves each reply onto the main
 * thread before dealResult decides the next step. A successful session reply runs the action; a
 * successful install or uninstall reply clears it and reports success. The single appletAction
 * field is all the state, so a second call before completion replaces the first.
 */
package cn.ixnenia.Redesign.Function.nfc.applet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.brivilix.pay.nfc.card.BriviLixNFC;
import com.cmcc.wallet.nfc.api.core.CardUtils;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;

/**
 * 通过和包(移动钱包)安装/删除applet：先认证建立会话，会话成功后执行AppletAction，
 * 和包返回操作成功后通知AppletAction的观察者
 */
public class AppletManager2 implements ResponseCallback {

    private static final String TAG = AppletManager2.class.getSimpleName();

    private static final int COMMAND_SESSION = 140;
    private static final int COMMAND_INSTALL = 100;
    private static final int COMMAND_UNINSTALL = 110;
    private static final int CODE_SUCCESS = 0;

    private final Context context;
    private final CardUtils cardUtils;
    /**
     * Posting through this main-looper handler makes dealResult, with its Toast and listener
     * calls, always run on the main thread, whatever thread delivers the response.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppletAction appletAction;

    public AppletManager2(Context context) {
        this.context = context;
        this.cardUtils = CardUtils.getInstance();
    }

    public void doAppletAction(AppletAction appletAction) {
        this.appletAction = appletAction;
        // The callback is registered before verification starts, so the session reply has
        // somewhere to go.
        cardUtils.setResponseCallback(this);
        cardUtils.doVerify(context, BriviLixNFC.APPLET_AID);
    }

    @Override
    public void onResponse(final int code, final String msg, final int commandId, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                HEBAOResult result = new HEBAOResult();
                result.resultCode = code;
                result.msg = msg;
                result.commandId = commandId;
                result.data = data;
                Log.i(TAG, result.toString());
                dealResult(result);
            }
        });
    }

    private void dealResult(HEBAOResult result) {
        // Copied to a local first, because the branches below clear the field before calling the
        // action.
        AppletAction action = appletAction;
        if (action == null) {
            return;
        }
        if (result.resultCode != CODE_SUCCESS) {
            // A failure at any stage drops the pending action, so later replies are ignored, and
            // shows the service's own message.
            appletAction = null;
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.commandId == COMMAND_SESSION) {
            action.doAction(cardUtils);
        } else if (result.commandId == COMMAND_INSTALL || result.commandId == COMMAND_UNINSTALL) {
            appletAction = null;
            action.notifyOnSuccess();
        }
    }

    /**
     * Clears the pending action and unbinds from the service. Replies that arrive after this find
     * no action and do nothing.
     */
    public void release() {
        appletAction = null;
        cardUtils.unBindService(context);
    }
}
