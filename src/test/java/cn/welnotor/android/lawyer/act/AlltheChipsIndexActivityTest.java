/*
 * Robolectric tests of the legal-aid crowdfunding list, a project's detail and support flow, and a
 * lawyer-offer row. Each test logs in first, builds the activity directly, and waits in real time
 * through Screens until the backend's data shows on screen.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;

import android.widget.ListView;
import android.widget.RadioButton;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.adapter.view.AllthechipsLawItem;
import cn.welnotor.android.lawyer.entity.AlltheChips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 法律援助列表显示众筹项目和它们的状态；打开项目，支持它（支付做不到）；点律师报价一行打开这位律师的主页 */
@RunWith(RobolectricTestRunner.class)
public class AlltheChipsIndexActivityTest {

	@Test
	public void listsAidProjects() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(AlltheChipsIndexActivity.class).setup().get();
		Screens.waitFor(a, "农民工讨薪援助");
		String screen = Screens.describe(a);
		assertTrue(screen.contains("法律援助"));
		assertTrue(screen.contains("为二十名工人追讨欠薪"));
		assertTrue(screen.contains("援助中"));
		// 列表头（横幅）加两个项目
		assertEquals(3, ((ListView) a.findViewById(R.id.lv_zhongchou)).getAdapter().getCount());
	}

	/** 打开项目看到它的内容；选"5元"付 5 元，用支付宝付：付款单开出，支付做不到，显示支付失败 */
	@Test
	public void openAndSupportProject() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(AlltheChipsIndexActivity.class).setup().get();
		Screens.waitFor(a, "农民工讨薪援助");
		// Tapping the project's row starts its detail activity, which Screens.next then opens.
		MainActivityTest.row(a, "农民工讨薪援助");
		Activity detail = Screens.next(a);
		Screens.waitFor(detail, "目标金额：500000元");
		assertTrue(Screens.describe(detail).contains("河南郑州"));
		Screens.tap(detail, R.id.bt_chips_support);
		Activity money = Screens.next(detail);
		assertTrue(Screens.describe(money).contains("2元"));
		Screens.click(money, "5元");
		Screens.tap(money, R.id.bt_next);
		// Taken off the queue without opening it, so the money extra can be checked first: 5 for
		// the chosen option.
		Intent toPay = shadowOf(money).getNextStartedActivity();
		assertEquals(5, toPay.getIntExtra("money", 0));
		// Opened by hand, because the intent was already taken off the queue above.
		Activity pay = Screens.open(toPay);
		((RadioButton) pay.findViewById(R.id.paymentway_rg_rb_zhifubao)).setChecked(true);
		Screens.tap(pay, R.id.paymentway_bt_ok);
		// Waits for the failure text on the payment screen.
		Screens.waitFor(pay, "支付失败");
	}

	/** 张明看项目的律师报价：点李诗的报价一行，打开的是李诗的主页，不是看的人自己的 */
	@Test
	public void offerRowOpensItsLawyer() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(AlltheChipsIndexActivity.class).setup().get();
		// LawyerOffers is an inner class, so it needs an enclosing AlltheChips instance.
		AlltheChips.LawyerOffers offer = new AlltheChips().new LawyerOffers();
		offer.setLawyerId(10102);
		offer.setLawyerOffer(1500);
		// The row is built from the offer data alone, with no list behind it.
		AllthechipsLawItem row = new AllthechipsLawItem(a);
		row.setData(offer);
		row.performClick();
		Activity page = Screens.next(a);
		MainActivityTest.see(page, "李诗");
		// The screen dump serves as the failure message.
		assertTrue(Screens.describe(page), !Screens.describe(page).contains("张明"));
	}
}
