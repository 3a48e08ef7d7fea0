package com.cmcc.wallet.mocam.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface com.cmcc.wallet.mocam.aidl.MessageDispatcher: session, response and event
 * messages. Implemented locally by MessageDispatcherStub, remotely reached through
 * MessageDispatcherProxy.
 */
public interface MessageDispatcher extends IInterface {

    void dispatchSession(int session) throws RemoteException;

    void dispatchResponse(int commandId, int resultCode, int code, String json) throws RemoteException;

    void dispatchEvent(int commandId, int resultCode, int code, String json) throws RemoteException;
}
