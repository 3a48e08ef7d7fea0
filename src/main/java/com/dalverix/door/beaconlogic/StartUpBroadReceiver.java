/*
 * Starts ScreenStatusService each time this receiver gets any broadcast. initAlarm schedules a
 * broadcast to this receiver five seconds later.
 */
package com.dalverix.door.beaconlogic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

// 收到广播后启动亮屏服务
public class StartUpBroadReceiver extends BroadcastReceiver {

    private static final String TAG = StartUpBroadReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive:"+intent.toString());

        Intent startServiceintent = new Intent(context, ScreenStatusService.class);
        // From Android O a background start must go through startForegroundService; the service
        // calls startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startServiceintent);
        } else {
            context.startService(startServiceintent);
        }
    }

    /**
     * 设置5秒后唤醒本接收者的闹钟
     */
    public static void initAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device. set()
        // schedules a single alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5000, getWakeUpOperation(context));
    }

    private static PendingIntent getWakeUpOperation(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, StartUpBroadReceiver.class.getName());
        intent.putExtra("wakeup", true);
        // A fixed request code, an explicit component and FLAG_UPDATE_CURRENT give an equal
        // PendingIntent on each call, so calling initAlarm again replaces the pending alarm
        // instead of adding another.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
