/*
 * Forwards RemoteWatcher callbacks over a binder as blocking transactions. Each call writes
 * DESCRIPTOR and its arguments, transacts with the RemoteWatcherStub code, and checks the reply
 * header through readException before reading any result. Parcels are recycled in finally.
 */
package com.cmcc.wallet.mocam.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy of RemoteWatcher: marshals each call into a transaction of RemoteWatcherStub.
 */
class RemoteWatcherProxy implements RemoteWatcher {
    /**
     * Written as the first item of every request; the receiving side needs the same string.
     */
    private static final String DESCRIPTOR = "com.cmcc.wallet.mocam.aidl.RemoteWatcher";
    private final IBinder mRemote;

    RemoteWatcherProxy(IBinder remote) {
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
    public void onEvent(int commandId, int resultCode, int code, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(commandId);
            data.writeInt(resultCode);
            data.writeInt(code);
            data.writeString(json);
            this.mRemote.transact(RemoteWatcherStub.TRANSACTION_onEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int onCheck(int commandId, int code, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Unlike onEvent, no resultCode is sent: the layout is commandId, code, json, and the
            // int result follows the exception header in the reply.
            data.writeInt(commandId);
            data.writeInt(code);
            data.writeString(json);
            this.mRemote.transact(RemoteWatcherStub.TRANSACTION_onCheck, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
