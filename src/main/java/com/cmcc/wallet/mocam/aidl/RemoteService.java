package com.cmcc.wallet.mocam.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the wallet app's NFC service (descriptor
 * com.cmcc.wallet.mocam.aidl.RemoteServiceBinder). Implemented by RemoteServiceBinderStub in the
 * service, reached from a client through RemoteServiceProxy.
 */
public interface RemoteService extends IInterface {

    long createSession(String json) throws RemoteException;

    void registerWatcher(long sessionId, RemoteWatcher watcher) throws RemoteException;

    void releaseSession(long sessionId) throws RemoteException;

    int sendCommand(long sessionId, int commandId, int mode, String command) throws RemoteException;

    void notifyEvent(long sessionId, int commandId, int resultCode, int code, String json) throws RemoteException;

    String queryInfo(long sessionId, int type) throws RemoteException;
}
