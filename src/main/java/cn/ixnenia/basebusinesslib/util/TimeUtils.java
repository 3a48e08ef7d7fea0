/*
 * Formats, parses and compares times using the pattern yyyy-MM-dd HH:mm:ss or a pattern the caller
 * supplies, all in the device's default time zone. It also tests whether a moment falls inside a
 * daily window. isCurrentInTimeScope pins both bounds to the day of the given instant and handles
 * windows that cross midnight. currentTimeIsInTime reduces now and both bounds to the same pattern
 * and hands them to belongCalendar, which excludes both ends. Several methods print parse failures
 * and return 0, null or false instead of throwing.
 */
package cn.ixnenia.basebusinesslib.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static void main(String[] args) {
        // Prints the hour of the current time in the default time zone.
        Date date = new Date();

        int hours = date.getHours();

        System.out.print("----hours" + hours);
    }

    public static String getCurrentTime() {
        Date nowTime = new Date();
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return time.format(nowTime);
    }

    //string转long型
    public static long getCurrentTimeLong() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        Date wholeSecondDate = null;
        try {
            // Formatting and then parsing back drops the milliseconds: at 12:00:00.789 the
            // returned epoch value ends in 000.
            wholeSecondDate = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return wholeSecondDate.getTime();
    }


    /**
     * 计算两个时间的时间差
     *
     * @param start
     * @param end
     * @return
     */
    public static long timeDifference(String start, String end) {
        long between = 0;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //用来计算时间差
        try {
            java.util.Date d1 = sdf1.parse(start);
            java.util.Date d2 = sdf1.parse(end);
            // The result is end minus start in milliseconds and is negative when end is earlier;
            // two times one minute apart give 60000. If either string fails to parse, 0 is
            // returned.
            between = (d2.getTime() - d1.getTime());// 得到两者的毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return between;
    }

    /**
     * 字符串转成时间型
     *
     * @param str
     * @return
     */
    public static Date stringToDate(String str) {
        SimpleDateFormat simpleFormat = null;
        simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultDate = null;
        try {
            // Returns null when the string does not match the pattern, so callers must check the
            // result before using it.
            resultDate = simpleFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * 取值
     *
     * @param date 时间
     * @param num  想要加的天数 int型
     * @return
     * @throws ParseException
     */
    public static String plusDay(int num, Date date) throws ParseException {
        Calendar ca = Calendar.getInstance();
        //设置时间为传入的时间
        ca.setTime(date);
        //num为增加的天数
        ca.add(Calendar.DATE, num);
        // Calendar.add rolls over month and year ends, and a negative num moves back in time; the
        // time of day is kept.
        date = ca.getTime();
        String enddate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return enddate;
    }

    public static String timeStamp2Date(String timestampString, String formats) {
        // timestampString must hold epoch milliseconds as digits; otherwise Long.valueOf throws
        // NumberFormatException.
        Long timestamp = Long.valueOf(timestampString);
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    public static String formatDateLongToString(Long date, String formats) {
        // Formats epoch milliseconds with the caller's pattern in the default time zone;
        // getCurrent does the same.
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat(formats);
        return sf.format(d);
    }



    /**
     * 时间区间
     * @param millis
     * @param startHourOfDay
     * @param startMinute
     * @param endHourOfDay
     * @param endMinute
     * @return
     */
    public static boolean isCurrentInTimeScope(long millis, int startHourOfDay, int startMinute, int endHourOfDay, int endMinute) {
        boolean result = false;

        // The product is 86,400,000 ms, which fits in an int before it is widened to long.
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = millis;

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        // Start and end copy the day and the seconds of millis, then replace only hour and minute,
        // so all three Times lie on the same calendar day.
        startTime.set(currentTimeMillis);
        startTime.hour = startHourOfDay;
        startTime.minute = startMinute;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHourOfDay;
        endTime.minute = endMinute;

        // When start is not before end, for example 22:00 to 08:00 or two equal bounds, the window
        // wraps past midnight.
        if (!startTime.before(endTime)) {
            // 跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            // With start moved back one day, this covers yesterday 22:00 through today 08:00, so
            // now at 07:00 gives true.
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            // Now at or after today's start also counts: 23:30 is past 08:00 but not before 22:00,
            // so it gives true, while 12:00 fails both checks and stays false. With equal bounds
            // such as 09:00 to 09:00, one check or the other passes at any time.
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(08:00-22:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }



    public static String getCurrent(Long date, String formats) {
        SimpleDateFormat format = new SimpleDateFormat(formats);
        Date now = new Date(date);
        return format.format(now);
    }

    /**
     * 时间区间String
     * @param millis
     * @param startTime
     * @param entTime
     * @return
     */
    public static boolean isCurrentInTimeScope(long millis, String startTime, String entTime) {
        // Expects "HH:mm" with a two-digit hour: "22:30" gives hour 22, and the minute is
        // everything from index 3 onward, here 30.
        String startHour = startTime.substring(0, 2);
        String startMin = startTime.substring(3, startTime.length());
        String endHour = entTime.substring(0, 2);
        String endMin = entTime.substring(3, entTime.length());
        return isCurrentInTimeScope(millis, Integer.parseInt(startHour), Integer.parseInt(startMin), Integer.parseInt(endHour), Integer.parseInt(endMin));
    }

    /**
     * 判断当前系统时间是否在指定时间的范围内
     *
     * @param begintime    起始时间，如：10:00:00
     * @param endtime      结束时间，如：20:00:00
     * @param formatLine   时间具体格式(如: HH:mm:ss 等等)
     * @return
     */
    public static boolean currentTimeIsInTime(String begintime, String endtime, String formatLine) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatLine);
        Date now = null, beginTime = null, endTime = null;
        try {
            // Formatting now and parsing it back with the same pattern keeps only the fields the
            // pattern shows, so with HH:mm:ss the current time and both bounds share one base date
            // and are compared by time of day alone.
            now = sdf.parse(sdf.format(new Date()));
            beginTime = sdf.parse(begintime);
            endTime = sdf.parse(endtime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return belongCalendar(now, beginTime, endTime);
    }

    /**
     * 判断当前时间是否在(startTime, endTime)区间内（不含端点），注意时间格式要一致
     *
     * @param nowTime
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean belongCalendar(Date nowTime, Date startTime, Date endTime) {
        //当前时间
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        //开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);
        //结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        //如果当前时间落在开始时间和结束时间，返回true
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
}
