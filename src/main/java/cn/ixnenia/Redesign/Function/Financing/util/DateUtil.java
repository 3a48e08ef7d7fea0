/*
 * Supplies date arithmetic, formatting and parsing helpers through one lazily created instance.
 * The current time comes from getDate, which adds the span offset to the device clock; getCalendar
 * and the offset methods build on it, and getAndroidDate removes the offset again. Some methods
 * share the public SimpleDateFormat fields, while others build a new formatter on each call. Some
 * fix the zone at GMT+8 and the rest use the default zone. Parse failures are printed and become
 * an empty string, 0 or null, depending on the method.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

	private static DateUtil instance;
	private static String[] WEEK = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };
	public String commonFormat = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	public static DateUtil getInstance() {
		if (instance == null) {
			instance = new DateUtil();
		}
		return instance;
	}
	public final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public final SimpleDateFormat simpleDateFormat_HHmm = new SimpleDateFormat("HH:mm");
	/**
	 * Digits are not pattern letters, so 00:00:00 is printed literally, giving the date at
	 * midnight without changing the Calendar.
	 */
	public final SimpleDateFormat sdfSub = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
	public final SimpleDateFormat sdfSub1 = new SimpleDateFormat("yyyy-MM-dd");
	public final SimpleDateFormat sdfDateSimple = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Milliseconds that getDate adds to the device clock and getAndroidDate subtracts; it starts
	 * at 0 and no method here assigns it.
	 */
	private long span = 0;

	public Date getDate() {
		Date date = new Date();
		long time = date.getTime();
		time += span;
		date.setTime(time);
		return date;
	}

	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate());
		return calendar;
	}

	public Calendar getAndroidCalendar(Calendar calendar) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(getAndroidDate(calendar.getTime()));
		return calendar1;
	}

	public Date getAndroidDate(Date homeDate) {
		long time = homeDate.getTime();
		time -= span;
		return new Date(time);
	}

	public String getDateString() {
		Date date = getDate();
		return sdf.format(date);
	}
	public String getDateStringByFormatString(String fStr) {
		Date date = getDate();
		SimpleDateFormat sdf = new SimpleDateFormat(fStr);
		return sdf.format(date);
	}

	public String getDateString(Date d) {
		return sdf.format(d);
	}
	/**
	 * Unit codes for formatToTimeMillis and judgeData; their descending order lets the switch
	 * there fall through from larger units to smaller ones.
	 */
	public static final int DAY = 4;
	public static final int HOUR = 3;
	public static final int MINUTE = 2;
	public static final int SECOND = 1;

	private static final int WEEKDAYS = 7;

	/**
	 * 获取指定相差天数的日期String
	 *
	 *            + 向后,-向前
	 * @return yyyy-MM-dd 00:00:00
	 */
	public String getSpecifyDateStringByDayOffset(int dIncrease) {
		Calendar cal = getCalendar();
		cal.add(Calendar.DAY_OF_YEAR, dIncrease);
		return getDayCalendar(cal);
	}

	/**
	 * 获取指定相差周数的日期String (默认以周一为开始，周日为结束)
	 *
	 * @param wIncrease
	 *            + 后面,-向前
	 * @return yyyy-mm-dd 00:00:00
	 */
	public String getSpecifyDateStringByWeekOffset(int wIncrease) {
		Calendar cal = getCalendar();
		cal.add(Calendar.WEEK_OF_YEAR, wIncrease);
		// DAY_OF_WEEK counts Sunday as 1 and Monday as 2; raising Sunday to 8 makes the step -6,
		// so a Sunday counts as the end of the week before. Example: Wednesday (4) moves back 2
		// days to Monday.
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		if (weekday == Calendar.SUNDAY) {
			weekday += WEEKDAYS;
		}
		cal.add(Calendar.DAY_OF_YEAR, -weekday + Calendar.MONDAY);
		return getDayCalendar(cal);
	}

	/**
	 * 获取date 日期差值
	 *
	 * @return 天 时:分:秒, 解析失败返回空串
	 */
	public String getTimeDifference(String dateStr, String secondDateString) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			// 转换为Date类型
			Date startDate = simpleDateFormat.parse(dateStr);
			Date lastDate = simpleDateFormat.parse(secondDateString);
			// 相差毫秒数(compareTime)
			long compareTime = lastDate.getTime() - startDate.getTime();
			// 得到相差天
			long diffDate = compareTime / 24 / 60 / 60 / 1000;
			compareTime -= diffDate * 24 * 60 * 60 * 1000;
			// 时
			long hour = compareTime / 60 / 60 / 1000;
			compareTime -= hour * 60 * 60 * 1000;
			// 分
			long second = compareTime / 60 / 1000;
			compareTime -= second * 60 * 1000;
			// 秒
			long millisecond = compareTime / 1000;
			return diffDate + " " + hour + ":" + second + ":" + millisecond;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取指定相差月数的日期String
	 *
	 *            dIncrease + 后面,-向前
	 * @return yyyy-mm-dd 00:00:00
	 */
	public String getSpecifyDateStringByMonthOffset(int dIncrease) {
		Calendar cal = getCalendar();
		cal.add(Calendar.MONTH, dIncrease);
		return getDayCalendar(cal);
	}

	/**
	 * 获取指定相差分钟的日期String
	 *
	 *            dIncrease + 后面,-向前
	 * @return yyyy-MM-dd HH:mm:00
	 */
	public String getSpecifyDateStringByMinuteOffset(int dIncrease) {
		Calendar cal = getCalendar();
		cal.add(Calendar.MINUTE, dIncrease);
		// The seconds are written as a literal 00 because the pattern holds digits, not the ss
		// letter.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(cal.getTime());
	}

	public String getDayCalendar(Calendar cal) {
		return sdfSub.format(cal.getTime());
	}

	/**
	 * 把date日期转化成字符串格式
	 *
	 * @param date
	 *            待转化date.
	 * @param formatMode
	 *            转化格式.
	 * @return 格式化后字符串.
	 */
	public String convertDateToString(Date date, String formatMode) {
		if (date == null)
			return null;
		if (formatMode == null)
			formatMode = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat df = new SimpleDateFormat(formatMode);
		// The result is in GMT+8 whatever the device zone; a null pattern falls back to the full
		// date-time pattern.
		df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return df.format(date);
	}

	public String convertFormatDataToString(String datetime) {
		// Expects "yyyy-MM-dd HH:mm:ss" text and keeps the day, hour, minute and second, so day 05
		// at 09:30:00 becomes "05093000". Text without a space, or with missing parts, throws
		// ArrayIndexOutOfBoundsException.
		String[] date_lidt = datetime.split(" ");
		String[] date = date_lidt[0].split("-");
		String[] time = date_lidt[1].split(":");
		return date[2] + time[0] + time[1] + time[2];
	}

	public Long formatDateStringToLong(String dateStr, String formatMode) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatMode);
		Date d;
		try {
			// Parsing is done in GMT+8. A failure returns 0, so convertStringDateToFormatString
			// then formats the epoch instant instead of failing.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			d = sdf.parse(dateStr);
			return d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0l;
		}
	}

	/**
	 * 毫秒数 转 时间
	 */
	public String getTimeByHHmm(long msec) {
		// Sets GMT+8 on the shared HH:mm formatter on every call, so that field keeps this zone
		// for any later use.
		simpleDateFormat_HHmm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return simpleDateFormat_HHmm.format(msec);
	}

	/**
	 * 时间串转成HH:mm
	 *
	 * @param dateStr
	 *            2013-08-21 17:12:23
	 * @return 17:12
	 */
	public String getTimeByHHmm(String dateStr) {
		String hhmm_time = "";
		if (!MethodUtils.getInstance().judgeStrIsEmpty(dateStr))
			hhmm_time = getTimeByHHmm(formatDateStringToLong(dateStr,
					"yyyy-MM-dd HH:mm:ss"));
		return hhmm_time;
	}

	/**
	 * 返回两个日期相差秒
	 *
	 * @param beginDate
	 *            开始日期
	 * @param finishDate
	 *            结束日期
	 * @param patternStr
	 *            时间参数
	 */
	public long getIntervalSecond(String beginDate, String finishDate,
								  String patternStr) {
		long interval = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
		try {
			java.util.Date begin = sdf.parse(beginDate); // 将字符串形式的时间转化为Date类型的时间
			java.util.Date end = sdf.parse(finishDate);
			// The direction of the two dates does not matter because of Math.abs; any exception
			// while parsing is caught and 0 is returned.
			interval = Math.abs((end.getTime() - begin.getTime()) / 1000);// 计算间隔的秒数，

		} catch (Exception e) {
			e.printStackTrace();
		}
		return interval;
	}

	/**
	 * 秒数转换为 分:秒 格式
	 */
	public String computSecond(long time) {

		// Hours are dropped before splitting: 3725 s gives minute 2 and second 5, printed as
		// "02:05".
		long minute = time % 3600 / 60;
		long second = time % 60;
		return ((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0"
				+ second : second)) + "";
	}

	/**
	 * 转换为时分秒格式
	 */
	public String computSecondToFullTime(long time) {
		// Hours are not capped: 3725 gives "01:02:05" and 360000 gives "100:00:00".
		long h = time / 3600;
		long minute = time % 3600 / 60;
		long second = time % 60;
		return ((h < 10 ? "0" + h : h) + ":" + (minute < 10 ? "0" + minute
				: minute) + ":" + (second < 10 ? "0" + second : second))
				+ "";
	}

	public String convertStringDateToFormatString(String dateString,
												  String predate, String afterData) {
		if (dateString == null || "".equals(dateString)) {
			return "";
		}
		Long dataLong = formatDateStringToLong(dateString, predate);
		// 例predate为 yyyy-MM-dd HH:mm
		// afterData 是hh:mm
		return convertDateToString(new Date(dataLong), afterData);
	}

	public String formatDateLongToString(Long dateLong, String formatMode) {
		Date d = new Date(dateLong);
		SimpleDateFormat sdf = new SimpleDateFormat(formatMode);
		return sdf.format(d);
	}

	/*
	 * 判断当前时间是否差于原来的时间
	 *
	 * @param unit
	 *            时间单位
	 *
	 * @param num
	 *            这个单位的时间个数
	 *
	 * @param orange
	 *            原来时间
	 *
	 * @return true为 大于orange这个时间
	 */
	public boolean judgeData(int unit, int num, Date orangeD, Date newD) {
		// Example: unit HOUR with num 2 gives a limit of 7,200,000 ms, so the result is true only
		// when the dates are more than two hours apart. num 0 gives a limit of 0, so any unequal
		// pair is true. An unknown unit gives -1, so every pair is true.
		long oTime = orangeD.getTime();
		long nTime = newD.getTime();
		long time = formatToTimeMillis(num, unit);
		return Math.abs(oTime - nTime) > time;

	}

	public String dateToWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int w = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar gives 1 for Sunday through 7 for Saturday, which matches the WEEK array order
		// from index 0.
		if (w < 1 || w > 7) {
			return null;
		}
		return convertDateToString(date, "MM-dd") + "  " + WEEK[w - 1];
	}

	public Date formatStringToDate(String dateStr, String formatMode) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatMode);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public class TimeScope {
		private String beginDate;
		private String endDate;

		/**
		 * @return the beginDate
		 */
		public String getBeginDate() {
			return beginDate;
		}

		/**
		 * @param beginDate
		 *            the beginDate to set
		 */
		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		/**
		 * @return the endDate
		 */
		public String getEndDate() {
			return endDate;
		}

		/**
		 * @param endDate
		 *            the endDate to set
		 */
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

	}

	public TimeScope getTimeScopeByState(String state) {
		TimeScope timeScope = new TimeScope();
		if ("TODAY".equals(state)) {
			timeScope.setBeginDate(convertDateToString(getDate(), "yyyyMMdd"));
			timeScope.setEndDate(convertDateToString(getDate(), "yyyyMMdd"));
		} else if ("CURRENTMONTH".equals(state)) {
			// This range and the THREEMONTH start are built from a new GregorianCalendar on the
			// device clock. TODAY and the THREEMONTH end use getDate, which includes span.
			Calendar calendar = new GregorianCalendar();
			calendar.set(Calendar.DATE, 1);// 设为当前月的1号
			timeScope
					.setBeginDate(convertDateToString(calendar.getTime(),
							"yyyyMMdd"));
			// roll changes only the day field without carrying into the month, so rolling back
			// from day 1 wraps to the last day of the same month.
			calendar.roll(Calendar.DATE, -1);// 减一天，返回至本月末
			timeScope
					.setEndDate(convertDateToString(calendar.getTime(),
							"yyyyMMdd"));
		} else if ("THREEMONTH".equals(state)) {
			Calendar calendar = new GregorianCalendar();
			calendar.add(Calendar.MONTH, -3);
			timeScope.setBeginDate(convertDateToString(calendar.getTime(),
					"yyyyMMdd"));
			timeScope
					.setEndDate(convertDateToString(getDate(), "yyyyMMdd"));
		} else {
			// Any other state, including null, yields null rather than an empty range.
			timeScope = null;
		}
		return timeScope;
	}

	/**
	 * 将 秒 分 时 天转为毫秒数
	 *
	 * @param num
	 *            时间个数
	 * @param unit
	 *            SECOND MINUTE HOUR DAY
	 * @return 毫秒数, 单位无效时返回-1
	 */
	public long formatToTimeMillis(double num, int unit) {
		// Zero or negative amounts give 0 before the unit is checked.
		if (num <= 0)
			return 0;
		// The cases have no break, so each larger unit is multiplied down to seconds before the
		// final ×1000. DAY with 1 gives 24, then 1440, then 86400, then 86,400,000 ms.
		switch (unit) {
			case DAY:
				num = 24 * num;
			case HOUR:
				num = 60 * num;
			case MINUTE:
				num = 60 * num;
			case SECOND:
				num = 1000 * num;
				break;
			default:
				return -1;
		}
		return (long) num;
	}
}
