package com.cmcc.wallet.mocam.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface com.cmcc.wallet.mocam.aidl.RemoteWatcher: session events sent by the wallet
 * service. Implemented locally by RemoteWatcherStub, remotely reached through RemoteWatcherProxy.
 */
public interface RemoteWatcher extends IInterface {

    void onEvent(int commandId, int resultCode, int code, String json) throws RemoteException;

    int onCheck(int commandId, int code, String json) throws RemoteException;
}
