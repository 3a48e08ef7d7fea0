/*
 * Sends each MessageDispatcher call across a binder as one blocking transaction. Every method
 * follows the same steps: it obtains a request parcel and a reply parcel, writes DESCRIPTOR as the
 * interface token, writes the arguments in declaration order, and transacts with the matching
 * MessageDispatcherStub code. It then reads the reply header, which rethrows any exception the
 * remote side recorded. Both parcels are recycled in finally, so they go back to the pool even
 * when the call fails.
 */
package com.cmcc.wallet.mocam.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy of MessageDispatcher: marshals each call into a transaction of
 * MessageDispatcherStub.
 */
class MessageDispatcherProxy implements MessageDispatcher {
    /**
     * Written at the head of every request; the receiving side checks the token against its own
     * descriptor string, so the two must match.
     */
    private static final String DESCRIPTOR = "com.cmcc.wallet.mocam.aidl.MessageDispatcher";
    private final IBinder mRemote;

    MessageDispatcherProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void dispatchSession(int session) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(session);
            // Flags 0 make the call two-way, so the caller blocks until the remote handler
            // returns.
            this.mRemote.transact(MessageDispatcherStub.TRANSACTION_dispatchSession, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void dispatchResponse(int commandId, int resultCode, int code, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The write order commandId, resultCode, code, json is the layout the receiver must
            // read, in the same order.
            data.writeInt(commandId);
            data.writeInt(resultCode);
            data.writeInt(code);
            data.writeString(json);
            this.mRemote.transact(MessageDispatcherStub.TRANSACTION_dispatchResponse, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses the same layout as dispatchResponse; only the transaction code tells the receiver which
     * method to run.
     */
    @Override
    public void dispatchEvent(int commandId, int resultCode, int code, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(commandId);
            data.writeInt(resultCode);
            data.writeInt(code);
            data.writeString(json);
            this.mRemote.transact(MessageDispatcherStub.TRANSACTION_dispatchEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
