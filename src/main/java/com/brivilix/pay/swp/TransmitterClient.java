/*
 * Process-wide singleton that guards access to a Transmitter. init creates it and marks the client
 * available, and release drops it. execute and isSwpCard throw unless init has run since the last
 * release. The volatile flag lets isAvailable be read without the lock.
 */
package com.brivilix.pay.swp;

import android.content.Context;
import android.util.Log;

import com.brivilix.pay.swp.action.IAction;

public class TransmitterClient {
    private static TransmitterClient instance;
    private final Context ctx;
    private volatile boolean isAvailable;
    private Transmitter transmitter;
    private static final String TAG = TransmitterClient.class.getSimpleName();

    private TransmitterClient(Context ctx) {
        this.ctx = ctx;
    }

    public synchronized static TransmitterClient getInstance(Context ctx) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold an Activity; the
            // context passed on later calls is ignored.
            instance = new TransmitterClient(ctx.getApplicationContext());
        }

        return instance;
    }


    public void init(TransmitterClient.OnInitListener onInitListener) {


        try {
            transmitter = new Transmitter(ctx);
            isAvailable = true;
            onInitListener.onInit(isAvailable);
        } catch (Error e) {
            isAvailable = false;
            onInitListener.onInit(isAvailable);
            Log.e(TAG, e.getMessage());
        }

    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void release() {
        isAvailable = false;
        if (transmitter != null) {
            transmitter.release();
            transmitter = null;
        }
    }


    public interface OnInitListener {
        void onInit(boolean isAvailable);
    }

    public synchronized <T> T execute(IAction<T> action) throws Exception {
        if (!isAvailable) {
            throw new Exception("may have been invoked the release method");
        }
        return this.transmitter.perform(action);
    }

    public synchronized boolean isSwpCard() throws Exception {
        if (!isAvailable) {
            throw new Exception("may have been invoked the release method");
        }
        return this.transmitter.isSwpCard();
    }


}
