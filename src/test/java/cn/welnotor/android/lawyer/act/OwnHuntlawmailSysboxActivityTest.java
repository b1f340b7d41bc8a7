package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.widget.ToggleButton;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.ucenter.MessageRemindActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24：系统通知列表只有发给自己的；打开一条看内容，删除后列表里不再有它；推送设置存在服务器上 */
@RunWith(RobolectricTestRunner.class)
public class OwnHuntlawmailSysboxActivityTest {

	@Test
	public void readAndDeleteANotice() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity box = Robolectric.buildActivity(OwnHuntlawmailSysboxActivity.class).setup().get();
		Screens.idle(400);
		Screens.waitFor(box, "认证审核通过");
		assertTrue(Screens.describe(box).contains("平台规则更新"));
		assertFalse(Screens.describe(box).contains("提现到账"));

		OwnCollectActivityTest.clickRow(box, "认证审核通过", 2);
		Activity detail = Screens.next(box);
		assertEquals(OwnHuntlawmailDetailActivity.class, detail.getClass());
		Screens.waitFor(detail, "您的律师认证已通过审核。");
		Screens.tap(detail, R.id.ownhuntlawmail_detail_delete);
		Screens.dialog().findViewById(R.id.app_update_confirm).performClick();
		Screens.waitFor(detail, "删除成功");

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
		Screens.waitUntil("settings read", mail::isChecked);
		MainActivityTest.row(remind, "APP推送"); // 推送的开关在 APP推送 一页里，免打扰在首页
		assertTrue(mail.isShown());
		mail.performClick();
		Screens.clickInDialog("确定关闭");
		Screens.waitFor(remind, "设置成功");
		Screens.tap(remind, R.id.common_title_back_img);
		Screens.tap(remind, R.id.prevent_disturb);
		Screens.waitFor(remind, "保存成功");

		LoginActivityTest.login("13800000002", "abc123");
		Activity again = Robolectric.buildActivity(MessageRemindActivity2.class).setup().get();
		Screens.waitFor(again, "22:00 - 08:00");
		assertFalse(((ToggleButton) again.findViewById(R.id.function_togglebutton01)).isChecked());
	}
}
