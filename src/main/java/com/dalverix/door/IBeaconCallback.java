/*
 * 由 IBeaconCallback.aidl 生成的接口
 */
package com.dalverix.door;

/**
 * 蓝牙开门结果回调
 */
public interface IBeaconCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.dalverix.door.IBeaconCallback {
        /**
         * Interface token that Proxy writes first and onTransact checks with enforceInterface;
         * both sides must use the same string, or the call fails with SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "com.dalverix.door.IBeaconCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it and asInterface skips the proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.dalverix.door.IBeaconCallback interface,
         * generating a proxy if needed.
         */
        public static com.dalverix.door.IBeaconCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a Binder in this process that attached an interface for
            // DESCRIPTOR; for a remote binder it is null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dalverix.door.IBeaconCallback))) {
                return ((com.dalverix.door.IBeaconCallback) iin);
            }
            // Remote case: each method call becomes a binder transaction through Proxy.
            return new com.dalverix.door.IBeaconCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches incoming transaction codes. The read order mirrors Proxy.transactKey: first
         * the token, then a presence int, then the BeaconKey fields.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's descriptor query, answered without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(descriptor);
                    com.beacon_sdk.BeaconKey _arg0;
                    // The leading int is the null marker written by transactKey: 0 means a null
                    // key, and any other value means a BeaconKey parcel follows.
                    if ((0 != data.readInt())) {
                        _arg0 = com.beacon_sdk.BeaconKey.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Calls the subclass implementation, then writes the no-exception header that
                    // the caller's readException expects.
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Same layout as onSuccess; only the transaction code decides which method runs.
                case TRANSACTION_onFailure: {
                    data.enforceInterface(descriptor);
                    com.beacon_sdk.BeaconKey _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.beacon_sdk.BeaconKey.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onFailure(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not handled here go to Binder.onTransact, which handles framework
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Created only by asInterface when the binder lives in another process; it forwards each
         * callback as a blocking transaction.
         */
        private static class Proxy implements com.dalverix.door.IBeaconCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess(com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException {
                transactKey(Stub.TRANSACTION_onSuccess, beaconKey);
            }

            @Override
            public void onFailure(com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException {
                transactKey(Stub.TRANSACTION_onFailure, beaconKey);
            }

            /**
             * Shared marshalling for both callbacks, which differ only in transaction code, so the
             * wire layout always matches what onTransact reads.
             */
            private void transactKey(int code, com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The key is written as 1 followed by its fields, or as 0 alone when it is
                    // null, matching the check in onTransact.
                    if ((beaconKey != null)) {
                        _data.writeInt(1);
                        beaconKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that blocks until the other side's
                    // onTransact returns.
                    mRemote.transact(code, _data, _reply, 0);
                    // Reads the reply header; if the remote side recorded an exception, it is
                    // rethrown here.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool through obtain and are returned here on success,
                    // and also when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, and offsets 0 and 1 form the protocol, so
         * changing them breaks any peer that still uses the old numbers.
         */
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    /**
     * beaconKey may be null, because Proxy and onTransact carry a null key as a 0 marker.
     */
    public void onSuccess(com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException;

    public void onFailure(com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException;
}
