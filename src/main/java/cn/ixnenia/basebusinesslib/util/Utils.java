/*
 * Holds the application context statically for code that has no Context of its own;
 * BaseApplication.onCreate calls init.
 */
package cn.ixnenia.basebusinesslib.util;

import android.content.Context;

/**
 * 保存Application的Context
 */
public class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * 在Application中初始化
     */
    public static void init(Context context) {
        // The application context is stored even if an activity is passed, so the static field
        // does not hold that activity.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Null until init has run.
        return context;
    }
}
