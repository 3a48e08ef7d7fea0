/*
 * 由 IScreenStatusService.aidl 生成的接口
 */
package com.dalverix.door;

/**
 * 门禁后台服务接口：开门、取消、注册开门结果回调
 */
public interface IScreenStatusService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.dalverix.door.IScreenStatusService {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * onTransact, so both sides must use the same string; attachInterface and
         * queryLocalInterface also match on it.
         */
        private static final java.lang.String DESCRIPTOR = "com.dalverix.door.IScreenStatusService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object as the local implementation under DESCRIPTOR, which lets
            // asInterface in the same process return it directly instead of wrapping it in a
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.dalverix.door.IScreenStatusService interface,
         * generating a proxy if needed.
         */
        public static com.dalverix.door.IScreenStatusService asInterface(android.os.IBinder obj) {
            // A null binder gives a null service, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the object attached in the Stub constructor only when the
            // binder lives in this process; calls then go straight to the implementation with no
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dalverix.door.IScreenStatusService))) {
                return ((com.dalverix.door.IScreenStatusService) iin);
            }
            // Otherwise the binder belongs to another process and every call is marshalled through
            // a new Proxy.
            return new com.dalverix.door.IScreenStatusService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // Stub is itself the Binder, so it hands out itself.
            return this;
        }

        /**
         * Dispatches an incoming call by code: each case checks the token, reads arguments in the
         * same order the matching Proxy method wrote them, calls the abstract method, then writes
         * the no-exception header and any result; unknown codes go to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Descriptor queries are answered without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_opendoor: {
                    data.enforceInterface(descriptor);
                    com.beacon_sdk.BeaconKey _arg0;
                    // A leading int says whether a BeaconKey follows: 0 means null, anything else
                    // means a parcelled key, matching the 1 or 0 written in Proxy.opendoor.
                    if ((0 != data.readInt())) {
                        _arg0 = com.beacon_sdk.BeaconKey.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.opendoor(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_opendoorByTotal: {
                    data.enforceInterface(descriptor);
                    this.opendoorByTotal();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isIdle: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isIdle();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy.isIdle
                    // reads any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_cancelWithTag: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.cancelWithTag(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallBack: {
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and is wrapped so the implementation
                    // can call methods on it.
                    com.dalverix.door.IBeaconCallback _arg0 = com.dalverix.door.IBeaconCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallBack: {
                    data.enforceInterface(descriptor);
                    // This wrapper may be a different object from the one received at
                    // registration, so matching against registered callbacks should compare
                    // asBinder() rather than the wrapper.
                    com.dalverix.door.IBeaconCallback _arg0 = com.dalverix.door.IBeaconCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.dalverix.door.IScreenStatusService {
            /**
             * Binder of the remote service; every call goes through it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so passing it on hands over the
                // real service.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void opendoor(com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException {
                // Parcels come from a pool; the finally block recycles both even when transact or
                // readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag must come before the key, since Stub reads the flag first to
                    // decide whether to unparcel a key.
                    if ((beaconKey != null)) {
                        _data.writeInt(1);
                        beaconKey.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that blocks until the service has run
                    // opendoor and replied.
                    mRemote.transact(Stub.TRANSACTION_opendoor, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, before anything else
                    // is read from it.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void opendoorByTotal() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_opendoorByTotal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isIdle() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isIdle, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, because the reply starts with
                    // the exception header.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancelWithTag(java.lang.String tag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null tag is written as a null string and arrives at cancelWithTag as null.
                    _data.writeString(tag);
                    mRemote.transact(Stub.TRANSACTION_cancelWithTag, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallBack(com.dalverix.door.IBeaconCallback iBeaconCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder, or null when no callback is given, so the
                    // service side can call back across processes.
                    _data.writeStrongBinder((((iBeaconCallback != null)) ? (iBeaconCallback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallBack(com.dalverix.door.IBeaconCallback iBeaconCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((iBeaconCallback != null)) ? (iBeaconCallback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; both sides compare
         * against these values, so changing or reordering them makes a peer that holds the old
         * numbers dispatch to the wrong method.
         */
        static final int TRANSACTION_opendoor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_opendoorByTotal = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isIdle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_cancelWithTag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_registerCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregisterCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    /**
     * A null key is allowed; it is sent as a 0 flag and reaches the implementation as null.
     */
    public void opendoor(com.beacon_sdk.BeaconKey beaconKey) throws android.os.RemoteException;

    public void opendoorByTotal() throws android.os.RemoteException;

    /**
     * Answered by the service side; across processes this blocks until the reply arrives.
     */
    public boolean isIdle() throws android.os.RemoteException;

    public void cancelWithTag(java.lang.String tag) throws android.os.RemoteException;

    public void registerCallBack(com.dalverix.door.IBeaconCallback iBeaconCallback) throws android.os.RemoteException;

    public void unregisterCallBack(com.dalverix.door.IBeaconCallback iBeaconCallback) throws android.os.RemoteException;
}
