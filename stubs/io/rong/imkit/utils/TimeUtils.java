// Stand-in for the RongCloud IMKit's io.rong.imkit.utils.TimeUtils (a small in-process replacement of the
// IM kit, written from the app's callers): message time text, "HH:mm" today, "昨天 HH:mm", else the date.
package io.rong.imkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static String formatTime(long time) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
		if (sameDay(then, now)) {
			return hm;
		}
		now.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(then, now)) {
			return "昨天 " + hm;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
