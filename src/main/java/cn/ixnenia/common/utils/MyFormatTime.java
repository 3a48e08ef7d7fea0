/*
 * Converts a time string between two SimpleDateFormat patterns, building new formatters on each
 * call so nothing is shared between threads.
 */
package cn.ixnenia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class MyFormatTime {

    /**
     * 按 fromPattern 解析后以 toPattern 输出，解析失败返回原字符串
     */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        // Null or empty input gives an empty string, while unparsable input comes back unchanged.
        if (time == null || time.length() == 0) {
            return "";
        }
        try {
            // An invalid pattern throws IllegalArgumentException, which is not caught here.
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.CHINA);
            SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.CHINA);
            return to.format(from.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
