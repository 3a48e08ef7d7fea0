/*
 * Reads Settings.Secure entries through the context's content resolver and maps a missing value to
 * an empty string, so neither method returns null.
 */
package com.android.networkengine.sqbj.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息读取,用于判断是否模拟器
 */
public class AntifakeUtil {

    /**
     * 读取系统设置项
     */
    public static String getAndroidProperty(Context context, String name) {
        String value = Settings.Secure.getString(context.getContentResolver(), name);
        return value == null ? "" : value;
    }

    public static String getAndroidId(Context context) {
        String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return value == null ? "" : value;
    }
}
