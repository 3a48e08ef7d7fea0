package cn.ixnenia.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类，时间戳为毫秒字符串
 */
public class DateFormatUtil {

    /**
     * 时间戳转日期字符串
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        if (timeStamp == null || timeStamp.length() == 0 || "null".equals(timeStamp)) {
            return "";
        }
        try {
            return new SimpleDateFormat(format).format(new Date(Long.parseLong(timeStamp)));
        } catch (NumberFormatException e) {
            return timeStamp;
        }
    }

    /**
     * 时间戳转 HH:mm
     */
    public static String timeStamp2Date(String timeStamp) {
        return timeStamp2Date(timeStamp, "HH:mm");
    }

    /**
     * 时间戳转 yyyy-MM-dd HH:mm
     */
    public static String getStringDate(String timeStamp) {
        return timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 时间戳转 yyyy-MM-dd
     */
    public static String getStringDate1(String timeStamp) {
        return timeStamp2Date(timeStamp, "yyyy-MM-dd");
    }

    /**
     * 时间戳转 HH:mm
     */
    public static String getHourAndMin(String timeStamp) {
        return timeStamp2Date(timeStamp, "HH:mm");
    }

    /**
     * 时间戳字符串转毫秒，无法解析时为0
     */
    public static long getLongDate(String timeStamp) {
        try {
            return Long.parseLong(timeStamp);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "yyyy年MM月dd日 HH:mm" 转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDate(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }
}
