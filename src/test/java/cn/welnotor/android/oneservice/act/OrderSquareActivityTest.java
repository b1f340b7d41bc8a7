package cn.welnotor.android.oneservice.act;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12：首页"订单广场" → 订单详情 → 立即接单；已被接走的订单再打开只提示已被抢 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class OrderSquareActivityTest {

	@Test
	public void grabAnOrderThenItIsGone() {
		Activity main = MainActivityTest.main("13800000001");
		Screens.tap(main, R.id.order_park_parent);
		Activity square = Screens.next(main);
		assertTrue(square instanceof OrderSquareActivity);
		MainActivityTest.see(square, "劳动合同审核");
		MainActivityTest.row(square, "劳动合同审核");
		Activity detail = Screens.next(square);
		MainActivityTest.see(detail, "等待接单");
		Screens.click(detail, "立即接单");
		Screens.waitUntil("in service", () -> Screens.describe(detail).contains("服务中"));
		assertEquals(OneServiceDetailActivity2.class, Screens.next(detail).getClass());

		// 列表没刷新时再点这一单：它已在服务中，只提示已被抢，没有接单按钮
		MainActivityTest.row(square, "劳动合同审核");
		Activity again = Screens.next(square);
		MainActivityTest.see(again, "该订单刚刚已被抢");
		assertTrue(!Screens.describe(again).contains("立即接单"));
	}
}
