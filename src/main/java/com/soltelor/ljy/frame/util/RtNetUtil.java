/*
 * Opens the system wireless settings screen, doing nothing when the activity is null.
 */
package com.soltelor.ljy.frame.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无网时跳转系统网络设置
 */
public class RtNetUtil {

    public static void gotoNetSet(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
