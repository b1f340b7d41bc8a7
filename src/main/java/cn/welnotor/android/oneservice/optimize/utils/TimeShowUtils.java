/*
 * Formats a remaining time using Chinese unit words.
 */
package cn.welnotor.android.oneservice.optimize.utils;

/**
 * 剩余时间显示
 */
public class TimeShowUtils {

    /**
     * 毫秒转为"X小时X分钟X秒"，不足1小时不显示小时，负数按0计
     */
    public static String getTimeSize(long millis) {
        // Example: 3723500 ms is 3723 s, which gives "1小时2分钟3秒". 59000 ms gives "0分钟59秒", because
        // minutes and seconds always print.
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟").append(secs).append("秒");
        return sb.toString();
    }
}
