/*
 * Binder stub that receives RemoteWatcher callbacks from the remote service. onEvent carries three
 * ints and a string and returns nothing, while onCheck returns an int that goes back in the reply.
 * The constructor attaches the descriptor so same-process lookups resolve to this object.
 */
package com.cmcc.wallet.mocam.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteWatcherStub extends Binder implements RemoteWatcher {
    static final int TRANSACTION_onEvent = 1;
    static final int TRANSACTION_onCheck = 2;
    private static final String DESCRIPTOR = "com.cmcc.wallet.mocam.aidl.RemoteWatcher";

    public RemoteWatcherStub() {
        this.attachInterface((IInterface)this, "com.cmcc.wallet.mocam.aidl.RemoteWatcher");
    }

    /**
     * Same rule as the other stubs: null stays null, a local RemoteWatcher is returned directly,
     * and anything else gets a RemoteWatcherProxy.
     */
    private static RemoteWatcher asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface("com.cmcc.wallet.mocam.aidl.RemoteWatcher");

        return (iInterface == null || !(iInterface instanceof RemoteWatcher)) ? new RemoteWatcherProxy(obj) : ((RemoteWatcher)iInterface);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // After the token check, arguments are read in the order the caller wrote them. Only
        // onCheck writes a result after the no-exception marker.
        switch(code) {
            case TRANSACTION_onEvent: {
                data.enforceInterface("com.cmcc.wallet.mocam.aidl.RemoteWatcher");
                this.onEvent(data.readInt(), data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onCheck: {
                data.enforceInterface("com.cmcc.wallet.mocam.aidl.RemoteWatcher");
                int result = this.onCheck(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString("com.cmcc.wallet.mocam.aidl.RemoteWatcher");
                return true;
            }
        }

        return super.onTransact(code, data, reply, flags);
    }
}
