package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J25：收藏夹的合同页列出收藏的合同；普通合同打开详情，套餐只提示去电脑端看 */
@RunWith(RobolectricTestRunner.class)
public class OwnCollectActivityTest {

	/** 点列表（屏幕上有 text 的那个）的第 position 行（列表头算第 0 行） */
	public static void clickRow(Activity a, String text, int position) {
		View v = Screens.find(a.getWindow().getDecorView(), text);
		while (!(v instanceof ListView)) {
			v = (View) v.getParent();
		}
		((ListView) v).performItemClick(null, position, 0);
		Screens.idle(100);
	}

	@Test
	public void contractFavourites() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(OwnCollectActivity.class).setup().get();
		Screens.idle(400);
		Screens.waitFor(a, "房屋租赁合同");
		Screens.waitFor(a, "12次");

		clickRow(a, "房屋租赁合同", 2);
		Screens.waitFor(a, "请您在PC端账户收藏夹中查看套餐详情。");
		Screens.clickInDialog("知道了");
		assertNull(shadowOf(a).getNextStartedActivity());

		clickRow(a, "房屋租赁合同", 1);
		android.content.Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ContractDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3101", detail.getStringExtra("id"));
	}
}
