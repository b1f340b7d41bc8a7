/*
 * Supplies app and device details: a version string, a device identifier chosen from several
 * sources, and whether the app is debuggable. These are static methods that read the application
 * context from CustomApplication, except isDebugVersion, which uses the context passed in.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.xxutils.UniqueIDUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class VersionInfoUtil {
	private static String version = "";

	/**
	 * 获取软件版本号
	 */
	public static String getVersionCode() {
		try {
			PackageInfo pi = CustomApplication.getAppContext()
					.getPackageManager()
					.getPackageInfo(CustomApplication.getAppContext().getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = "1.0.1";
		return version;
	}

	/**
	 * The push service's device id is tried first. Without that service, Android M and later use
	 * UniqueIDUtils, and older versions ask TelephonyManager, falling back to UniqueIDUtils if
	 * permission is refused. An exception in the first branch returns "unknown_imei".
	 */
	public static String getIMEI(){
		try {
			if(PushServiceFactory.getCloudPushService()!=null){
				return PushServiceFactory.getCloudPushService().getDeviceId();
			}else{
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					return UniqueIDUtils.getUniqueID(CustomApplication.getAppContext());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			return "unknown_imei";
		}
		try {
			TelephonyManager tm = (TelephonyManager) CustomApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
			return UniqueIDUtils.getUniqueID(CustomApplication.getAppContext());
		}
	}

	public static boolean isDebugVersion(Context context) {
		boolean isDebug = false;
		try {
			ApplicationInfo info = context.getApplicationInfo();
			// Tests the FLAG_DEBUGGABLE bit of the application flags; any exception leaves the
			// result false.
			isDebug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDebug;
	}


}
