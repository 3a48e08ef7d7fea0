/*
 * Text helpers whose name shadows android.text.TextUtils; they set a TextView's text with empty
 * values shown as "".
 */
package cn.ixnenia.basebusinesslib.util;

import android.widget.TextView;

/**
 * 文本工具类
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return android.text.TextUtils.isEmpty(str);
    }

    /**
     * 设置文本，为空时显示空字符串
     */
    public static void filtNull(TextView textView, String text) {
        // A null view is ignored, so callers can pass views that were never found.
        if (textView == null) {
            return;
        }
        textView.setText(isEmpty(text) ? "" : text);
    }

    /**
     * 设置文本，为空或"null"时显示空字符串
     */
    public static void filtNullString(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // Besides null and "", the exact text "null" also shows as empty.
        textView.setText(isEmpty(text) || "null".equals(text) ? "" : text);
    }
}
