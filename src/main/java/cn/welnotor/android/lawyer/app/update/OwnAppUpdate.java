/*
 * Subclass of AppUpdate that only forwards both constructors, so all checking and dialog behavior
 * comes from the parent.
 */
package cn.welnotor.android.lawyer.app.update;

import android.content.Context;

import cn.welnotor.android.lawyer.entity.AppVersion;

/**
 * 本应用的更新检查（即 AppUpdate）：新建即查询新版本，有新版本时弹出更新框
 */
public class OwnAppUpdate extends AppUpdate {

	public OwnAppUpdate(Context context) {
		super(context);
	}

	/**
	 * 已从服务器取得的版本信息
	 */
	public OwnAppUpdate(Context context, AppVersion version) {
		super(context, version);
	}
}
