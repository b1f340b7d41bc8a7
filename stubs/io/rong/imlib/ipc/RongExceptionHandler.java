// Stand-in for the RongCloud IM SDK's io.rong.imlib.ipc.RongExceptionHandler (a small in-process
// replacement of the IM kit, written from the app's callers): an uncaught-exception handler that logs the
// crash and hands it on to the handler that was in place before it.
package io.rong.imlib.ipc;

import android.content.Context;
import android.util.Log;

public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous;

	public RongExceptionHandler(Context context) {
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Log.e("RongExceptionHandler", "uncaught exception in " + t.getName(), e);
		if (previous != null) {
			previous.uncaughtException(t, e);
		}
	}
}
