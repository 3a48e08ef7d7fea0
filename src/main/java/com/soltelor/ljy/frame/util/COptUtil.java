/*
 * Shows a short toast, doing nothing for a null context or a null or empty message.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 通用操作
 */
public class COptUtil {

    public static void showShortToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
