/*
 * Reformats a time string from one pattern to another with Locale.CHINA; null input gives "".
 */
package com.soltelor.ljy.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateFormatUtil {

    /**
     * 时间字符串由fromPattern转为toPattern,解析失败返回原字符串
     */
    public static String getFormatTime(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return "";
        }
        try {
            // A parse failure or a bad pattern returns the input unchanged.
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            return time;
        }
    }
}
