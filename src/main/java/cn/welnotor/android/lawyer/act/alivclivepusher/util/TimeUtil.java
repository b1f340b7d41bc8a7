/*
 * Formats a duration in milliseconds as two-digit minutes and seconds, "MM : SS", using only what
 * remains after whole days and hours are taken off.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

public class TimeUtil {

    public static String formatTime(long time) {
        long day = 86400000;
        long daycount = time / day;
        time -= daycount * day;
        long xiaoshi = 3600000;
        long xiaoshicount = time / xiaoshi;
        time -= xiaoshicount * xiaoshi;
        long fenzhong = 60000;
        long fenzhongcount = time / fenzhong;
        time -= fenzhongcount * fenzhong;
        long miao = 1000;
        long miaocount = time / miao;
        time -= miaocount * miao;
        String result;
        if (daycount < 10) {

        }
        if (xiaoshicount < 10) {

        }
        // For example, 3,725,000 ms splits into 1 h, 2 min and 5 s and gives "02 : 05"; the hour
        // does not appear.
        if (fenzhongcount < 10) {
            result = "0" + fenzhongcount;
        } else {
            result = "" + fenzhongcount;
        }
        result += " : ";
        if (miaocount < 10) {
            result += "0" + miaocount;
        } else {
            result += "" + miaocount;
        }
        String millis;
        if (time < 10) {
            millis = "0" + time;
        } else {
            millis = "" + time;
        }
        if (time < 100) {

        }
        return result;
    }

}
