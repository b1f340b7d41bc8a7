/*
 * Wraps View.postOnAnimation so the runnable runs on the next animation frame.
 */
package cn.welnotor.android.lawyer.bitmap.zoom.util;

import android.view.View;

public class SDK16 {
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
