/*
 * Converts between millisecond times, Date objects and pattern strings, and turns times into short
 * Chinese labels relative to the device clock. Every formatting or parsing path goes through
 * format(), which builds a fresh Locale.CHINA formatter per call. Parsing funnels into
 * stringToDate, and callers turn its null result into a fallback: the input string, true, or an
 * empty string. The relative-label methods build on each other, with getTimeFormatText1 and
 * getTimeFormatLunTanText handing their under-a-day cases to getTimeFormatText. Only the lazily
 * created instance is stored, and no method keeps state between calls.
 */
package com.soltelor.ljy.frame.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具:格式转换及"今天""x分钟前"等显示
 */
public class TimeUtil {

    public static final String DATE_PATTERN_1 = "yyyy.MM.dd";
    public static final String DATE_PATTERN_2 = "yyyy-MM-dd";
    public static final String DATE_PATTERN_6 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_8 = "yyyy-MM-dd HH:mm";
    public static final String DATE_PATTERN_10 = "yyyy年MM月";
    public static final String DATE_PATTERN_11 = "yyyy.MM.dd";
    public static final String DATE_PATTERN_15 = "MM/yy";
    public static final String TIME_PATTERN = "HHmmss";
    public static final String TIME_PATTERN_12 = "HH:mm";
    public static final String TIME_PATTERN_13 = "MM-dd";
    public static final String TIME_PATTERN_17 = "yyyyMMdd";
    public static final String TIME_PATTERN_18 = "yyyyMMddHHmmss";
    public static final String TIME_PATTERN_19 = "yyyy-MM-dd";

    /**
     * Durations in milliseconds used as thresholds by the relative-label methods: MINUTE is 60000,
     * HOUR 3600000, DAY 86400000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static TimeUtil instance;

    public TimeUtil() {
    }

    /**
     * Creates the shared instance on first use; synchronized so two first callers don't both
     * create one. The instance methods read no fields, so any instance behaves the same.
     */
    public static synchronized TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    /**
     * A new formatter per call, so no SimpleDateFormat is shared between calls or threads; the
     * pattern comes from the caller unchecked, and an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 当前时间
     */
    public String getNowTime(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public String formatLong(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    public String formatDate(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String formatDateLongToString(long time, String pattern) {
        return format(pattern).format(new Date(time));
    }

    /**
     * 字符串转为时间,解析失败为null
     */
    public Date formatString(String time, String pattern) {
        return stringToDate(time, pattern);
    }

    /**
     * 字符串由一种格式转为另一种格式,解析失败时返回原字符串
     */
    public String formatString(String time, String fromPattern, String toPattern) {
        return getPatternString(time, fromPattern, toPattern);
    }

    /**
     * Parses with fromPattern and reformats with toPattern, e.g. going from yyyy-MM-dd to
     * yyyy.MM.dd only swaps the separators; text that does not parse, including null or empty
     * text, is returned as it came.
     */
    public String getPatternString(String time, String fromPattern, String toPattern) {
        Date date = stringToDate(time, fromPattern);
        if (date == null) {
            return time;
        }
        return format(toPattern).format(date);
    }

    /**
     * Null for null or empty text and when the start of the text doesn't match the pattern;
     * DateFormat.parse(String) ignores characters after the part it parsed.
     */
    public static Date stringToDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern).format(date);
    }

    /**
     * 今天、昨天的日期显示为"今天""昨天",其它返回原字符串
     */
    public String getCustomizedData(String time, String pattern) {
        Date date = stringToDate(time, pattern);
        if (date == null) {
            return time;
        }
        // Now in the default time zone; stepping it back one day with add also crosses month and
        // year ends, so on the first day of a year the previous year's last day is still 昨天.
        Calendar day = Calendar.getInstance();
        if (isSameDay(date, day)) {
            return "今天";
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(date, day)) {
            return "昨天";
        }
        return time;
    }

    /**
     * 当月显示为"本月",其它返回原字符串
     */
    public String getCustomizedMonth(String month, String pattern) {
        Date date = stringToDate(month, pattern);
        if (date == null) {
            return month;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar now = Calendar.getInstance();
        if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR) && target.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            return "本月";
        }
        return month;
    }

    /**
     * 月份是否早于当前月份(已过期)
     */
    public boolean monthIsAbort(String month, String pattern) {
        // Text that doesn't parse counts as expired (true).
        Date date = stringToDate(month, pattern);
        if (date == null) {
            return true;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar now = Calendar.getInstance();
        // Counts months from year zero so one comparison covers both fields: December of year Y is
        // Y*12+11 and January of Y+1 is Y*12+12, so December is earlier.
        int targetMonth = target.get(Calendar.YEAR) * 12 + target.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        return targetMonth < nowMonth;
    }

    /**
     * Same calendar day in the default time zone, judged by year plus day-of-year, so the same
     * date in another year does not match.
     */
    private static boolean isSameDay(Date date, Calendar day) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return target.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否夜间(18点至次日6点)
     */
    public static boolean getCurrentTime() {
        // Hours 18 through 23 and 0 through 5 count as night; 6:00 exactly counts as day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }

    /**
     * 刚刚、x分钟前、x小时前、昨天、x天前,更早显示日期
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff and so falls into the first case, 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division truncates: 59 minutes 59 seconds shows 59分钟前, and 150 minutes shows
            // 2小时前 in the next case.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // 昨天 here means 24 to under 48 hours elapsed, not the previous calendar day; 30 days or
        // more falls through to a yyyy-MM-dd date.
        if (diff < 2 * DAY) {
            return "昨天";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return dateToString(date, DATE_PATTERN_2);
    }

    /**
     * 同getTimeFormatText,超过一天显示日期
     */
    public static String getTimeFormatText1(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Only the under-a-day labels are reused; from 24 hours on, the date replaces 昨天 and x天前.
        if (diff < DAY) {
            return getTimeFormatText(date);
        }
        return dateToString(date, DATE_PATTERN_2);
    }

    /**
     * 论坛时间:一天内显示x分钟前/x小时前,今年内显示月日时分,更早显示日期
     */
    public static String getTimeFormatLunTanText(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < DAY) {
            return getTimeFormatText(date);
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        // Compares calendar years, so a post from late last year, only days ago, still shows the
        // full yyyy-MM-dd HH:mm form.
        if (target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return dateToString(date, "MM-dd HH:mm");
        }
        return dateToString(date, DATE_PATTERN_8);
    }

    public static String getTimeString(long time) {
        return getTimeFormatLunTanText(new Date(time));
    }

    /**
     * Treats the text as epoch milliseconds; text that isn't a long comes back unchanged, and
     * empty text gives an empty string.
     */
    public static String getTimeString(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return getTimeString(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 毫秒时间:今天显示时分,其它显示日期
     */
    public static String getTimeFormatDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new Date(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
        // Compares against today's calendar day, so a time from late yesterday shows its date, not
        // 昨天.
        if (isSameDay(date, Calendar.getInstance())) {
            return dateToString(date, TIME_PATTERN_12);
        }
        return dateToString(date, DATE_PATTERN_2);
    }
}
