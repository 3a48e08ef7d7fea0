/*
 * ServiceConnection that reports binding events back to a MocamConnector. On connect it turns the
 * binder into a RemoteService, marks the owner connected and starts a session right away for the
 * aid it was built with. On disconnect it clears the service and, when a callback is set, reports
 * error 10001 under command id 140.
 */
package com.cmcc.wallet.nfc.api.core.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cmcc.wallet.mocam.aidl.RemoteService;
import com.cmcc.wallet.mocam.aidl.RemoteServiceBinderStub;

final class ConnectionListener implements ServiceConnection {
    private final String aid;
    final MocamConnector owner;

    ConnectionListener(MocamConnector connector, String aid) {
        this.owner = connector;
        this.aid = aid;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RemoteService remoteService = RemoteServiceBinderStub.asInterface(iBinder);
        this.owner.remoteService = remoteService;
        this.owner.connected = true;
        // The aid is fixed when the listener is built. MocamConnector.connect reuses an existing
        // listener, so a reconnect through this listener starts a session for this aid even if a
        // later connect passed another one.
        this.owner.startSession(this.aid);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.owner.connected = false;
        this.owner.remoteService = null;
        if (this.owner.callback != null) {
            this.owner.callback.onResponse(10001, "\u8fde\u63a5AIDL\u670d\u52a1\u5931\u8d25", 140, "\u8fde\u63a5AIDL\u670d\u52a1\u5931\u8d25");
        }
    }
}
