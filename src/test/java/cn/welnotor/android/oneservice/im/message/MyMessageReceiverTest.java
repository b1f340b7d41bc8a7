/*
 * Sends push-SDK notification broadcasts to the app's own package and checks which activity the
 * receiver starts. openMailPush sends a notification-opened intent whose extra map is JSON with
 * type htlmail and a mail id, idles so the receiver runs, and returns the next started intent. The
 * static MainActivity.isStartMain decides whether a mail push goes to the welcome screen or
 * straight to the mail. Tests therefore set that flag and clear earlier started intents before
 * broadcasting.
 */
package cn.welnotor.android.oneservice.im.message;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.WelComeActivity;
import cn.welnotor.android.lawyer.act.xin.OwnHuntlawmailTuiSongDetaillActivity;
import cn.welnotor.android.oneservice.im.ui.activity.ThirdPushPopupActivity;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 点开一条律邮推送：应用没在运行时从启动页进；主界面开着时直接打开那封邮件 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

	private static Intent openMailPush(Application app, String mailId) {
		// setPackage makes the broadcast reach only this app's receivers.
		app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"type\":\"htlmail\",\"value\":\"" + mailId + "\"}"));
		Screens.idle(100);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void openedMailPush() {
		LoginActivityTest.login("13800000001", "abc123");
		// 前面的测试打开过、却没有关掉的主界面不算：这里主界面没有在运行
		MainActivity.isStartMain = false;
		Application app = RuntimeEnvironment.getApplication();
		// Clearing started intents makes the next read return the one this broadcast started, not
		// one left over from login.
		shadowOf(app).clearNextStartedActivities();
		assertEquals(WelComeActivity.class.getName(), openMailPush(app, "502").getComponent().getClassName());

		// Building MainActivity makes the main screen count as running, so the same push now opens
		// the mail detail directly.
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(app).clearNextStartedActivities();
		Intent mail = openMailPush(app, "502");
		assertEquals(OwnHuntlawmailTuiSongDetaillActivity.class.getName(), mail.getComponent().getClassName());
		Activity detail = Screens.open(mail);
		Screens.waitFor(detail, "平台服务规则已更新，请查阅。");
	}

	/** 点开一条不带动作的推送：打开主界面 */
	@Test
	public void clickedPushWithNoActionOpensMain() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION).setPackage(app.getPackageName()));
		Screens.idle(100);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** 点开一条不带附加参数的推送：没有要打开的页面，应用照常运行 */
	@Test
	public void openedPushWithoutExtras() {
		MainActivity.isStartMain = false;
		Application app = RuntimeEnvironment.getApplication();
		// A notification-opened intent with no extra map gives the receiver nothing to route on,
		// so no activity is started and the read returns null.
		app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
		Screens.idle(100);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** 厂商通道弹出页收到一条文章推送，链接里有冒号和斜杠：文章页拿到的是整条链接 */
	@Test
	public void popupNewsPushKeepsItsLink() {
		MainActivity.isStartMain = true;
		Application app = RuntimeEnvironment.getApplication();
		// The link contains colons and slashes. Embedded as the JSON value, it must reach the
		// started intent's showPath extra whole, not cut at a colon.
		String link = "https://www.counsel-app.example/news/12.html";
		Robolectric.buildActivity(ThirdPushPopupActivity.class, new Intent(app, ThirdPushPopupActivity.class)
				.putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"type\":\"news\",\"value\":\"" + link + "\",\"articleId\":\"12\"}")).setup();
		Screens.idle(100);
		assertEquals(link, shadowOf(app).getNextStartedActivity().getStringExtra("showPath"));
	}
}
