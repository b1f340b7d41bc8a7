/*
 * Robolectric tests for WelComeActivity's launch path. Agreeing to the privacy dialog starts the
 * analytics SDK and shows the guide pager; confirming on the guide goes to the starting screen and
 * then to the main screen with its tabs. Declining finishes without launching anything. With
 * privacy already agreed and the guide already shown for this version, an SMS link opens only the
 * login screen. Each step relies on idling the clock between launches.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.xin.StartingItemActivityNew;
import cn.welnotor.android.lawyer.util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动：隐私对话框 → 引导页 → 启动页 → 主界面；短信里的链接打开时只去聊天（未登录时先登录） */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

	@Test
	public void agreeingLeadsThroughStartingItemToMainWithItsTabs() {
		Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		assertTrue(Screens.describe(welcome).contains("注册协议及隐私政策"));
		Screens.clickInDialog("同意");
		// the analytics SDK starts on its own thread: it finishes, or toasts that its asms library is missing
		Screens.waitUntil("the analytics SDK's start", () -> UMConfigure.getInitStatus() || ShadowToast.getLatestToast() != null);
		// The wait above ends on any toast, so this check makes sure the toast that came was not
		// the SDK's missing-library failure.
		assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
		((ViewPager) welcome.findViewById(R.id.showwelom_page)).setCurrentItem(3);
		Screens.idle(100);
		welcome.findViewById(R.id.welcome_confirm).performClick();
		Screens.idle(1000);
		Activity starting = Screens.next(welcome);
		assertEquals(StartingItemActivityNew.class, starting.getClass());
		// The starting screen moves on to the main screen on its own after a delay, which the 2000
		// of idle covers.
		Screens.idle(2000);
		Activity main = Screens.next(starting);
		assertEquals(MainActivity.class, main.getClass());
		assertTrue(Screens.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "工作台", "消息", "发现", "我的")));
	}

	@Test
	public void notUsingFinishesWithoutGoingOn() {
		Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		Screens.clickInDialog("暂不使用");
		assertTrue(welcome.isFinishing());
		// A null next intent means declining launched no other screen.
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void smsLinkOnRelaunchOpensOnlyLogin() {
		Context c = RuntimeEnvironment.getApplication();
		// Storing the privacy flag and a shown count equal to the current version code makes this
		// launch behave as a relaunch, with no privacy dialog or guide.
		c.getSharedPreferences("showWelcomm", Context.MODE_PRIVATE).edit().putBoolean("agree_privacy", true)
				.putInt("shownum", CommonUtil.getVersionCode(c)).commit();
		Activity welcome = Robolectric.buildActivity(WelComeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("duanxin://chat"))).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// After the login intent, the queue must be empty: the link must not also open the chat or
		// main screen.
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}
}
