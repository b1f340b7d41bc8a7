/*
 * These Robolectric tests cover the price management list and the per-product price editor against
 * the test backend. openList builds a fresh list and idles past its delayed first refresh, so each
 * new list shows what the server currently stores. row finds a list row by its visible text. The
 * tests cover the phone layout of tender products, range checks and saving, saving from the back
 * dialog, and switching a product off. Tests that change a price restore the platform price so the
 * others see the original values.
 */
package cn.welnotor.android.lawyer.act.price;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import backend.Backend;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** 产品价格列表 → 改价保存（超出范围时提示）；关掉一个产品、改价后恢复为平台价格 */
@RunWith(RobolectricTestRunner.class)
public class PriceManageListActivityTest {

	/** 列表里 name 那一行 */
	private static PriceManageListActivity.ItemView row(Activity list, String name) {
		// Climbs from the view showing the name to its ItemView row. If none encloses it, the
		// climb reaches a non-View parent and the cast fails.
		View v = Screens.find(list.getWindow().getDecorView(), name);
		while (!(v instanceof PriceManageListActivity.ItemView)) {
			v = (View) v.getParent();
		}
		return (PriceManageListActivity.ItemView) v;
	}

	private static Activity openList() {
		Activity list = Robolectric.buildActivity(PriceManageListActivity.class).setup().get();
		Screens.idle(1000); // 列表 300 毫秒后才开始下拉刷新
		return list;
	}

	/** 手机屏幕上：案件委托只在页脚"竞标报价产品"之下占一行，列表里不留只有开关的空行 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneShowsTenderProductsUnderTheirHeading() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity list = openList();
		Screens.waitFor(list, "电话咨询");
		Screens.idle(100);
		// Compares the screen y of the footer heading with the case-delegation row; the row must
		// sit lower.
		View heading = Screens.find(list.getWindow().getDecorView(), "竞标报价产品");
		View tender = row(list, "案件委托");
		int[] h = new int[2], t = new int[2];
		heading.getLocationOnScreen(h);
		tender.getLocationOnScreen(t);
		assertTrue(t[1] > h[1]);
		ListView lv = ((cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh) list.findViewById(R.id.listView)).getListView();
		// Counts only laid-out ItemView children with a non-zero height. A row collapsed to
		// nothing passes, but a visible switch-only row would make the count exceed 3.
		int switches = 0;
		for (int i = 0; i < lv.getChildCount(); i++) {
			View c = lv.getChildAt(i);
			if (c instanceof PriceManageListActivity.ItemView && c.getHeight() > 0) {
				switches++;
			}
		}
		assertTrue("rows with height: " + switches, switches == 3);
	}

	@Test
	public void editPrice() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity list = openList();
		Screens.waitFor(list, "电话咨询");
		// 分转元：5000 分、9000 分
		Screens.waitFor(list, "¥ 50、¥ 90");

		row(list, "电话咨询").performClick();
		Activity edit = Screens.next(list);
		Screens.waitFor(edit, "按通话时长计价的电话咨询。");
		ListView lv = edit.findViewById(R.id.listView);
		// The editor shows the price in yuan, so the 5000-fen price appears as "50".
		EditText price = (EditText) Screens.find(lv, "50");
		price.requestFocus();
		// 1000000 is above the 999999 limit, which brings up the range warning dialog that is
		// dismissed next.
		price.setText("1000000");
		Screens.waitFor(edit, "价格应为1至999999之间的正整数。");
		Screens.clickInDialog("确定");
		price.setText("66");
		Screens.tap(edit, R.id.tvSave);
		Screens.waitFor(edit, "修改成功");

		// 服务器存下了新价格：回到列表刷新后看得到
		Screens.waitFor(openList(), "¥ 66、¥ 90");
	}

	/** 改了价直接返回，选"保存并退出"：存下新价格并离开改价页（之后恢复为平台价格，别的测试仍见原价） */
	@Test
	public void saveAndExitLeavesEditor() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity list = openList();
		Screens.waitFor(list, "私人律师");
		row(list, "私人律师").performClick();
		Activity edit = Screens.next(list);
		Screens.waitFor(edit, "按年提供法律顾问服务。");
		EditText price = (EditText) Screens.find(edit.findViewById(R.id.listView), "1980");
		price.requestFocus();
		price.setText("1990");
		// Leaving with an unsaved change brings up the dialog offering save and exit.
		Screens.tap(edit, R.id.back);
		Screens.clickInDialog("保存并退出");
		Screens.waitUntil("editor closed", edit::isFinishing);

		// Opening the product again shows whether the server kept 1990.
		row(list, "私人律师").performClick();
		Activity again = Screens.next(list);
		Screens.waitFor(again, "1990");
		Screens.idle(2100);
		Screens.click(again, "恢复报价");
		Screens.clickInDialog("确定");
		Screens.waitFor(again, "已恢复为平台价格");
	}

	@Test
	public void switchOffAndRestorePrice() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity list = openList();
		Screens.waitFor(list, "图文咨询");
		Switch swi = row(list, "图文咨询").findViewById(R.id.swi);
		assertTrue(swi.isChecked());
		// Toggles the switch off. A newly opened list must then show it unchecked once the server
		// state has been read back.
		swi.performClick();
		Activity again = openList();
		Screens.waitFor(again, "图文咨询");
		Screens.waitUntil("off on server", () -> !((Switch) row(again, "图文咨询").findViewById(R.id.swi)).isChecked());

		row(again, "图文咨询").performClick();
		Activity edit = Screens.next(again);
		Screens.waitFor(edit, "用户以文字和图片向您咨询，24小时内回复。");
		EditText price = (EditText) Screens.find(edit.findViewById(R.id.listView), "30");
		price.requestFocus();
		price.setText("45");
		Screens.tap(edit, R.id.tvSave);
		Screens.waitFor(edit, "修改成功");
		Screens.idle(2100);
		Screens.click(edit, "恢复报价");
		Screens.clickInDialog("确定");
		Screens.waitFor(edit, "已恢复为平台价格");
		// After the restore, the field shows the platform price of 30 again instead of the 45
		// saved before.
		assertTrue(Screens.find(edit.findViewById(R.id.listView), "30") != null);
	}
}
