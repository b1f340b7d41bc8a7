/*
 * Thin wrappers over the AndroidX permission calls. hasPermission and checkPermissions test
 * grants, and the two requestPermissions overloads start a request from an activity or a fragment.
 * The last two methods turn denied results into a readable message and into a dialog that links to
 * the app's settings page.
 */
package cn.welnotor.android.imkit.utils;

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
import androidx.fragment.app.Fragment;

/**
 * 运行时权限：检查、申请（结果回到调用方的 onRequestPermissionsResult），被拒后引导去设置
 */
public class PermissionXUtil {

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 全部已授权才为 true
	 */
	public static boolean checkPermissions(Context context, String[] permissions) {
		// An empty array passes, because the loop only returns false on a denied entry.
		for (String permission : permissions) {
			if (!hasPermission(context, permission)) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}

	/**
	 * A fragment request delivers its results to the fragment's own onRequestPermissionsResult.
	 */
	public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
		fragment.requestPermissions(permissions, requestCode);
	}

	/**
	 * 未授权权限的名称，用顿号隔开
	 */
	public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
		StringBuilder sb = new StringBuilder();
		PackageManager pm = context.getPackageManager();
		// Walks both arrays up to the shorter length, so extra entries in either one are ignored.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				continue;
			}
			String name = permissions[i];
			try {
				// Uses the system label when PackageManager knows the permission; an unknown name
				// keeps the raw permission string.
				PermissionInfo info = pm.getPermissionInfo(permissions[i], 0);
				CharSequence label = info.loadLabel(pm);
				if (label != null) {
					name = label.toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// 用权限名本身
			}
			sb.append(sb.length() > 0 ? "、" : "").append(name);
		}
		// With no denied entries the list part is empty, but the fixed prefix and suffix are still
		// returned.
		return "需要以下权限：" + sb + "，请在设置中打开";
	}

	/**
	 * 权限被永久拒绝时的说明框，可跳到应用设置页
	 */
	public static void showRequestPermissionFailedAlter(final Context context, String content) {
		new AlertDialog.Builder(context)
				.setMessage(content)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", context.getPackageName(), null));
						// NEW_TASK is added so startActivity works whatever kind of context was
						// passed.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
