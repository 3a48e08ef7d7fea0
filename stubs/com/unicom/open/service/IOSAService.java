// Stand-in for the Unicom open service AIDL (com.unicom.open.service), a vendor interface not served
// by any registry here: the wallet service's requests (JSON in, JSON out). Written as the AIDL
// compiler writes such an interface; the service itself lives in Unicom's app, absent on this host.
package com.unicom.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOSAService extends IInterface {

    void init(String json, IOSAServiceCallback callback) throws RemoteException;

    String transact(String json) throws RemoteException;

    abstract class Stub extends Binder implements IOSAService {
        static final String DESCRIPTOR = "com.unicom.open.service.IOSAService";
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_transact = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOSAService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOSAService) {
                return (IOSAService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_init:
                    data.enforceInterface(DESCRIPTOR);
                    init(data.readString(), IOSAServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_transact:
                    data.enforceInterface(DESCRIPTOR);
                    String result = transact(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOSAService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void init(String json, IOSAServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_init, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String transact(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    remote.transact(TRANSACTION_transact, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
