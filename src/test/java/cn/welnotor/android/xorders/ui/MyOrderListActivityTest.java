package cn.welnotor.android.xorders.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static org.junit.Assert.assertTrue;

/** J13：工作台"服务订单" → 我的订单：只列出这位律师接下的订单及其状态 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

	@Test
	public void listsOwnOrders() {
		Activity main = MainActivityTest.main("13800000001");
		Screens.click(main, "工作台");
		MainActivityTest.row(main, "服务订单");
		Activity orders = Screens.next(main);
		assertTrue(orders instanceof MyOrderListActivity);
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		MainActivityTest.see(orders, "订单结束");
		assertTrue(!Screens.describe(orders).contains("股权转让合同起草"));
	}
}
