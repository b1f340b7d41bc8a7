/*
 * Formats a count for display, showing a null Integer as 0.
 */
package cn.welnotor.android.oneservice.live.utils;

/**
 * 人数、播放量等的显示：一万以上显示为 "1.2万"
 */
public class LiveCount {

	public static String getUserSize(Integer count) {
		if (count == null) {
			return "0";
		}
		return getUserSize(count.intValue());
	}

	public static String getUserSize(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		// Example: 12345 / 10000f is 1.2345, which prints with one decimal as 1.2万. Exactly 10000
		// prints as 1.0万.
		return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
	}
}
