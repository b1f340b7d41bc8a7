/*
 * Looks up string resources by name and formats them with arguments. init must store the
 * application context before the first getString call.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.content.Context;

/**
 * 选图界面按名字取字符串资源；使用前以任一界面 init
 */
public class Res {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 名为 name 的字符串资源，按 args 格式化
	 */
	public static String getString(String name, Object... args) {
		int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
		return mContext.getString(id, args);
	}
}
