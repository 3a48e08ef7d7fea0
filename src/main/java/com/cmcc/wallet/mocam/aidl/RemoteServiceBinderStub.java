/*
 * Server-side Binder stub for RemoteService, with six transactions: create and release a session,
 * register a watcher, send a command, notify an event and query info. A concrete subclass supplies
 * the methods, and onTransact decodes each parcel and writes any return value after the
 * no-exception marker. The public asInterface is how a client turns a bound IBinder into a
 * RemoteService. ConnectionListener uses it when the service connects. It gives back the local
 * object when caller and service share a process, and a RemoteServiceProxy otherwise.
 */
package com.cmcc.wallet.mocam.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceBinderStub extends Binder implements RemoteService {
    static final int TRANSACTION_createSession = 1;
    static final int TRANSACTION_registerWatcher = 2;
    static final int TRANSACTION_releaseSession = 3;
    static final int TRANSACTION_sendCommand = 4;
    static final int TRANSACTION_notifyEvent = 5;
    static final int TRANSACTION_queryInfo = 6;
    private static final String DESCRIPTOR = "com.cmcc.wallet.mocam.aidl.RemoteServiceBinder";

    public RemoteServiceBinderStub() {
        this.attachInterface((IInterface)this, "com.cmcc.wallet.mocam.aidl.RemoteServiceBinder");
    }

    /**
     * A null binder gives null. A same-process binder that implements RemoteService is returned
     * as-is, so calls skip parceling. Any other binder is wrapped in a new proxy on every call.
     */
    public static RemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof RemoteService) {
            return (RemoteService)iInterface;
        }
        return new RemoteServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Argument reads must follow the proxy's write order exactly. For example, sendCommand
        // reads a long session id, then two ints, then a string.
        switch (code) {
            case TRANSACTION_createSession: {
                data.enforceInterface(DESCRIPTOR);
                // The new session id is written after the no-exception marker, so the proxy must
                // read the marker first and the long second.
                long sessionId = this.createSession(data.readString());
                reply.writeNoException();
                reply.writeLong(sessionId);
                return true;
            }
            case TRANSACTION_registerWatcher: {
                data.enforceInterface(DESCRIPTOR);
                long sessionId = data.readLong();
                // The watcher comes across as a binder and is rebuilt with the same local-or-proxy
                // rule as asInterface, so a watcher in the same process is called directly. A null
                // binder registers a null watcher.
                IBinder binder = data.readStrongBinder();
                RemoteWatcher remoteWatcher;
                if (binder == null) {
                    remoteWatcher = null;
                } else {
                    IInterface iInterface = binder.queryLocalInterface("com.cmcc.wallet.mocam.aidl.RemoteWatcher");
                    remoteWatcher = iInterface != null && iInterface instanceof RemoteWatcher ? (RemoteWatcher)iInterface : new RemoteWatcherProxy(binder);
                }
                this.registerWatcher(sessionId, remoteWatcher);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_releaseSession: {
                data.enforceInterface(DESCRIPTOR);
                this.releaseSession(data.readLong());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_sendCommand: {
                data.enforceInterface(DESCRIPTOR);
                // The int returned by sendCommand, and further down the string returned by
                // queryInfo, are the only values besides the session id that travel back in a
                // reply.
                int result = this.sendCommand(data.readLong(), data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_notifyEvent: {
                data.enforceInterface(DESCRIPTOR);
                this.notifyEvent(data.readLong(), data.readInt(), data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_queryInfo: {
                data.enforceInterface(DESCRIPTOR);
                String result = this.queryInfo(data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Descriptor query from the framework; any other code falls through to
            // Binder.onTransact.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
