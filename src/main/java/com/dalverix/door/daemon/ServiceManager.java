/*
 * Starts and stops the screen-status service, and checks whether a given service class is running.
 * rouseService reads three values from SPCache and starts ScreenStatusService only when the
 * door-list size is above zero, the login flag is true and the bright-screen switch is true.
 * stopScreenStatusService asks isRunningService first, so stopService is called only when an
 * instance is listed as running.
 */
package com.dalverix.door.daemon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.beaconlogic.ScreenStatusService;

import java.util.List;

/**
 * PageName: 应用服务管理
 */
public class ServiceManager {
    private static final String TAG = ServiceManager.class.getSimpleName();

    /**
     * Scans ActivityManager.getRunningServices with no count limit and matches on the fully
     * qualified class name; returns false when no entry matches.
     */
    public static boolean isRunningService(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取最大的运行的服务数量
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                Log.i(TAG, "true");
                return true;
            }
        }
        Log.i(TAG, "false");
        return false;
    }


    /**
     * 唤醒亮屏服务ScreenStatusService
     *
     * @param context
     */
    public static void rouseService(Context context) {
        if (SPCache.manager(context).getInt("doorListSizeKey") > 0 &&
                SPCache.manager(context).getBoolean("IS_LOGIN", false) &&
                SPCache.manager(context).getBoolean("BRIGHT_SCREEN_SWITCH", false)) {
            Intent intent = new Intent(context, ScreenStatusService.class);
            // From Android O on, a background start has to use startForegroundService, and the
            // started service must then call startForeground promptly or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            Log.i("fyg", "启动亮屏服务成功");
        }
    }

    public static void stopScreenStatusService(Context context) {
        if (ServiceManager.isRunningService(context, ScreenStatusService.class)) {
            Log.i("fyg", "关闭亮屏服务成功");
            context.stopService(new Intent(context, ScreenStatusService.class));
        }

    }
}
