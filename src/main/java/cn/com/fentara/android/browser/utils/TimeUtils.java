/*
 * Turns millisecond timestamps into display strings measured against a reference time, and parses
 * date strings back into Date or epoch values. getTime(long, long) chooses among minutes-ago text,
 * HH:mm for the same day, or month-day text. It hands the month-day case to getTimeFromStamp,
 * which picks the pattern by comparing calendar years. theSameDay is the shared same-date test.
 * Calendars and formats use the device's default time zone, so day and year boundaries follow
 * device settings. Each method builds its own Calendar and SimpleDateFormat on every call, so no
 * formatter is shared between calls.
 */
package cn.com.fentara.android.browser.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static final String DefaultFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Durations in milliseconds for getTime's thresholds; some pairs hold equal values (_1h and
	 * _60min, _1day and _24h).
	 */
	private final static long _1min = 1 * 60 * 1000;
	private final static long _5min = 5 * 60 * 1000;
	private final static long _15min = 15 * 60 * 1000;
	private final static long _30min = 30 * 60 * 1000;
	private final static long _1h = 60 * 60 * 1000;
	private final static long _60min = 60 * 60 * 1000;
	private final static long _1day = 24 * 60 * 60 * 1000;
	private final static long _24h = 24 * 60 * 60 * 1000;
	/**
	 * The products are computed in int; 24*60*60*1000*3 is 259,200,000, well below
	 * Integer.MAX_VALUE, so these stay exact before widening to long.
	 */
	private final static long _48h = 24 * 60 * 60 * 1000 * 2;
	private final static long _72h = 24 * 60 * 60 * 1000 * 3;

	/**
	 * 时间戳转换成时间1
	 * @param curCreatetime
	 * @param createTime
	 * @return
	 */
	public static String getTimeFromStamp(long curCreatetime, long createTime) {
		Calendar createTimeCalendar = Calendar.getInstance();
		Calendar curCreatetimeCalendar = Calendar.getInstance();
		createTimeCalendar.setTimeInMillis(createTime);
		curCreatetimeCalendar.setTimeInMillis(curCreatetime);

		SimpleDateFormat format;
		// The <= and >= pair together mean the years are equal; only then is the year left out of
		// the output.
		if (createTimeCalendar.get(Calendar.YEAR) <= curCreatetimeCalendar
				.get(Calendar.YEAR)
				&& createTimeCalendar.get(Calendar.YEAR) >= curCreatetimeCalendar
						.get(Calendar.YEAR)) {
			format = new SimpleDateFormat("MM-dd", Locale.US);
		} else {
			format = new SimpleDateFormat("yy-MM-dd", Locale.US);
		}
		// format(Object) takes the long as a Number and treats it as epoch milliseconds.
		return format.format(createTime);
	}
	/**
	 * 时间戳转换为当前时间
	 * 
	 * @param time
	 * @return
	 */
	public static String Stamp2Time(long time) {
		Calendar curCreatetimeCalendar = Calendar.getInstance();
		curCreatetimeCalendar.setTimeInMillis(time);
		// The output has a space and then a tab between the date and the 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd \tHH:mm:ss", Locale.US);
		return sdf.format(time);
	}

	public static String getTime(long curCreatetime, long createTime) {
		String time = "";

		// A zero createTime means no time at all and gives an empty string.
		if (createTime == 0) {
			return time;
		}
		long diff = curCreatetime - createTime;

		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
		// A negative diff means createTime is later than the reference; within a day it still
		// shows HH:mm on the same date and month-day text otherwise.
		if (diff < 0) {
			if (Math.abs(diff) <= _1day) {// 不到24小时时
				if (theSameDay(curCreatetime, createTime)) {
					return format.format(createTime);
				} else {
					return getTimeFromStamp(curCreatetime, createTime);
				}
			} else if (Math.abs(diff) > _24h) {
				return getTimeFromStamp(curCreatetime, createTime);
			}
			return time;
		}

		// Minutes are rounded up: a diff of 90,000 ms is 1 whole minute plus a remainder, so the
		// result is 2 minutes; a diff of 0 gives 0.
		if (diff < _60min) {// 不到一小时
			int curTime = (int) (diff / _1min);

			if (diff % _1min != 0) {
				curTime++;
			}
			time = curTime + "分钟前";
		} else if (diff >= _1h && diff <= _1day) {// 不到24小时
			if (theSameDay(curCreatetime, createTime)) {
				time = format.format(createTime);
			} else {
				time = getTimeFromStamp(curCreatetime, createTime);
			}
		} else if (diff > _24h) {// 超过24小时时
			time = getTimeFromStamp(curCreatetime, createTime);
		}
		return time;
	}

	
	/**
	 * 时间戳转换成时间(重载)
	 * @param createTime
	 * @return 当年：MM/dd HH:mm    非当年：yy/MM/dd HH:mm
	 */
	public static String getTime(long createTime) {
		// The reference is the device clock at call time, so the result for the same stamp can
		// change across a year boundary.
		long curCreatetime = System.currentTimeMillis();// 当前时间戳

		Calendar createTimeCalendar = Calendar.getInstance();
		Calendar curCreatetimeCalendar = Calendar.getInstance();
		createTimeCalendar.setTimeInMillis(createTime);
		curCreatetimeCalendar.setTimeInMillis(curCreatetime);

		SimpleDateFormat format;
		if (createTimeCalendar.get(Calendar.YEAR) <= curCreatetimeCalendar
				.get(Calendar.YEAR)
				&& createTimeCalendar.get(Calendar.YEAR) >= curCreatetimeCalendar
						.get(Calendar.YEAR)) {
			format = new SimpleDateFormat("MM/dd HH:mm", Locale.US);
		} else {
			format = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.US);
		}
		return format.format(createTime);

	}

	/**
	 * Returns formatted text rather than a boolean; the single M and d drop leading zeros, so
	 * month 3 day 5 prints as 3月5日.
	 */
	public static String theSameYear(long curCreatetime, long createTime) {
		Calendar createTimeCalendar = Calendar.getInstance();
		Calendar curCreatetimeCalendar = Calendar.getInstance();
		createTimeCalendar.setTimeInMillis(createTime);
		curCreatetimeCalendar.setTimeInMillis(curCreatetime);

		SimpleDateFormat format;
		if (createTimeCalendar.get(Calendar.YEAR) <= curCreatetimeCalendar
				.get(Calendar.YEAR)
				&& createTimeCalendar.get(Calendar.YEAR) >= curCreatetimeCalendar
						.get(Calendar.YEAR)) {
			format = new SimpleDateFormat("M月d日", Locale.US);
		} else {
			format = new SimpleDateFormat("yyyy年M月d日", Locale.US);
		}
		return format.format(createTime);
	}

	/**
	 * 判断是否是同一天
	 * 
	 * @param curCreatetime
	 * @param createTime
	 * @return
	 */
	public static boolean theSameDay(long curCreatetime, long createTime) {
		// Year, month and day of month are compared in the default zone, so two stamps one
		// millisecond apart on either side of midnight give false.
		Calendar createTimeCalendar = Calendar.getInstance();
		Calendar curCreatetimeCalendar = Calendar.getInstance();
		createTimeCalendar.setTimeInMillis(createTime);
		curCreatetimeCalendar.setTimeInMillis(curCreatetime);

		if (createTimeCalendar.get(Calendar.YEAR) == curCreatetimeCalendar
				.get(Calendar.YEAR)
				&& createTimeCalendar.get(Calendar.MONTH) == curCreatetimeCalendar
						.get(Calendar.MONTH)
				&& createTimeCalendar.get(Calendar.DATE) == curCreatetimeCalendar
						.get(Calendar.DATE)) {
			return true;
		}
		return false;
	}

	/**
	 * 将字符串转为时间
	 * 
	 * @param user_time
	 * @param format
	 * @return
	 */
	public static Date stringToDate(String user_time,String format) {
		// On a parse failure the stack trace is printed and null is returned; parse(String) reads
		// from the start and ignores trailing text.
		DateFormat sdf = new SimpleDateFormat(format, Locale.US);
		Date d = null;
		try {
			d = sdf.parse(user_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 将字符串转为时间戳
	 * 
	 * @param user_time
	 * @param format
	 * @return
	 */
	public static long stringToLong(String user_time,String format) {
		Date d = stringToDate(user_time,format);
		// 0 stands for failure here, so a string that really parses to the epoch cannot be told
		// apart from a failed parse.
		if(d==null)return 0;
		return d.getTime();
	}

	// 私聊消息
	public static String getMessageCreateTime(long curCreatetime, long createTime) {
		String time = "";

		if (createTime == 0) {
			return time;
		}
		// 是否为当天
		if (theSameDay(curCreatetime, createTime)) {
			return "今天 " + new SimpleDateFormat("HH:mm", Locale.US).format(createTime);
		}

		Calendar createTimeCalendar = Calendar.getInstance();
		Calendar curCreatetimeCalendar = Calendar.getInstance();
		createTimeCalendar.setTimeInMillis(createTime);
		curCreatetimeCalendar.setTimeInMillis(curCreatetime);

		SimpleDateFormat format;
		if (createTimeCalendar.get(Calendar.YEAR) <= curCreatetimeCalendar
				.get(Calendar.YEAR)
				&& createTimeCalendar.get(Calendar.YEAR) >= curCreatetimeCalendar
						.get(Calendar.YEAR)) {
			format = new SimpleDateFormat("MM月dd日", Locale.US);
		} else {
			format = new SimpleDateFormat("yy年MM月dd日", Locale.US);
		}
		return format.format(createTime);
	}

	/**
	 * * type===1 年 type===2 月 type===3 日
	 * 
	 * @param field
	 * @param timeMillis
	 * @return
	 */
	public static int getTimeForTimeMillis(int field, long timeMillis) {
		// field 1 gives the year, 2 gives the month as 1 to 12 (Calendar.MONTH is zero-based,
		// hence the +1), 3 gives the day of month; any other field gives 0.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);
		switch (field) {
		case 1:
			return cal.get(Calendar.YEAR);

		case 2:
			return (cal.get(Calendar.MONTH) + 1);

		case 3:
			return cal.get(Calendar.DATE);

		default:
			break;
		}
		return 0;
	}

	/**
	 * 获取简写的月
	 * 
	 * @param timeMillis
	 * @return
	 */
	public static String getMonthNameForTimeMillis(long timeMillis) {
		// Month 1 to 12 from getTimeForTimeMillis maps to an English three-letter abbreviation;
		// the empty-string default is reached only if that value falls outside 1 to 12.
		int time = getTimeForTimeMillis(2, timeMillis);
		switch (time) {
		case 1:
			return "Jan";
		case 2:
			return "Feb";
		case 3:
			return "Mar";
		case 4:
			return "Apr";
		case 5:
			return "May";
		case 6:
			return "Jun";
		case 7:
			return "Jul";
		case 8:
			return "Aug";
		case 9:
			return "Sep";
		case 10:
			return "Oct";
		case 11:
			return "Nov";
		case 12:
			return "Dec";

		default:
			break;
		}
		return "";
	}

}
