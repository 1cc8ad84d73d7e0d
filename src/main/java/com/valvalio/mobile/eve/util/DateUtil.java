package com.valvalio.mobile.eve.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. The patterns below are the ones the server and the screens use.
 */
public class DateUtil {

	public static final String dateFormatYMD = "yyyy-MM-dd";
	public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
	public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** Patterns tried, longest first, when a date string comes without its pattern. */
	private static final String[] KNOWN_FORMATS = { dateFormatYMDHMS, dateFormatYMDHM, dateFormatYMD };

	/** Formats a date; null gives null. */
	public static String getStringByFormat(Date date, String format) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	/**
	 * Re-formats a date string written in one of the known patterns, e.g. "2016-03-01 10:20:30"
	 * with dateFormatYMD gives "2016-03-01". Returns null when it cannot be read.
	 */
	public static String getStringByFormat(String strDate, String format) {
		return getStringByFormat(parseKnown(strDate), format);
	}

	/** Parses with the given pattern; null when the text does not fit. */
	public static Date getDateByFormat(String strDate, String format) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		try {
			return new SimpleDateFormat(format, Locale.getDefault()).parse(strDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The current time in the given pattern. */
	public static String getCurrentDate(String format) {
		return getStringByFormat(new Date(), format);
	}

	/**
	 * Moves a date string by amount units of a Calendar field and formats it, e.g. 1 Calendar.DATE
	 * from "2016-03-01 10:20" gives "2016-03-02". Returns null when the date cannot be read.
	 */
	public static String getStringByOffset(String strDate, String format, int calendarField,
			int amount) {
		Date date = parseKnown(strDate);
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calendarField, amount);
		return getStringByFormat(c.getTime(), format);
	}

	/** Whole days from milliseconds2 to milliseconds1 (negative when the first is earlier). */
	public static int getOffectDay(long milliseconds1, long milliseconds2) {
		return (int) ((milliseconds1 - milliseconds2) / DAY);
	}

	/** Whole hours from milliseconds2 to milliseconds1. */
	public static int getOffectHour(long milliseconds1, long milliseconds2) {
		return (int) ((milliseconds1 - milliseconds2) / HOUR);
	}

	/** Whole minutes from milliseconds2 to milliseconds1. */
	public static int getOffectMinutes(long milliseconds1, long milliseconds2) {
		return (int) ((milliseconds1 - milliseconds2) / MINUTE);
	}

	/**
	 * Describes a date string relative to now: "刚刚" within a minute, then "N分钟前", "N小时前" and,
	 * under three days, "N天前". Older or future dates are written in outFormat. An unreadable
	 * date gives "".
	 */
	public static String formatDateStr2Desc(String strDate, String outFormat) {
		Date date = parseKnown(strDate);
		if (date == null) {
			return "";
		}
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < -MINUTE) {
			return getStringByFormat(date, outFormat);
		}
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return (diff / MINUTE) + "分钟前";
		}
		if (diff < DAY) {
			return (diff / HOUR) + "小时前";
		}
		if (diff < 3 * DAY) {
			return (diff / DAY) + "天前";
		}
		return getStringByFormat(date, outFormat);
	}

	private static Date parseKnown(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		for (String format : KNOWN_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
			sdf.setLenient(false);
			try {
				return sdf.parse(strDate.trim());
			} catch (ParseException e) {
				// try the next, shorter pattern
			}
		}
		return null;
	}
}
