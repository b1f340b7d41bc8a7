/*
 * Date helpers that parse text with a given pattern in the Chinese locale and measure the gap
 * between two dates in whole minutes.
 */
package cn.welnotor.android.oneservice.im.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 免打扰时段用的时间工具
 */
public class DateUtils {

	/**
	 * 解析失败返回 null
	 */
	public static Date stringToDate(String str, String format) {
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * end 比 start 晚多少分钟（可为负）
	 */
	public static long compareMin(Date start, Date end) {
		// Integer division truncates toward zero, so 90 seconds later gives 1 and 90 seconds
		// earlier gives -1. A null date throws.
		return (end.getTime() - start.getTime()) / (60 * 1000);
	}
}
