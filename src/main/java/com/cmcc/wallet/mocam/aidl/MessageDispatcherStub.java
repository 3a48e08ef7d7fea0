/*
 * Server-side Binder stub for the MessageDispatcher interface. A concrete subclass supplies
 * dispatchSession, dispatchResponse and dispatchEvent, and onTransact unpacks incoming parcels and
 * calls them. The constructor registers this object under the descriptor string, so a
 * queryLocalInterface call in the same process returns it directly. asInterface wraps any other
 * binder in a MessageDispatcherProxy. Transaction codes 1 to 3 must match the codes the proxy
 * writes.
 */
package com.cmcc.wallet.mocam.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MessageDispatcherStub extends Binder implements MessageDispatcher {
    static final int TRANSACTION_dispatchSession = 1;
    static final int TRANSACTION_dispatchResponse = 2;
    static final int TRANSACTION_dispatchEvent = 3;
    private static final String DESCRIPTOR = "com.cmcc.wallet.mocam.aidl.MessageDispatcher";

    public MessageDispatcherStub() {
        this.attachInterface((IInterface)this, "com.cmcc.wallet.mocam.aidl.MessageDispatcher");
    }

    /**
     * Returns null for a null binder. Returns the object itself when the binder lives in this
     * process and implements MessageDispatcher. Otherwise returns a proxy that marshals each call
     * across processes.
     */
    private static MessageDispatcher asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface("com.cmcc.wallet.mocam.aidl.MessageDispatcher");

        return (iInterface == null || !(iInterface instanceof MessageDispatcher)) ? new MessageDispatcherProxy(obj) : ((MessageDispatcher)iInterface);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each case first checks the interface token written by the caller, then reads arguments
        // in the exact order the proxy wrote them; reading in another order would shift every
        // later int and string. None of these methods returns a value, so only the no-exception
        // marker goes into the reply.
        switch(code) {
            case TRANSACTION_dispatchSession: {
                data.enforceInterface("com.cmcc.wallet.mocam.aidl.MessageDispatcher");
                this.dispatchSession(data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_dispatchResponse: {
                data.enforceInterface("com.cmcc.wallet.mocam.aidl.MessageDispatcher");
                this.dispatchResponse(data.readInt(), data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_dispatchEvent: {
                data.enforceInterface("com.cmcc.wallet.mocam.aidl.MessageDispatcher");
                this.dispatchEvent(data.readInt(), data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            // Answers the framework's descriptor query without a token check. Codes not handled
            // here fall through to Binder's default handling.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString("com.cmcc.wallet.mocam.aidl.MessageDispatcher");
                return true;
            }
        }

        return super.onTransact(code, data, reply, flags);
    }
}
