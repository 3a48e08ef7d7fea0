/*
 * Keeps one lazily built BitmapUtils for the whole process; the method is synchronized, so
 * concurrent first calls build it only once.
 */
package cn.ixnenia.common.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 图片加载工具，全局共用一个BitmapUtils
 */
public class GetBitmapUtils {

    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            // The application context is used when available, so the static field does not keep
            // the caller's Activity referenced.
            bitmapUtils = new BitmapUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return bitmapUtils;
    }
}
