/*
 * Logs errors tagged with the caller object's simple class name, or with "Logger" when the object
 * is null.
 */
package com.rennevan.applib.util;

import android.util.Log;

/**
 * 以调用者类名为TAG的日志
 */
public class Logger {

    public static void e(Object obj, String msg) {
        Log.e(obj == null ? "Logger" : obj.getClass().getSimpleName(), String.valueOf(msg));
    }
}
