/*
 * Robolectric tests for the system-notice inbox, the notice detail screen and the
 * reminder-settings screen. Each test logs in through LoginActivityTest or MainActivityTest
 * helpers before building a screen, then drives it with Screens helpers. The tests wait for text
 * to appear because lists and settings arrive after the screen is built. The server keeps state
 * between tests: one test deletes a notice, so the phone-layout test only relies on a notice that
 * is never deleted. Persistence is checked by logging in again and building a fresh activity
 * rather than by reading the old screen.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.view.View;
import android.widget.ToggleButton;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.ucenter.MessageRemindActivity2;
import cn.welnotor.android.lawyer.view.WelnotorMailItemView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 系统通知列表只有发给自己的；打开一条看内容，删除后列表里不再有它；推送设置存在服务器上 */
@RunWith(RobolectricTestRunner.class)
public class OwnHuntlawmailSysboxActivityTest {

	/**
	 * The first account sees its own notices but not another account's withdrawal notice. Deleting
	 * one notice through the detail screen removes it from any later list.
	 */
	@Test
	public void readAndDeleteANotice() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity box = Robolectric.buildActivity(OwnHuntlawmailSysboxActivity.class).setup().get();
		Screens.idle(400);
		Screens.waitFor(box, "认证审核通过");
		assertTrue(Screens.describe(box).contains("平台规则更新"));
		// The withdrawal notice must be missing, which shows the list is filtered by recipient and
		// not just a shared feed.
		assertFalse(Screens.describe(box).contains("提现到账"));

