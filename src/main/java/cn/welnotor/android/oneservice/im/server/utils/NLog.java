/*
 * Gates error-level logging behind one static flag that starts true and is shared by every caller.
 */
package cn.welnotor.android.oneservice.im.server.utils;

import android.util.Log;

/**
 * IM 模块日志，setDebug(false) 后不再输出
 */
public class NLog {
    private static boolean isDebug = true;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
