/*
 * Reports whether the app may post notifications and opens the system page where the user can
 * change that.
 */
package cn.welnotor.android.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 系统通知开关
 */
public class NotificationUtil {

	public static boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/**
	 * 打开本应用的通知设置页
	 */
	public static void goToNotificationSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		// If no activity handles the per-app notification settings action, the app details page is
		// used instead, so startActivity still has a target.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
		}
		// NEW_TASK lets a non-Activity context start the settings page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
