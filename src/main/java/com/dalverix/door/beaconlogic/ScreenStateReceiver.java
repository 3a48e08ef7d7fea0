/*
 * Passes screen on, screen off and the custom ACTION_SCREEN_ON_FAKE broadcast to one optional
 * listener, and records the last real screen state in isScreenOn. On screen off it also starts an
 * activity in this app by its action.
 */
package com.dalverix.door.beaconlogic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * get screen state broadcast receiver
 */

public class ScreenStateReceiver extends BroadcastReceiver {

    private boolean isScreenOn = true;
    private ScreenStateListener listener;
    public static final String ACTION_SCREEN_ON_FAKE = "actionScreenOnFake";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must be non-null, because a switch on a null String throws
        // NullPointerException; unknown actions are ignored.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                if (listener != null) {
                    listener.screenOn();
                }
                isScreenOn = true;
                break;
            case Intent.ACTION_SCREEN_OFF:
                if (listener != null) {
                    listener.screenOff();
                }
                Intent dummyIntent = new Intent("com.daemon.onepixel.action");
                // A receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                dummyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dummyIntent.setPackage(context.getPackageName());
                context.startActivity(dummyIntent);
                isScreenOn = false;
                break;
            // The fake action only calls the listener and leaves isScreenOn unchanged.
            case ACTION_SCREEN_ON_FAKE:
                if (listener != null) {
                    listener.fakeScreenOn();
                }
                break;
        }
    }

    /**
     * Only one listener is held, so a new one replaces the old, and null stops all callbacks.
     */
    public void setScreenStateListener(ScreenStateListener listener) {
        this.listener = listener;
    }


    public interface ScreenStateListener {

        void screenOn();

        void screenOff();

        void fakeScreenOn();

    }
}
