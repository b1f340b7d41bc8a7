/*
 * Turns a millisecond count into a clock-style string for playback progress.
 */
package cn.welnotor.android.oneservice.aliVideo.util;

import java.util.Locale;

/**
 * 播放进度时间格式化
 */
public class Formatter {

    /**
     * 毫秒转为 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String formatTime(int ms) {
        // For example, 3725000 ms is 3725 s, which gives 01:02:05, and 65000 ms gives 01:05.
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
