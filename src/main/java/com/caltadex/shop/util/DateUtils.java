/*
 * Date helpers built on Calendar and SimpleDateFormat. Most methods use the device's default time
 * zone, while formatTimestamp builds its own formatter pinned to GMT+08:00 and treats its input as
 * seconds. getDateDaysAgo formats through the shared yyyy-MM-dd instance, and the other formatting
 * methods take a formatter from the caller.
 */
package com.caltadex.shop.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
	// 定义常用的格式。
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 获取当前时间距离基准时间经过的毫秒数。
	 * 
	 */
	public static long getCurrentTimeMillis()
	{
		return System.currentTimeMillis();
	}

	/**
	 * 计算几天前的日期
	 * 
	 * @return 几天前的时间
	 */
	public static String getDateDaysAgo(int count)
	{
		Calendar calendar = Calendar.getInstance();
		// Subtracting from DAY_OF_MONTH rolls across month and year limits, e.g. 5 days before
		// March 2 falls in late February; a negative count moves forward in time.
		calendar.add(Calendar.DAY_OF_MONTH, -count);
		Date date = calendar.getTime();
		return dateFormat.format(date);
	}

	/**
	 * 格式化毫秒数到固定的格式。
	 * 
	 * @param timestamp
	 *            毫秒数。
	 * @param sdf
	 *            特定的格式信息。
	 * @return 格式化后的时间信息。
	 */
	public static String formatTime(long timestamp, SimpleDateFormat sdf)
	{
		return sdf.format(new Date(timestamp));
	}

	/**
	 * 简单格式化消息是搜索的时间戳。
	 */
	public static String formatTimestamp(String time, String fomatter)
	{
		String timeResult = "";
		// FIXME 未进行 非法时间戳检查。
		if (time != null && !time.isEmpty() && !time.equals("null"))
		{
			// A null or empty pattern falls back to the same pattern monthDayFormat uses.
			String formatStr = (fomatter == null || fomatter.isEmpty()) ? "MM-dd HH:mm"
					: fomatter;
			// Built per call, so the time zone set here does not change monthDayFormat or
			// dateFormat.
			SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
			TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
			formatter.setTimeZone(timeZone);
			// 因为 java 使用到的时间戳为毫秒数。这里需要加上3个0 以免造成时间错误。
			long timestamp = Long.valueOf(time + "000");
			// A time of "1" becomes 1000 ms; a non-numeric string makes Long.valueOf throw
			// NumberFormatException to the caller.
			timeResult = formatter.format(new Date(timestamp));
		}

		return timeResult;
	}

	/**
	 * 格式化当前时间为特定的格式。
	 * 
	 * @param sdf
	 *            特定格式信息。
	 * @return 格式化后的时间信息。
	 */
	public static String formatNow(SimpleDateFormat sdf)
	{
		return formatTime(getCurrentTimeMillis(), sdf);
	}

	/**
	 * 获取当前的月份。
	 * 
	 * @return 当前月份。
	 */
	public static int getCurrentMonth()
	{
		// Calendar.MONTH counts from zero, so January gives 1 after the +1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取当前月份,两位数
	 * 
	 * @return 当前月份。
	 */
	public static String getMonthTwoDigits()
	{
		final int minValue = 9;
		int month = Calendar.getInstance().get(Calendar.MONTH);
		// Written only while DebugConfig.enabled is true.
		DebugLog.logError("******** month = " + month);

		// month is still zero-based here, so 0..8 (January to September) get a leading zero, e.g.
		// 8 gives "09", and 9..11 give "10" to "12".
		return month < minValue ? "0" + (month + 1) : "" + (month + 1);
	}
	
	/**
	 * 获取当前年份。
	 * 
	 * @return 当前年份。
	 */
	public static int getCurrentYear()
	{
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
