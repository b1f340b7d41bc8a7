/*
 * Formats millisecond timestamps and remaining durations into display strings. Each call builds a
 * fresh SimpleDateFormat through the format helper, using the device's default locale and time
 * zone, so no formatter state is kept between calls. getConsultTime chooses relative wording by
 * the age of the timestamp. The two getLastTime methods split a non-negative millisecond count
 * into clock fields. daysBetween compares two dates after moving both to midnight.
 */
package cn.welnotor.android.lawyer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化：参数为毫秒时间戳或剩余毫秒数
 */
public class DateUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String parserTimeLongToString(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** yyyy-MM-dd HH:mm */
    public static String parserTimeLongToString1(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** yyyy-MM-dd */
    public static String parserTimeLongToYmd(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** MM-dd HH:mm */
    public static String parserTimeLongToMDH1(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** HH:mm:ss */
    public static String parserTimeLongToss(long time) {
        return format("HH:mm:ss", time);
    }

    /** 直播/视频的日期 yyyy.MM.dd */
    public static String parserTimeLongToDateForLive(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * 咨询等的发布时间：刚刚、N分钟前、今天/昨天 HH:mm，今年内 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String getConsultTime(long time) {
        // A future timestamp gives a negative diff, which skips both relative branches and falls
        // through to the calendar comparison. Minutes are truncated, so 90 seconds old shows as
        // 1分钟前.
        long diff = System.currentTimeMillis() - time;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // The day-of-year difference is only taken within the same calendar year. A time on 31
            // December viewed on 1 January fails the year check and shows the full date, not 昨天.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + format("HH:mm", time);
            }
            if (days == 1) {
                return "昨天 " + format("HH:mm", time);
            }
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 剩余时间 mm:ss（不足0按0） */
    public static String getLastTime(long millis) {
        // For example, 125500 ms becomes 125 s and shows as 02:05. Minutes are not capped at 59,
        // so 3700 s shows as 61:40.
        long s = Math.max(millis, 0) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /** 剩余时间 HH:mm:ss（不足0按0） */
    public static String getLastTimeHour(long millis) {
        long s = Math.max(millis, 0) / 1000;
        // Hours are not wrapped at 24, so 90000 s shows as 25:00:00.
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** 两个日期相差的天数（按日历日） */
    public static int daysBetween(Date start, Date end) throws ParseException {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(start);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(end);
        // Both dates are moved to midnight of their own day, so only calendar days count. Rounding
        // absorbs a daylight-saving hour: 23 hours between two midnights gives 0.958, which rounds
        // to 1.
        for (Calendar c : new Calendar[]{c1, c2}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    public static int getCurrYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前时间 yyyyMMddHHmmss，用作文件名 */
    public static String getDateNowSecond() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }
}
