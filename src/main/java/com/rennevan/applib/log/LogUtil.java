/*
 * Writes debug lines under one fixed tag. A null message is logged as the text "null".
 */
package com.rennevan.applib.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "applib";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
