/*
 * Keeps static state shared across the app: an activity list and an int num starting at 10.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();

	public static int num = 10;
}
