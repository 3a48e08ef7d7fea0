/*
 * Process-wide singleton that binds to a wallet app's NFC service. It holds the shared connection
 * state that ConnectionListener, ResponseHandler, MocamCardOperator and CommandSender read or
 * write. doVerify picks which installed package to bind and calls connect. Binding finishes later
 * in ConnectionListener, which calls startSession, and the usable session id arrives even later
 * through a command-140 event in ResponseHandler. Set the callback before doVerify, since every
 * failure here is reported only when a callback exists. unBindService releases the session and
 * clears every reference.
 */
package com.cmcc.wallet.nfc.api.core.connection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.cmcc.wallet.mocam.aidl.RemoteService;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.cmcc.wallet.nfc.api.core.operate.MocamCardOperator;
import com.cmcc.wallet.nfc.api.core.request.CommandSender;
import com.cmcc.wallet.nfc.api.core.utils.AppMangerUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MocamConnector implements MocamApi {
    public static final String MOCAM_PACKAGE = "com.cmcc.wallet";
    private static final String ACTION_NFC_SERVICE = "com.cmcc.wallet.intent.ACT_NFC_SERVICE";
    private static final String ACTION_NFC_SERVICE_NEW = "com.cmcc.wallet.intent.ACT_NFC_SERVICE_NEW";
    private static final String CYBER_PACKAGE = "com.cyber.wallet";
    private static final String KEY_PACKAGE = "key-Package";
    private static final int CODE_INSTALLED = 1;
    private static final int CODE_NONE = 0;
    private static final int CODE_SUCCESS = 0;
    private static MocamConnector instance;
    private ServiceConnection connection;
    /**
     * Written by ConnectionListener on connect and disconnect, and reset by unBindService.
     */
    boolean connected = false;
    private boolean useNewAction = false;
    /**
     * Stays 0 until a command-140 event sets it, and becomes -1 after a failed authentication.
     * CommandSender only sends when its own copy is positive.
     */
    long sessionId = 0;
    private String secret = "12345";
    private String appId = "";
    RemoteService remoteService;
    MocamCardOperator operator;
    ResponseCallback callback;
    Context context;
    CommandSender commandSender;
    /**
     * Registered as the watcher for every session created in startSession.
     */
    private ResponseListener2 responseListener = new ResponseHandler(this);

    private MocamConnector() {
        this.operator = new MocamCardOperator();
        this.commandSender = new CommandSender();
    }

    /**
     * A connection that is registered but not connected is torn down first, so a pending or stale
     * binding is not reused. A new listener is created only when none exists. When the service is
     * already live, the method skips binding and starts a new session at once.
     */
    private void connect(Context context, String aid) {
        if (this.connection != null && !this.connected) {
            this.unBindService(context);
        }
        if (this.connection == null) {
            this.connection = new ConnectionListener(this, aid);
        }
        if (this.connected && this.remoteService != null) {
            this.startSession(aid);
        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // useNewAction picks both the action and the target package together: true gives
            // ACT_NFC_SERVICE_NEW in MOCAM_PACKAGE, false gives ACT_NFC_SERVICE in CYBER_PACKAGE.
            // The caller's own package name travels in the extra under KEY_PACKAGE.
            String action = this.useNewAction ? "com.cmcc.wallet.intent.ACT_NFC_SERVICE_NEW" : "com.cmcc.wallet.intent.ACT_NFC_SERVICE";
            intent.setAction(action);
            bundle.putString("key-Package", context.getPackageName());
            intent.putExtras(bundle);
            intent.setPackage(this.useNewAction ? MOCAM_PACKAGE : CYBER_PACKAGE);
            // false means no service matched the intent, and the method reports 10006 under
            // command id 140 with a JSON holding a downloadUrl. true only means binding started;
            // the service arrives later through ConnectionListener.
            boolean bound = context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            if (!bound && this.callback != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("downloadUrl", "http://tsm.mobilepay.example/html/commons/?m=getmocam&os=Android");
                JSONObject object = new JSONObject(hashMap);
                this.callback.onResponse(10006, "\u548c\u5305\u4e0d\u652f\u6301NFC\u5f00\u653e\u63a5\u53e3", 140, object.toString());
            }
        }
    }

    /**
     * Needs remoteService and context to be set already. The service is handed to the operator and
     * the sender first, then a JSON with appaid, packageName and secret is passed to
     * createSession, and responseListener is registered for the returned session. That returned
     * value is used only for registration; sessionId itself is filled later from the command-140
     * event.
     */
    void startSession(final String aid) {
        this.commandSender.setRemoteService(this.remoteService);
        this.operator.setRemoteService(this.remoteService);
        try {
            JSONObject object = new JSONObject();
            object.put("appaid", aid);
            object.put("packageName", this.context.getPackageName());
            object.put("secret", this.secret);
            long session = this.remoteService.createSession(object.toString());
            this.remoteService.registerWatcher(session, this.responseListener);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            // A DeadObjectException means the service process is gone. Unbinding clears connection
            // and connected, so the connect that follows binds afresh instead of reusing the dead
            // service.
            if (remoteException instanceof DeadObjectException) {
                this.unBindService(this.context);
                this.connect(this.context, aid);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private static boolean isCyberInstalled(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : list) {
            String packageName = packageInfo.packageName;
            if (!CYBER_PACKAGE.contains(packageName)) continue;
            return true;
        }
        return false;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Lazy creation; the null check is repeated inside the lock so that two threads passing the
     * first check together still create only one instance.
     */
    public static MocamConnector getInstance() {
        if (instance == null) {
            synchronized (MocamConnector.class) {
                if (instance == null) {
                    instance = new MocamConnector();
                }
            }
        }
        return instance;
    }

    public final MocamCardOperator getOperator() {
        return this.operator;
    }

    /**
     * The same callback goes to the operator and the command sender, so replacing it changes where
     * all three report.
     */
    public final void setCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
        this.operator.setResponseCallback(this.callback);
        this.commandSender.setCallback(this.callback);
    }

    public final CommandSender getCommandSender() {
        return this.commandSender;
    }

    @Override
    public void doVerify(Context context, String aid) {
        boolean installed;
        this.context = context;
        // MOCAM_PACKAGE is preferred when both apps are installed, and CYBER_PACKAGE is the
        // fallback. If neither is installed, the method reports 10002 under command id 140 with a
        // download URL, but only if a callback is set.
        if (AppMangerUtils.isMocamInstalled(context, MOCAM_PACKAGE)) {
            this.useNewAction = true;
            installed = true;
        } else {
            installed = false;
            if (AppMangerUtils.isMocamInstalled(context, CYBER_PACKAGE)) {
                this.useNewAction = false;
                installed = true;
            }
        }

        if (installed) {
            this.connect(this.context, aid);
        } else if (this.callback != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("downloadUrl", "http://tsm.mobilepay.example/html/commons/?m=getmocam&os=Android");
            JSONObject object = new JSONObject(hashMap);
            this.callback.onResponse(10002, "\u548c\u5305\u672a\u5b89\u88c5", 140, object.toString());
        }
    }

    @Override
    public void unBindService(Context context) {
        // Acts whenever a connection is registered. With a live service the session is released
        // before unbinding, and a failed release still unbinds.
        if (this.connection != null) {
            if (this.connected && this.remoteService != null) {
                try {
                    this.remoteService.releaseSession(this.sessionId);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            context.unbindService(this.connection);
            this.remoteService = null;
            this.commandSender.setRemoteService(null);
            this.operator.setRemoteService(null);
            this.connected = false;
            this.connection = null;
        }
    }

}
