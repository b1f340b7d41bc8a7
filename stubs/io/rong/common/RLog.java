// Stand-in for the RongCloud IM SDK's io.rong.common.RLog (a small in-process replacement of the IM kit,
// written from the app's callers): the SDK's log helper, passed on to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {

	public static int d(String tag, String msg) {
		return Log.d(tag, msg);
	}

	public static int e(String tag, String msg) {
		return Log.e(tag, msg);
	}
}
