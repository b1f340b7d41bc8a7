/*
 * On a phone-sized screen, goes from the home contract-download entry into the contract search
 * fragment and then into the contract drafting order list. It checks what each screen shows and
 * where. Vertical order is compared by screen y using top(). Sizes are compared with fractions of
 * the window height.
 */
package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.fragment.ContractSearchFragment;
import cn.welnotor.android.oneservice.ItemView.OneServiceOrderItemNewView;

import static org.junit.Assert.assertTrue;

/** 首页"合同下载" → 搜索 → 合同起草：这类服务的订单列表 */
@RunWith(RobolectricTestRunner.class)
public class OneServiceOrderListActivityTest {

	/** 手机屏上：合同搜索页按顶栏、分类行、列表排开；合同起草列表登录后没有登录按钮；创建时间、订单状态两个筛选在顶上一行，列表占下面的地方，列出这位律师的订单 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneFiltersOverList() {
		Activity main = MainActivityTest.main("13800000001");
		Screens.tap(main, R.id.menu_contract_download);
		Activity contracts = Screens.next(main);
		MainActivityTest.see(contracts, "全部"); // 分类读回后才能搜
		Screens.tap(contracts, R.id.search_img);
		// 搜索页：顶栏是搜索框（空着时没有"清除"）和取消，下一行是分类和合同起草，再下面是结果列表
		View search = ((FragmentActivity) contracts).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ContractSearchFragment).findFirst().get().getView();
		View box = search.findViewById(R.id.search_text);
		View service = search.findViewById(R.id.service_btn);
		Screens.onScreen(contracts, box);
		Screens.onScreen(contracts, Screens.find(search, "取消"));
		Screens.onScreen(contracts, service);
		// While the box is empty, the clear button must not be shown.
		assertTrue(!search.findViewById(R.id.search_close_btn).isShown());
		// The search box row sits above the category row, which sits above the results list.
		assertTrue(top(box) < top(service) && top(service) < top(search.findViewById(R.id.contract_download_detail_hl)));
		Screens.tap(contracts, R.id.service_btn);
		Activity drafting = Screens.next(contracts);
		assertTrue(drafting instanceof OneServiceOrderListActivity);
		MainActivityTest.see(drafting, "合同起草");
		assertTrue(!drafting.findViewById(R.id.bt_login).isShown());
		View time = drafting.findViewById(R.id.chuangjianshijian1);
		View state = drafting.findViewById(R.id.dingdanstate1);
		Screens.onScreen(drafting, time);
		Screens.onScreen(drafting, state);
		// The two filters have equal getTop values, each relative to its own parent, and this is
		// taken to mean they share one row.
		assertTrue(time.getTop() == state.getTop());
		View list = drafting.findViewById(R.id.hl_pull_to_refresh);
		// The list must take more than half the window height.
		assertTrue("list h " + list.getHeight(), list.getHeight() > drafting.getWindow().getDecorView().getHeight() / 2);
		// 张明名下的合同起草订单：一行是类型和状态、标题、创建时间，不到屏幕高度的四分之一
		MainActivityTest.see(drafting, "房屋赠与合同起草");
		View row = Screens.find(list, "房屋赠与合同起草");
		// Climbs from the title text up to the OneServiceOrderItemNewView that holds it.
		while (!(row instanceof OneServiceOrderItemNewView)) {
			row = (View) row.getParent();
		}
		Screens.onScreen(drafting, row);
		// A row must be shorter than a quarter of the window. For a 720dp-tall window at xhdpi (2
		// px per dp), that limit is 360 px.
		assertTrue("row h " + row.getHeight(), row.getHeight() < drafting.getWindow().getDecorView().getHeight() / 4);
		assertTrue(Screens.texts(row).containsAll(Arrays.asList("合同起草", "服务中", "房屋赠与合同起草")));
	}

	/**
	 * Reads the screen y of the view's top edge.
	 */
	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}
}