		OwnCollectActivityTest.clickRow(box, "认证审核通过", 2);
		Activity detail = Screens.next(box);
		assertEquals(OwnHuntlawmailDetailActivity.class, detail.getClass());
		Screens.waitFor(detail, "您的律师认证已通过审核。");
		Screens.tap(detail, R.id.ownhuntlawmail_detail_delete);
		// Tapping delete must first raise a confirmation dialog with a question, a cancel button
		// and a confirm button; the deletion message is awaited only after confirming.
		assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).containsAll(Arrays.asList("确认删除吗？", "取消", "确定")));
		Screens.clickInDialog("确定");
		Screens.waitFor(detail, "删除成功");

		// A newly built inbox loads the list again, so the deleted notice's absence reflects what
		// the server stored.
		Activity again = Robolectric.buildActivity(OwnHuntlawmailSysboxActivity.class).setup().get();
		Screens.idle(400);
		Screens.waitFor(again, "平台规则更新");
		assertFalse(Screens.describe(again).contains("认证审核通过"));
	}

	/** 工作台 → 接单提醒：关掉律邮推送、开启免打扰，重新登录后再打开仍是这样 */
	@Test
	public void pushSettingsStay() {
		MainActivity m = MainActivityTest.main("13800000002");
		Screens.click(m, "工作台");
		MainActivityTest.row(m, "接单提醒");
		Activity remind = Screens.next(m);
		assertEquals(MessageRemindActivity2.class, remind.getClass());
		ToggleButton mail = (ToggleButton) remind.findViewById(R.id.function_togglebutton01);
		// For this account the mail-push toggle ends up checked once the stored settings arrive,
		// so waiting for it keeps the click below from racing the initial load.
		Screens.waitUntil("settings read", mail::isChecked);
		MainActivityTest.row(remind, "APP推送"); // 推送的开关在 APP推送 一页里，免打扰在首页
		assertTrue(mail.isShown());
		mail.performClick();
		// Switching mail push off asks for confirmation; the save message only appears after the
		// close button in that dialog is pressed.
		Screens.clickInDialog("确定关闭");
		Screens.waitFor(remind, "设置成功");
		// Back leaves the push sub-page and returns to the first page before tapping
		// do-not-disturb.
		Screens.tap(remind, R.id.common_title_back_img);
		Screens.tap(remind, R.id.prevent_disturb);
		Screens.waitFor(remind, "保存成功");

		// The fresh login and new activity mean both values come from the server: the 22:00 -
		// 08:00 range shows do-not-disturb is on, and the unchecked toggle shows mail push stayed
		// off.
		LoginActivityTest.login("13800000002", "abc123");
		Activity again = Robolectric.buildActivity(MessageRemindActivity2.class).setup().get();
		Screens.waitFor(again, "22:00 - 08:00");
		assertFalse(((ToggleButton) again.findViewById(R.id.function_togglebutton01)).isChecked());
	}

	/** 短信提醒 → 客户咨询：打开就存到服务器（不问推送权限），再打开仍是开 */
	@Test
	public void smsConsultSaved() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity remind = Robolectric.buildActivity(MessageRemindActivity2.class).setup().get();
		// The mail toggle becoming checked is used as the sign that settings have loaded, before
		// the SMS page is opened.
		Screens.waitUntil("settings read", ((ToggleButton) remind.findViewById(R.id.function_togglebutton01))::isChecked);
		MainActivityTest.row(remind, "短信提醒");
		ToggleButton sms = (ToggleButton) remind.findViewById(R.id.function_togglebutton02_sms);
		// SMS reminders for consultations start off for this account, so the checked state after
		// logging in again can only come from the save.
		assertFalse(sms.isChecked());
		sms.performClick();
		Screens.waitFor(remind, "设置成功");

		LoginActivityTest.login("13800000001", "abc123");
		Activity again = Robolectric.buildActivity(MessageRemindActivity2.class).setup().get();
		Screens.waitUntil("sms consult on", ((ToggleButton) again.findViewById(R.id.function_togglebutton02_sms))::isChecked);
	}

	/** 手机大小：我的 → 系统通知，一行是头像旁的标题、其下发信人和日期（不以空白开头，一屏放得下多行）；
	 * 打开一条：标题、发信人、正文依次往下，删除在它们下面的底栏里 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void noticeOnPhone() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		Screens.tap(m, R.id.bt_message);
		Activity box = Screens.next(m);
		Screens.idle(400);
		Screens.waitFor(box, "平台规则更新"); // 另一测试删掉"认证审核通过"
		View title = Screens.find(box.getWindow().getDecorView(), "平台规则更新");
		View row = title;
		// Climbs parent by parent from the title text to its list row. If the title were not
		// inside a WelnotorMailItemView, the cast would fail once the walk passes the window's
		// root view.
		while (!(row instanceof WelnotorMailItemView)) {
			row = (View) row.getParent();
		}
		// At 720dp xhdpi the window is 1440 px tall, so a row must be under 240 px, which leaves
		// room for more than five rows on one screen.
		assertTrue("row " + row.getHeight(), row.getHeight() < box.getWindow().getDecorView().getHeight() / 6);
		assertTrue(y(title) < y(row.findViewById(R.id.own_welnotor_mail_inbox_detail_name))
				&& y(title) < y(row.findViewById(R.id.own_welnotor_mail_inbox_detail_date)));

		MainActivityTest.row(box, "平台规则更新");
		Activity detail = Screens.next(box);
		Screens.waitFor(detail, "平台服务规则已更新，请查阅。");
		// The ids are listed top to bottom; the loop compares each adjacent pair, giving three
		// comparisons for four views.
		int[] order = {R.id.ownhuntlawmail_detail_title, R.id.ownhuntlawmail_detail_name, R.id.ownhuntlawmail_detail_content, R.id.ownhuntlawmail_detail_delete};
		for (int i = 1; i < order.length; i++) {
			assertTrue(y(detail.findViewById(order[i - 1])) < y(detail.findViewById(order[i])));
		}
		Screens.onScreen(detail, detail.findViewById(R.id.ownhuntlawmail_detail_delete));
	}

	/**
	 * getLocationOnScreen fills x then y, so index 1 is the view's top edge in screen pixels.
	 */
	private static int y(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}
}
