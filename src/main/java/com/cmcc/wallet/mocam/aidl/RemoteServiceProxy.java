/*
 * Turns each RemoteService call into one blocking binder transaction. A call obtains request and
 * reply parcels and writes DESCRIPTOR. Next it writes the arguments, which begin with the long
 * sessionId in every method except createSession. It then transacts with a RemoteServiceBinderStub
 * code and calls readException before reading any result, because the reply starts with the
 * exception header. Parcels are recycled in finally on every path, including when transact or
 * readException throws.
 */
package com.cmcc.wallet.mocam.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy of RemoteService: marshals each call into a transaction of
 * RemoteServiceBinderStub, in the wire order the stub reads.
 */
class RemoteServiceProxy implements RemoteService {
    /**
     * This token string is written first in every request. It is not derived from the Java
     * interface name, so renaming the interface leaves the wire protocol unchanged.
     */
    private static final String DESCRIPTOR = "com.cmcc.wallet.mocam.aidl.RemoteServiceBinder";
    private final IBinder mRemote;

    RemoteServiceProxy(IBinder remote) {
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
    public long createSession(String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(json);
            this.mRemote.transact(RemoteServiceBinderStub.TRANSACTION_createSession, data, reply, 0);
            reply.readException();
            // Read only after readException returns normally; if the remote side threw, no long is
            // read and the exception propagates instead.
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerWatcher(long sessionId, RemoteWatcher watcher) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(sessionId);
            // Sends the watcher's binder rather than the object, so the receiver gets a binder it
            // can wrap as a RemoteWatcher; a null watcher goes as a null binder.
            data.writeStrongBinder(watcher != null ? watcher.asBinder() : null);
            this.mRemote.transact(RemoteServiceBinderStub.TRANSACTION_registerWatcher, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void releaseSession(long sessionId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(sessionId);
            this.mRemote.transact(RemoteServiceBinderStub.TRANSACTION_releaseSession, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int sendCommand(long sessionId, int commandId, int mode, String command) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(sessionId);
            data.writeInt(commandId);
            data.writeInt(mode);
            // The order sessionId, commandId, mode, command must match the receiver's reads
            // exactly. Swapping two ints would raise no error, but the values would be silently
            // mixed up.
            data.writeString(command);
            this.mRemote.transact(RemoteServiceBinderStub.TRANSACTION_sendCommand, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifyEvent(long sessionId, int commandId, int resultCode, int code, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(sessionId);
            data.writeInt(commandId);
            data.writeInt(resultCode);
            data.writeInt(code);
            data.writeString(json);
            this.mRemote.transact(RemoteServiceBinderStub.TRANSACTION_notifyEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String queryInfo(long sessionId, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(sessionId);
            data.writeInt(type);
            this.mRemote.transact(RemoteServiceBinderStub.TRANSACTION_queryInfo, data, reply, 0);
            reply.readException();
            // readString returns null when the remote side wrote a null string.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
