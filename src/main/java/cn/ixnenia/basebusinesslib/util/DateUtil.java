/*
 * Date and time helpers behind one lazily built instance. Each "current time" method reads
 * getDate, which adds the span offset to the system clock; getAndroidDate and getAndroidCalendar
 * subtract it again. Offset dates are printed through getDayCalendar, which prints them as
 * midnight of their day. Some formatters pin GMT+8 while others use the default zone, so results
 * can differ between similar-looking methods. Parse failures are printed and turned into "", 0,
 * null or the epoch rather than thrown.
 */
package cn.ixnenia.basebusinesslib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

    public static final int SECOND = 1;
    public static final int MINUTE = 2;
    public static final int HOUR = 3;
    public static final int DAY = 4;
    private static final int WEEKDAYS = 7;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static DateUtil instance;
    /**
     * 默认时间格式
     */
    public String commonFormat = "yyyy-MM-dd HH:mm:ss";
    public final SimpleDateFormat sdf = new SimpleDateFormat(commonFormat);
    public final SimpleDateFormat simpleDateFormat_HHmm = new SimpleDateFormat("HH:mm");
    /**
     * The digits in this pattern are not pattern letters, so they print literally and any time
     * formats as midnight of its day.
     */
    public final SimpleDateFormat sdfSub = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    public final SimpleDateFormat sdfSub1 = new SimpleDateFormat("yyyy-MM-dd");

    public final SimpleDateFormat sdfDateSimple = new SimpleDateFormat("yyyyMMdd");
    /**
     * Milliseconds added to the system clock by getDate and subtracted by getAndroidDate; it
     * starts at 0, so the two clocks match until it changes.
     */
    private long span = 0;

    private DateUtil() {
    }

    /**
     * 单例
     *
     * @return
     */
    public static DateUtil getInstance() {
        // Built on the first call; later calls return the same object and its formatters.
        if (instance == null) {
            instance = new DateUtil();
        }
        return instance;
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间 date类型
     */
    public Date getDate() {
        Date date = new Date();

        long longTime = date.getTime() + span;
        return new Date(longTime);
    }

    /**
     * 获取当前时间Calendar
     *
     * @return
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        return calendar;
    }

    public Calendar getAndroidCalendar(Calendar calendar) {
        Calendar retVal = Calendar.getInstance();
        Date date = calendar.getTime();
        retVal.setTime(getAndroidDate(date));
        return retVal;
    }

    /**
     * Inverse of the shift in getDate, so getAndroidDate(getDate()) gives back the system time
     * getDate read.
     */
    public Date getAndroidDate(Date date) {
        long longTime = date.getTime() - span;
        return new Date(longTime);
    }

    /**
     * 获取当前时间字符串
     *
     * @return 当前时间 String类型
     */
    public String getDateString() {
        Date date = getDate();
        return sdf.format(date);
    }

    /**
     * 根据输入的format获取时间String 如：yyyymmhhddss
     *
     * @param format
     * @return
     */
    public String getDateStringByFormatString(String format) {
        Date date = getDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取传递过来的时间对应的时间字符串
     *
     * @param date
     * @return
     */
    public String getDateString(Date date) {
        return sdf.format(date);
    }


    /**
     * 获取几天以后的日期，可传负数
     *
     * @return
     */
    public String getSpecifyDateStringByDayOffset(int dayOffset) {
        Calendar calendar = getCalendar();
        // Calendar.add carries into month and year, so an offset of -1 on the first of January
        // gives the last day of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return getDayCalendar(calendar);
    }

    /**
     * 获取几周以后的周一的日期
     *
     * @param weekOffset
     * @return
     */
    public String getSpecifyDateStringByWeekOffset(int weekOffset) {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.WEEK_OF_YEAR, weekOffset);
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday is treated as 8 so the week runs Monday to Sunday: Wednesday (4) moves back 2
        // days to Monday, and Sunday (8) moves back 6 days to the Monday before it rather than
        // forward.
        if (w == 1) {
            w = 8;
        }
        int betweenDays = 0;
        betweenDays = (2 - w);
        calendar.add(Calendar.DAY_OF_YEAR, betweenDays);
        return getDayCalendar(calendar);
    }

    /**
     * 传两个日期字符串计算相差的天时分秒
     *
     * @param startTimeStr
     * @param endTimeStr
     * @return
     */
    public String getTimeDifference(String startTimeStr, String endTimeStr) {
        String timeDiff = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startTime = df.parse(startTimeStr);
            long start = startTime.getTime();
            Date endTime = df.parse(endTimeStr);
            long end = endTime.getTime();
            long diff = end - start;// 这样得到的差值是毫秒级别
            // The parts are not zero-padded: a diff of 90,061,000 ms gives day 1, hour 1, min 1, s
            // 1 and the string "1 1:1:1". A negative diff gives negative parts, and a parse
            // failure returns "".
            long day = diff / (1000 * 60 * 60 * 24);
            long hour = (diff / (1000 * 60 * 60) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            timeDiff = day + " " + hour + ":" + min + ":" + s;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeDiff;
    }

    /**
     * 获取几个月以后的日期
     *
     * @param monthOffset
     * @return
     */
    public String getSpecifyDateStringByMonthOffset(int monthOffset) {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.MONTH, monthOffset);
        return getDayCalendar(calendar);
    }

    /**
     * 获取几分钟以后的日期
     *
     * @param minuteOffset
     * @return
     */
    public String getSpecifyDateStringByMinuteOffset(int minuteOffset) {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.MINUTE, minuteOffset);
        // The seconds field is a literal 00, so the result is truncated to the minute.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 获取偏移时间的年月日
     *
     * @param calendar
     * @return
     */
    public String getDayCalendar(Calendar calendar) {
        Date date = calendar.getTime();
        return sdfSub.format(date);
    }

    /**
     * 根据时间格式将DATE转化为String
     *
     * @param date
     * @return
     */
    public String convertDateToString(Date date, String format) {
        if (date == null) {
            return null;
        }
        String tempFormat = "yyyy-MM-dd HH:mm:ss";
        if (format != null)
            tempFormat = format;
        SimpleDateFormat sdf = new SimpleDateFormat(tempFormat);
        // Always GMT+8, whatever the device zone; a null format falls back to the full timestamp
        // pattern.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        return sdf.format(date);
    }

    /**
     * 将yyyy-MM-dd hh:mm:ss的时间转换成日时分秒，如09131705
     *
     * @param date
     * @return
     */
    public String convertFormatDataToString(String date) {
        // Expects "yyyy-MM-dd HH:mm:ss" and keeps day, hour, minute and second, so "...-07
        // 08:09:10" becomes "07080910"; input without a space throws an index error.
        String[] times = date.split(" ");
        String[] item = times[0].split("-");
        String[] time = times[1].split(":");
        return item[2] + time[0] + time[1] + time[2];
    }

    /**
     * 根据时间格式及字符串格式将字符串转化为时间long
     *
     * @param dateStr
     * @param format
     * @return
     */
    public Long formatDateStringToLong(String dateStr, String format) {
        // On a parse failure this stays 0, the epoch, which callers cannot tell apart from a real
        // epoch time.
        Long ret = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            Date date = sdf.parse(dateStr);
            ret = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /*
        根据时间戳获取时间
     */
    public String getTimeByHHmm(long time) {
        // Sets the zone on the shared formatter each call, so the HH:mm text is always GMT+8.
        simpleDateFormat_HHmm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String retStr = simpleDateFormat_HHmm.format(time);
        return retStr;
    }

    public String getTimeByHHmm(String date) {
        // Parsing and formatting both use GMT+8, so the hour in the input string comes out
        // unchanged; an empty input gives "".
        if (!OtherUtils.judgeStrIsEmpty(date))
            return getTimeByHHmm(formatDateStringToLong(date, "yyyy-MM-dd HH:mm:ss"));
        else
            return "";
    }

    /**
     * long时间转换成字符串
     *
     * @param lo
     * @param formatStr
     * @return
     */
    public String formatDateLongToString(Long lo, String formatStr) {
        Date date = new Date(lo);
        // Uses the default zone, unlike convertDateToString, which pins GMT+8.
        return new SimpleDateFormat(formatStr).format(date);
    }

    /**
     * 计算两个日期相减的时间差（秒）
     */
    public long getIntervalSecond(String startStr, String endStr, String format) {
        long ret = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date startDate = sdf.parse(startStr);
            long startlong = startDate.getTime();
            Date endDate = sdf.parse(endStr);
            long endlong = endDate.getTime();
            ret = (endlong - startlong) / 1000;
            // The result is the absolute gap, truncated to whole seconds; on a parse failure it
            // stays 0, the same as two equal times.
            ret = Math.abs(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断两个时间差是否大于 amount 个 unit 单位的时长
     * true：大于，false：不大于
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public boolean judgeData(int amount, int unit, Date startDate, Date endDate) {
        long diff = startDate.getTime() - endDate.getTime();
        // Two HOUR units give 7,200,000 ms. A non-positive amount gives 0, so any nonzero gap
        // counts as larger. An unknown unit gives -1, so the check is true for every pair of
        // dates.
        long exp = formatToTimeMillis(amount, unit);
        if (Math.abs(diff) > exp) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 传秒转化成分秒
     *
     * @param time
     * @return
     */
    public String computSecond(long time) {
        // Hours are dropped: 3725 s gives minute 2 and second 5, so "02:05".
        long minute = time % 3600 / 60;
        long second = time % 60;
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    /**
     * 传秒转化成时分秒
     *
     * @param time
     * @return
     */
    public String computSecondToFullTime(long time) {
        // Hours are not wrapped at 24: 3725 s gives "01:02:05" and 360,000 s gives "100:00:00".
        long h = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;

        return (h < 10 ? "0" + h : h) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    /**
     * 根据日期返回 MM-dd 和星期几
     *
     * @param date
     * @return
     */
    public String dateToWeek(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK);
        if (w < 1 || w > WEEKDAYS) {
            return null;
        }

        // The weekday comes from a default-zone calendar while MM-dd is printed in GMT+8, and the
        // two parts are joined by two spaces.
        return convertDateToString(date, "MM-dd") + "  " + WEEK[w - 1];
    }

    /**
     * 格式化String时间
     *
     * @param tokenTime
     * @param type
     * @return
     */
    public Date formatStringToDate(String tokenTime, String type) {
        SimpleDateFormat formatter = new SimpleDateFormat(type);
        Date date = null;
        try {
            // Returns null when the text does not match the pattern.
            date = formatter.parse(tokenTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据不同状态得到不同时间段
     *
     * @param state
     * @return
     */
    public TimeScope getTimeScopeByState(String state) {
        TimeScope timeScope = null;
        // Any other state, including null, returns null; for TODAY the begin and end dates are the
        // same yyyyMMdd day.
        if ("TODAY".equals(state)) {
            timeScope = new TimeScope();
            timeScope.setBeginDate(convertDateToString(getDate(), "yyyyMMdd"));
            timeScope.setEndDate(convertDateToString(getDate(), "yyyyMMdd"));
        } else if ("CURRENTMONTH".equals(state)) {
            timeScope = new TimeScope();
            final GregorianCalendar gregCal = new GregorianCalendar();
            gregCal.set(Calendar.DATE, 1);
            timeScope.setBeginDate(convertDateToString(gregCal.getTime(), "yyyyMMdd"));
            // roll changes only the day field, so rolling back from the 1st wraps to the last day
            // of the same month, for example 30 in a 30-day month, and not to the previous month.
            gregCal.roll(Calendar.DATE, -1); // 从1号回滚一天，得到本月的最后一天

            timeScope.setEndDate(convertDateToString(gregCal.getTime(), "yyyyMMdd"));
        } else if ("THREEMONTH".equals(state)) {
            timeScope = new TimeScope();
            final GregorianCalendar gregCal = new GregorianCalendar();
            // The begin date is three months back from the system clock (no span), while the end
            // date comes from getDate.
            gregCal.add(Calendar.MONTH, -3);
            timeScope.setBeginDate(convertDateToString(gregCal.getTime(), "yyyyMMdd"));
            timeScope.setEndDate(convertDateToString(getDate(), "yyyyMMdd"));

        }
        return timeScope;
    }

    public long formatToTimeMillis(double amount, int unit) {
        if (amount <= 0) {
            return 0;
        }
        // 逐级穿透换算到毫秒
        switch (unit) {
            case DateUtil.DAY:
                amount = amount * 24;
            case DateUtil.HOUR:
                amount = amount * 60;
            case DateUtil.MINUTE:
                amount = amount * 60;
            case DateUtil.SECOND:
                amount = amount * 1000;
                return (long) amount;
            default:
                return -1;
        }
    }

    /**
     * 将一种格式的时间字符串转换为另一种格式
     *
     * @param dateStr
     * @param fromFormat
     * @param toFormat
     * @return
     */
    public String convertStringDateToFormatString(String dateStr, String fromFormat, String toFormat) {
        // Null or empty input returns "" before parsing; text that fails to parse becomes the
        // epoch through formatDateStringToLong.
        if (dateStr == null || "".equals(dateStr)) {
            return "";
        }
        // Parsing and formatting both use GMT+8.
        return convertDateToString(new Date(formatDateStringToLong(dateStr, fromFormat)), toFormat);
    }

    /**
     * An inner, non-static class, so each instance is tied to a DateUtil; getTimeScopeByState
     * fills both fields as yyyyMMdd strings.
     */
    public class TimeScope {

        private String beginDate;
        private String endDate;

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
