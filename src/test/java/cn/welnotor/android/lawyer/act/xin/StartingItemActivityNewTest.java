/*
 * Runs the welcome flow twice after starting backend.Backend. The first launch accepts the privacy
 * dialog and waits until a token is stored. The second launch must open StartingItemActivityNew,
 * which stores the server's start picture and then starts MainActivity.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.WelComeActivity;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动与后端：首次启动同意隐私政策后取得令牌；再次启动直接到启动页，它存下服务器给的启动图，然后进主界面 */
@RunWith(RobolectricTestRunner.class)
public class StartingItemActivityNewTest {

	@Test
	public void tokenThenStartPicture() {
		// Started before any activity is built, because the first launch already waits on a token
		// from it.
		backend.Backend.start();
		Robolectric.buildActivity(WelComeActivity.class).setup();
		Screens.clickInDialog("同意");
		// Waiting for the stored token makes sure the first launch reached the server before the
		// activity is built again.
		Screens.waitUntil("token", () -> !TextUtils.isEmpty(SharedPreferenceManager.getInstance().getToken()));

		Activity again = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		// The next activity the second launch starts must be the start page, not the privacy
		// dialog.
		Activity start = Screens.next(again);
		assertTrue(start instanceof StartingItemActivityNew);
		Screens.waitUntil("start picture", () ->
				String.valueOf(SharedPreferenceManager.getInstance().getString("startPic")).endsWith("/banner/start_page.png"));
		// Advances 1100 ms so that a delayed start of the main screen has fired before the check.
		Screens.idle(1100);
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
