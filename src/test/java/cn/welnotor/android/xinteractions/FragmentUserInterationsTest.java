/*
 * Runs in Robolectric on a phone-sized screen and logs in as the first test account. It opens the
 * Messages tab and then its system notifications, and checks that both expected viewers appear
 * inside the view pager and lie within the visible screen.
 */
package cn.welnotor.android.xinteractions;

import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

/** 消息 → 系统通知 → 互动：看过我列出打开过张明主页的人（新的在前），一行一人，在手机上两行都在屏幕里 */
@RunWith(RobolectricTestRunner.class)
public class FragmentUserInterationsTest {

	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void whoViewedMeOnPhone() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "消息");
		MainActivityTest.see(m, "系统通知");
		Screens.click(m, "系统通知");
		MainActivityTest.see(m, "王先生");
		for (String who : new String[]{"李诗", "王先生"}) {
			// The search is limited to the view pager, so the same name shown anywhere else in the
			// activity cannot satisfy the check.
			View name = Screens.find(m.findViewById(R.id.mpp_viewpager), who);
			assertNotNull(who, name);
			Screens.onScreen(m, name);
		}
		MainActivityTest.see(m, "看过你的主页");
	}
}
