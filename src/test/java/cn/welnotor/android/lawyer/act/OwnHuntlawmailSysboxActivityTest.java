package cn.welnotor.android.lawyer.act;

import android.app.Activity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24：系统通知列表只有发给自己的；打开一条看内容，删除后列表里不再有它 */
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
}
