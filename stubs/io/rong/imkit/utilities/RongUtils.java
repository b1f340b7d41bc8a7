// Stand-in for the RongCloud IMKit's io.rong.imkit.utilities.RongUtils (a small in-process replacement of
// the IM kit, written from the app's callers): whether both the device and the app's target SDK are at
// Android 13 (TIRAMISU) / Android 14 (UPSIDE_DOWN_CAKE) or above.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Build;

public class RongUtils {

	public static boolean checkSDKVersionAndTargetIsTIRAMISU(Context context) {
		return atLeast(context, 33);
	}

	public static boolean checkSDKVersionAndTargetIsUDC(Context context) {
		return atLeast(context, 34);
	}

	private static boolean atLeast(Context context, int sdk) {
		return Build.VERSION.SDK_INT >= sdk && context.getApplicationInfo().targetSdkVersion >= sdk;
	}
}
