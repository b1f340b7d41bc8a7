/*
 * Logs only when the build's LOG_DEBUG flag is set. The tag is the simple class name of the object
 * passed in, or LDebug for null, and a null message prints as the text null.
 */
package cn.welnotor.android.lawyer.util;

import android.util.Log;

import cn.welnotor.android.lawyer.BuildConfig;

/**
 * 调试日志：以调用对象的类名为TAG输出
 */
public class LDebug {

	public static void o(Object obj, String msg) {
		if (BuildConfig.LOG_DEBUG) {
			Log.d(obj == null ? "LDebug" : obj.getClass().getSimpleName(), String.valueOf(msg));
		}
	}
}
