// Stand-in for the RongCloud contact card module's io.rong.contactcard.LDebug (a small in-process
// replacement of the IM kit, written from the app's callers): a debug log tagged with the caller's class.
package io.rong.contactcard;

import android.util.Log;

public class LDebug {

	public static void o(Object caller, String msg) {
		Log.d(caller == null ? "LDebug" : caller.getClass().getSimpleName(), msg);
	}
}
