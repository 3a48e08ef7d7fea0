/*
 * Falls back to a default, "" unless one is given, when text is null or empty: setText(null) gives
 * "" and setText("", "x") gives "x".
 */
package com.android.networkengine.sqbj.util;

import android.text.TextUtils;

/**
 * 请求头取值:为空时取默认值
 */
public class NetWorkTextUtil {

    public static String setText(String text) {
        return setText(text, "");
    }

    public static String setText(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }
}
