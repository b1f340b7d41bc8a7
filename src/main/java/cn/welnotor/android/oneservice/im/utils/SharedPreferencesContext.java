/*
 * Holds one process-wide SharedPreferences file named "config" behind an eagerly created
 * singleton. init must run with a Context before getSharedPreferences returns anything but null,
 * and calling init again replaces the stored preferences.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 设置用的 "config" 偏好，应用启动时 init
 */
public class SharedPreferencesContext {
	private static SharedPreferencesContext sInstance = new SharedPreferencesContext();
	private SharedPreferences mSharedPreferences;

	public static void init(Context context) {
		sInstance.mSharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesContext getInstance() {
		return sInstance;
	}

	/**
	 * init 之前为 null
	 */
	public SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}
}
