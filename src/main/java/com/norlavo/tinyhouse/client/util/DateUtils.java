/*
 * Turns timestamp strings into display labels, using the server's time string as "now" rather than
 * the device clock. formatHouseDate gives relative ages such as minutes or hours ago.
 * getCanUserTime moves a requested time into an 8:00–19:00 window. getTimeFormat runs that
 * adjustment and then replaces the date with a today, tomorrow or day-after-tomorrow label.
 * Parsing and formatting go through DateUtil's named patterns, so inputs must match those
 * patterns.
 */
package com.norlavo.tinyhouse.client.util;

import android.text.TextUtils;

import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.util.EveLog;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Returns "" when either input is empty. Otherwise it tries, in order: the plain date when at
	 * least two days old, "1天前" when more than 24 hours old, whole hours, whole minutes, then
	 * "刚刚". For example, if the hour helper reports 3, the label is "3小时前".
	 */
	public static String formatHouseDate(String date, String serverdate) {
		String dateStr = "";
		if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(serverdate)) {
			Date date1 = DateUtil.getDateByFormat(date, DateUtil.dateFormatYMDHMS);
			Date dateServer = DateUtil.getDateByFormat(serverdate, DateUtil.dateFormatYMDHMS);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date1);

			Calendar calendarServer = Calendar.getInstance();
			calendarServer.setTime(dateServer);

			// A timestamp equal to or later than the server time, for example from clock skew,
			// gets the plain date instead of a relative label.
			if (date1.before(dateServer)) {
				int day = DateUtil.getOffectDay(calendarServer.getTimeInMillis(), calendar.getTimeInMillis());
				if (day >= 2) {
					dateStr = DateUtil.getStringByFormat(date, DateUtil.dateFormatYMD);
				} else {
					/**
					 * 超过一天显示1天前，否则显示多少小时前、多少分钟前或刚刚
					 */
					boolean oneDay = onedayAfter(date1, dateServer);
					// True only when date plus one day is still before the server time. For
					// example, 10:00 against 11:00 the next day gives true, so the label is "1天前".
					if (oneDay) {
						dateStr = "1天前";
					} else {
						int hour = DateUtil.getOffectHour(calendarServer.getTimeInMillis(), calendar.getTimeInMillis());
						if (hour >= 1) {
							dateStr = String.valueOf(hour) + "小时前";
						} else {
							int minute = DateUtil.getOffectMinutes(calendarServer.getTimeInMillis(), calendar.getTimeInMillis());
							if (minute >= 1) {
								dateStr = String.valueOf(minute) + "分钟前";
							} else {
								dateStr = "刚刚";
							}
						}
					}
				}
			} else {
				dateStr = DateUtil.getStringByFormat(date, DateUtil.dateFormatYMD);
			}
		}
		return dateStr;
	}

	/**
	 * Returns false for null inputs and also for a gap of exactly 24 hours, because !before treats
	 * equal as not past.
	 */
	private static boolean onedayAfter(Date date1, Date date2) {
		boolean one = true;
		if (date1 != null && date2 != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date1);
			cal.add(Calendar.DATE, 1);
			Date date = cal.getTime();

			if (!date.before(date2)) {
				one = false;
			}
		} else {
			one = false;
		}
		return one;
	}

	/**
	 * Only the hour of time is used; minutes are dropped. The date parses to midnight, so "09:30"
	 * on a date gives that date at 09:00. Empty input returns null.
	 */
	public static String dateAddTime(String yearmonthDate, String time) {
		String timeStr = null;
		if (!TextUtils.isEmpty(yearmonthDate) && !TextUtils.isEmpty(time)) {
			String[] strTimes = time.split(":");
			String hours = null;
			// A time string with no colon leaves the hour unset, so the result stays at midnight.
			if (strTimes != null && strTimes.length > 1) {
				hours = strTimes[0];
				// 去掉小时的前导0，如01:00
				if (hours.startsWith("0")) {
					hours = hours.substring(1);
				}
			}
			Date date = DateUtil.getDateByFormat(yearmonthDate, DateUtil.dateFormatYMD);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			if (!TextUtils.isEmpty(hours)) {
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours));
			}
			Date d = c.getTime();

			timeStr = DateUtil.getStringByFormat(d, DateUtil.dateFormatYMDHM);
		}

		return timeStr;
	}

	/**
	 * Moves a yyyy-MM-dd HH:mm time into the bookable window. 14:20 becomes 15:00 the same day,
	 * 6:10 becomes 8:00 the same day, and 20:05 becomes 8:00 the next day. Exactly 8:00 or 19:00
	 * matches no branch and returns null.
	 */
	public static String getCanUserTime(String time) {
		String dateStr = null;
		if (!TextUtils.isEmpty(time)) {
			boolean afterDate = false;
			boolean beforeDate = false;
			Date date1 = DateUtil.getDateByFormat(time, DateUtil.dateFormatYMDHM);
			afterDate = date1.after(getTimeHour(time, 8));
			beforeDate = date1.before(getTimeHour(time, 19));
			if (afterDate && beforeDate) {
				// 大于八点 小于19点 时间按照小时自己+一个小时
				dateStr = getTimeZoe(time);
			} else if (date1.before(getTimeHour(time, 8))) {
				// 小于8点点钟返回的date应该是当前的8点整小时
				dateStr = DateUtil.getStringByFormat(getTimeHour(time, 8), DateUtil.dateFormatYMDHM);

			} else if (date1.after(getTimeHour(time, 19))) {
				// 大于19点改为第二天八点整
				Date date = DateUtil.getDateByFormat(time, DateUtil.dateFormatYMDHM);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.HOUR_OF_DAY, 8);
				// Adding a day after setting the hour lets Calendar roll over month and year ends
				// correctly.
				cal.add(Calendar.DATE, 1);
				date = cal.getTime();
				dateStr = DateUtil.getStringByFormat(date, DateUtil.dateFormatYMDHM);
			}
		}
		return dateStr;
	}

	/**
	 * Returns null when either input is empty. Otherwise the adjusted time is split into date and
	 * clock parts, and the date part is swapped for a day label when it falls within two days of
	 * the server date.
	 */
	public static String getTimeFormat(String serverTime, String time) {
		String dateStr = null;
		if (!TextUtils.isEmpty(serverTime) && !TextUtils.isEmpty(time)) {
			dateStr = getCanUserTime(time);
			if (dateStr == null) {
				// 正好8点或19点时已在可用时间段内，按原时间显示
				dateStr = time;
			}
			String temp1 = null;
			String temp3 = null;
			// Splits on the single space between the date part and the clock part produced by the
			// yyyy-MM-dd HH:mm pattern.
			String[] temps2 = dateStr.split(" ");
			if (temps2.length >= 2) {
				temp1 = temps2[0];
				temp3 = temps2[1];
			}

			EveLog.e("time1", "" + dateStr);
			EveLog.e("temp1", "" + temp1);

			// The server time is reformatted to yyyy-MM-dd so that both sides compare as plain
			// date strings.
			if (temp1.equals(DateUtil.getStringByFormat(serverTime, DateUtil.dateFormatYMD))) {
				dateStr = "今天 " + temp3;
			} else if (temp1.equals(DateUtil.getStringByOffset(serverTime, DateUtil.dateFormatYMD, Calendar.DATE, 1))) {
				dateStr = "明天 " + temp3;
			} else if (temp1.equals(DateUtil.getStringByOffset(serverTime, DateUtil.dateFormatYMD, Calendar.DATE, 2))) {
				dateStr = "后天 " + temp3;
			}
		}
		return dateStr;
	}

	/**
	 * Truncates to the hour and adds one. Because add rolls over, 23:40 becomes 00:00 on the
	 * following day.
	 */
	public static String getTimeZoe(String time) {
		String dateStr = null;
		if (!TextUtils.isEmpty(time)) {
			Date date = DateUtil.getDateByFormat(time, DateUtil.dateFormatYMDHM);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.MINUTE, 0);
			cal.add(Calendar.HOUR_OF_DAY, 1);
			date = cal.getTime();
			dateStr = DateUtil.getStringByFormat(date, DateUtil.dateFormatYMDHM);
		}
		return dateStr;
	}

	/**
	 * Builds the same calendar day at the given hour with minute zero; it is used as the 8:00 and
	 * 19:00 bounds. Empty input returns null.
	 */
	public static Date getTimeHour(String time, int hour) {
		Date dateStr = null;
		if (!TextUtils.isEmpty(time)) {
			Date date = DateUtil.getDateByFormat(time, DateUtil.dateFormatYMDHM);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			dateStr = cal.getTime();
		}
		return dateStr;
	}

	/***
	 * 格式化时间：time由日期和时间段以空格分隔， 结果为今天、明天或后天及时间段，如：今天
	 * 16:00-18:00，其余日期原样返回
	 */
	public static String getTimeFormatZ(String serverTime, String time) {
		// Starting from time means an unmatched date returns the input unchanged.
		String dateStr = time;
		if (!TextUtils.isEmpty(serverTime) && !TextUtils.isEmpty(time)) {
			String temp1 = null;
			String temp3 = null;
			// Expects "date slot" separated by one space, with the slot kept as text, such as a
			// range.
			String[] temps2 = time.split(" ");
			if (temps2.length >= 2) {
				temp1 = temps2[0];
				temp3 = temps2[1];
			}
			if (temp1.equals(DateUtil.getStringByFormat(serverTime, DateUtil.dateFormatYMD))) {
				dateStr = "今天 " + temp3;
			} else if (temp1.equals(DateUtil.getStringByOffset(serverTime, DateUtil.dateFormatYMD, Calendar.DATE, 1))) {
				dateStr = "明天 " + temp3;
			} else if (temp1.equals(DateUtil.getStringByOffset(serverTime, DateUtil.dateFormatYMD, Calendar.DATE, 2))) {
				dateStr = "后天 " + temp3;
			}
		} else
			dateStr = null;
		return dateStr;
	}

	/***
	 * 格式化时间：time格式为yyyy-MM-dd，结果为今天、明天、后天，其余日期原样返回
	 */
	public static String getTimeFormatYMD(String serverTime, String time) {
		// The whole time string must equal the formatted server date exactly, so any extra clock
		// part prevents a label.
		String dateStr = time;
		if (!TextUtils.isEmpty(serverTime) && !TextUtils.isEmpty(time)) {
			if (time.equals(DateUtil.getStringByFormat(serverTime, DateUtil.dateFormatYMD))) {
				dateStr = "今天";
			} else if (time.equals(DateUtil.getStringByOffset(serverTime, DateUtil.dateFormatYMD, Calendar.DATE, 1))) {
				dateStr = "明天";
			} else if (time.equals(DateUtil.getStringByOffset(serverTime, DateUtil.dateFormatYMD, Calendar.DATE, 2))) {
				dateStr = "后天";
			}
		} else
			dateStr = null;
		return dateStr;
	}
}
