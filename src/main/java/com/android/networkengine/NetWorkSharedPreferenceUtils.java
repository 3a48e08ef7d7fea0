/*
 * Reads and writes strings in the private preferences file named by NAME. getString returns an
 * empty string for a missing key, and setString's apply updates memory at once and writes to disk
 * in the background.
 */
package com.android.networkengine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络模块的本地存储
 */
public class NetWorkSharedPreferenceUtils {

    private static final String NAME = "LeHome";

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
