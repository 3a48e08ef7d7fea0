/*
 * Writes debug-level log lines under one fixed tag.
 */
package cn.ixnenia.basebusinesslib.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        // String.valueOf makes a null message the text "null" before it reaches Log.d.
        Log.d(TAG, String.valueOf(msg));
    }
}
