// Stand-in for the RongCloud IMKit's io.rong.imkit.utilities.PermissionCheckUtil (a small in-process
// replacement of the IM kit, written from the app's callers): checks and asks for runtime permissions and
// shows the "open it in Settings" alert.
package io.rong.imkit.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions through the androidx compat helpers, and turns denied
 * permissions into de-duplicated readable names: the system label where one exists, else the text
 * after the last dot. It also offers an alert whose button opens this app's system settings page.
 */
public class PermissionCheckUtil {

	public static boolean checkPermissions(Context context, String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** 都已授予返回 true；否则向系统申请（请求码 0）并返回 false */
	public static boolean requestPermissions(Activity activity, String[] permissions) {
		if (checkPermissions(activity, permissions)) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, permissions, 0);
		return false;
	}

	/** 没有授予的权限的名称（系统的权限说明，查不到时用权限名最后一段） */
	public static String[] getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
		List<String> names = new ArrayList<>();
		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < permissions.length; i++) {
			if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				continue;
			}
			String name = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
			try {
				PermissionInfo info = pm.getPermissionInfo(permissions[i], 0);
				CharSequence label = info.loadLabel(pm);
				if (label != null && label.length() > 0 && !permissions[i].contentEquals(label)) {
					name = label.toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// 保留权限名
			}
			if (!names.contains(name)) {
				names.add(name);
			}
		}
		return names.toArray(new String[0]);
	}

	public static void showRequestPermissionFailedAlter(final Context context, String content) {
		new AlertDialog.Builder(context)
				.setMessage(content)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", context.getPackageName(), null));
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
