/*
 * Restarts the screen-status service when a broadcast arrives, through
 * ServiceManager.rouseService, which first checks stored login and settings flags.
 */
package com.dalverix.door.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机广播接收器
 */
public class BootReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.daemon.boot.receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceManager.rouseService(context);
    }

}
