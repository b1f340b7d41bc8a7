/*
 * Two static formatters. One handles second counts given as text; the other handles millisecond
 * times, comparing them with today's date in the device's default time zone.
 */
package cn.welnotor.android.oneservice.live.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频时长、访问时间的显示
 */
public class TimeUtils {

	/**
	 * 秒数转 "mm:ss"，超过一小时为 "h:mm:ss"
	 */
	public static String getTimeSize(String seconds) {
		if (TextUtils.isEmpty(seconds)) {
			return "00:00";
		}
		long total;
		try {
			// Parsing as a double accepts fractional seconds and cuts them toward zero; text that
			// does not parse is returned unchanged. Example: "3725.8" gives 3725, so h=1, m=2, s=5
			// and the result is "1:02:05".
			total = (long) Double.parseDouble(seconds);
		} catch (NumberFormatException e) {
			return seconds;
		}
		long h = total / 3600, m = total % 3600 / 60, s = total % 60;
		return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
	}

	/**
	 * 毫秒时间：今天显示 "HH:mm"，否则 "yyyy-MM-dd HH:mm"
	 */
	public static String formatTime(long time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date date = new Date(time);
		if (day.format(date).equals(day.format(new Date()))) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
