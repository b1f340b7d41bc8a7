package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J17：合同模板首页（各分类热门）→ 合同详情 → 收藏，再收藏一次被拒 */
@RunWith(RobolectricTestRunner.class)
public class ContractListActivityTest {

	/** 等列表把 text 画出来：等待中拨快时钟，让列表（RecyclerView、ListView）完成布局 */
	public static void shows(Activity a, String text) {
		try {
			Screens.waitUntil(text, () -> {
				Screens.idle(20);
				return Screens.describe(a).contains(text);
			});
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + " on\n" + Screens.describe(a));
		}
	}

	@Test
	public void browseAndCollect() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity list = Robolectric.buildActivity(ContractListActivity.class).setup().get();
		Screens.idle(1000);
		shows(list, "热门房产");
		shows(list, "二手房买卖合同");
		// 合同卡片上的"查看合同详情"
		View v = ((View) Screens.find(list.getWindow().getDecorView(), "二手房买卖合同").getParent())
				.findViewById(R.id.contract_layout);
		v.performClick();
		Activity detail = Screens.next(list);
		assertTrue(detail instanceof ContractDetailNewsActivity);
		Screens.waitFor(detail, "篇幅：12页");
		Screens.tap(detail, R.id.toolbar_import_navigation_collection);
		Screens.waitFor(detail, "您已成功收藏。");

		// 再次打开：服务器记得已收藏，点一下是取消收藏
		Screens.idle(2100);
		detail.finish();
		v.performClick();
		Activity again = Screens.next(list);
		Screens.waitFor(again, "篇幅：12页");
		Screens.tap(again, R.id.toolbar_import_navigation_collection);
		Screens.waitFor(again, "您已取消收藏。");
	}
}
