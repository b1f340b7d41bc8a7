package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static org.junit.Assert.assertTrue;

/** 首页"合同下载" → 搜索 → 合同起草：这类服务的订单列表 */
@RunWith(RobolectricTestRunner.class)
public class OneServiceOrderListActivityTest {

	/** 手机屏上：登录后没有登录按钮；创建时间、订单状态两个筛选在顶上一行，列表占下面的地方 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneFiltersOverList() {
		Activity main = MainActivityTest.main("13800000001");
		Screens.tap(main, R.id.menu_contract_download);
		Activity contracts = Screens.next(main);
		MainActivityTest.see(contracts, "全部"); // 分类读回后才能搜
		Screens.tap(contracts, R.id.search_img);
		Screens.tap(contracts, R.id.service_btn);
		Activity drafting = Screens.next(contracts);
		assertTrue(drafting instanceof OneServiceOrderListActivity);
		MainActivityTest.see(drafting, "合同起草");
		assertTrue(!drafting.findViewById(R.id.bt_login).isShown());
		View time = drafting.findViewById(R.id.chuangjianshijian1);
		View state = drafting.findViewById(R.id.dingdanstate1);
		Screens.onScreen(drafting, time);
		Screens.onScreen(drafting, state);
		assertTrue(time.getTop() == state.getTop());
		View list = drafting.findViewById(R.id.hl_pull_to_refresh);
		assertTrue("list h " + list.getHeight(), list.getHeight() > drafting.getWindow().getDecorView().getHeight() / 2);
	}
}
