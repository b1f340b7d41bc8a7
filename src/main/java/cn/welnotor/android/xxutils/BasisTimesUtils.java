package cn.welnotor.android.xxutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）转日期文字
 */
public class BasisTimesUtils {

    /** yyyy-MM-dd HH:mm */
    public static String getStringTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** yyyy年MM月dd日 */
    public static String getStringTimeOfYMD(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }
}
