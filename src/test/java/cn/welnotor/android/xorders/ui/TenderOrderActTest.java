/*
 * Walks the lawyer-cooperation product from the home screen to the tender form and checks two
 * refusals: ordering without choosing a listed sub-product, and a budget that is only a dot. The
 * first test adds a sub-product to the fake backend's pricing data, read through a system
 * property, and removes it in a finally block. The second test hands the place picker's result
 * back to the form by hand.
 */
package cn.welnotor.android.xorders.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.SelectTypeActivity;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 首页 → 律师合作 → 立即购买：填写合作事项、地点和预算，发布竞标单 */
@RunWith(RobolectricTestRunner.class)
public class TenderOrderActTest {

	/** 律师合作带一项子产品：没选它就立即下单，提示选择产品，留在产品介绍页 */
	@Test
	@SuppressWarnings("unchecked")
	public void buyWithoutChosenSubProductAsksForOne() {
		MainActivity m = MainActivityTest.main("13800000001");
		// The fake backend's data map is taken from the backend.db system property and changed in
		// place.
		Map<String, Object> db = (Map<String, Object>) System.getProperties().get("backend.db");
		List<Map<String, Object>> items = null;
		// Keeps the items list of the last pricing entry named for lawyer cooperation. If none
		// matches, items stays null and the add below throws.
		for (Map<String, Object> p : (List<Map<String, Object>>) db.get("pricing")) {
			items = "律师合作".equals(p.get("name")) ? (List<Map<String, Object>>) p.get("items") : items;
		}
		Map<String, Object> item = new HashMap<>();
		item.put("id", 2021);
		item.put("name", "一审代理合作");
		item.put("description", "");
		item.put("price", 100000);
		item.put("platform", 100000);
		items.add(item);
		try {
			Screens.click(m, "律师合作");
			Activity product = Screens.next(m);
			see(product, "一审代理合作");
			Screens.click(product, "立即下单");
			see(product, "请选择产品");
			assertFalse(product.isFinishing());
		} finally {
			items.remove(item);
		}
	}

	/** 预算只填了一个小数点：告诉用户预算不对，留在填写页 */
	@Test
	public void bareDotBudgetIsRefused() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "律师合作");
		Activity product = Screens.next(m);
		see(product, "客户发布律师合作需求，您提交报价竞标。");
		Screens.click(product, "立即下单");
		Activity tender = Screens.next(product);
		Screens.type(tender, R.id.x_tender_order_matter, "寻找熟悉建设工程的律师合作代理一审诉讼");
		// 服务地点：北京 - 北京市
		Screens.tap(tender, R.id.x_tender_order_place);
		ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
		// getNextStartedActivityForResult takes entries off the queue one by one. Entries are
		// skipped until one carries the SpecialService request code, and the wait ends once it is
		// found.
		Screens.waitUntil("the place picker", () -> { // 前面 startActivity 记下的也在这个队列里
			while ((asked[0] = shadowOf(tender).getNextStartedActivityForResult()) != null && asked[0].requestCode != SelectTypeActivity.SpecialService) {
			}
			return asked[0] != null;
		});
		Activity place = Screens.open(asked[0].intent);
		MainActivityTest.row(place, "北京");
		MainActivityTest.row(place, "北京市");
		// receiveResult delivers the picker's result code and intent to the tender form, matched
		// by the original request intent.
		shadowOf(tender).receiveResult(asked[0].intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
		see(tender, "北京 北京市");
		Screens.type(tender, R.id.x_tender_order_min_price, ".");
		Screens.tap(tender, R.id.x_tender_order_submit);
		see(tender, "请填写正确的预算");
		assertFalse(tender.isFinishing());
	}
}
