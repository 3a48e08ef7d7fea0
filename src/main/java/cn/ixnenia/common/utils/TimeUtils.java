/*
 * Static helpers that format and parse times with SimpleDateFormat and split a duration or a
 * timestamp string into parts. Both comparison methods go through stringToLong and turn a parse
 * failure into false. Every call builds a new formatter, using the default locale and time zone.
 */
package cn.ixnenia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    /** 默认时间格式 */
    public static final String TIMEFORMAT_1 = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间是否已到达（不早于）给定时间
     *
     * @param format 时间格式
     * @param time   时间字符串
     */
    public static boolean comparisonTime(String format, String time) {
        try {
            // A string that fails to parse also returns false, the same answer as a time still in
            // the future.
            return System.currentTimeMillis() >= stringToLong(time, format);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 时间a是否晚于时间b（格式 yyyy-MM-dd HH:mm:ss）
     */
    public static boolean compareDate(String a, String b) {
        try {
            // Equal times return false, and a parse failure in either string returns false too.
            return stringToLong(a, TIMEFORMAT_1) > stringToLong(b, TIMEFORMAT_1);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 毫秒值按格式转字符串
     */
    public static String getFormatTime(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * 当前时间按格式转字符串
     */
    public static String getFormatDate(String format) {
        return getFormatTime(System.currentTimeMillis(), format);
    }

    /**
     * 字符串按格式转毫秒值
     */
    public static long stringToLong(String time, String format) throws ParseException {
        // parse throws ParseException when the start of the string does not match the format. The
        // callers above catch it, while direct callers must handle it themselves.
        return new SimpleDateFormat(format).parse(time).getTime();
    }

    /**
     * 毫秒数拆成 天、时、分、秒
     */
    public static long[] getTimeAttribute(long time) {
        long second = time / 1000;
        // Example: 90061000 ms is 90061 s, which splits into 1 day, 1 hour, 1 minute and 1 second,
        // returned as [1, 1, 1, 1].
        return new long[]{second / (24 * 3600), second % (24 * 3600) / 3600, second % 3600 / 60, second % 60};
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 拆成 年、月、日、时、分、秒
     */
    public static String[] getTimeAttribute(String time) {
        // This relies on fixed character positions, so the input must follow the yyyy-MM-dd
        // HH:mm:ss layout exactly. A shorter string throws StringIndexOutOfBoundsException.
        return new String[]{time.substring(0, 4), time.substring(5, 7), time.substring(8, 10),
                time.substring(11, 13), time.substring(14, 16), time.substring(17, 19)};
    }
}
