/*
 * Moves beacon results from binder threads to the main thread. Each binder callback posts a task
 * to the main looper and returns at once, and that task calls the matching abstract post method,
 * so subclasses may touch the UI there.
 */
package com.dalverix.door.activity.model.accesslistmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.dalverix.door.IBeaconCallback;
import com.beacon_sdk.BeaconKey;

/**
 * 对IBeaconCallBack再包装一层，消除回调时子线程操作UI线程的尴尬
 */

public abstract class IBeaconCallBackWrapper extends IBeaconCallback.Stub {
    @Override
    public void onSuccess(final BeaconKey beaconKey) throws RemoteException {
        // A new Handler is made on each call, bound to the main looper rather than to the calling
        // thread's looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                postSuccess(beaconKey);
            }
        });
    }

    @Override
    public void onFailure(final BeaconKey beaconKey) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                postFailure(beaconKey);
            }
        });
    }

    public abstract void postSuccess(BeaconKey beaconKey);

    public abstract void postFailure(BeaconKey beaconKey);
}
