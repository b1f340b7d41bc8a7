/*
 * Drives the order square in Robolectric as a logged-in lawyer. The static helpers log in, open
 * the square from the home screen and scroll its list to a named order, so each test can start
 * from that order's detail screen. The tests then check several flows: grabbing an order and
 * reopening it once taken, tender quotes limited to a price range, bidding and collecting on
 * entrusted orders, grabbing lightning calls, phone-sized layouts, and that a closed detail screen
 * is released from a static field. Tests share backing data. One grabs the labour-contract order,
 * so the others wait for a different order when the square opens. The tender quote gets edited,
 * and the lightning list is expected to be empty after a grab.
 */
package cn.welnotor.android.oneservice.act;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.act.xin.LightningCallOrderSquare;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.view.Order_stateListLinear;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.ItemView.OrderSquareItemView2;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;
import cn.welnotor.android.xorders.ui.TenderDetailAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页"订单广场" → 订单详情 → 立即接单；已被接走的订单再打开只提示已被抢；竞标订单报价；委托律师订单收藏、竞标报价；闪电咨询抢单；电话咨询立即致电 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class OrderSquareActivityTest {

	/** 以张明登录，从首页打开订单广场，等它列出 text */
	static Activity square(String text) {
		// Logs in as the first test account and taps the home screen's order square entry. Waiting
		// for a known text means the list has loaded before any caller reads rows.
		Activity main = MainActivityTest.main("13800000001");
		Screens.tap(main, R.id.order_park_parent);
		Activity square = Screens.next(main);
		MainActivityTest.see(square, text);
		return square;
	}

	/** 在订单广场里往下翻到 title 这一单，打开它的详情 */
	static Activity open(Activity square, String title) {
		// The pull-to-refresh wrapper holds the ListView. The loop selects rows one at a time,
		// idling 50 ms for layout, until the title shows in the screen description or the row
		// count runs out. If the title never appears, the see call below fails, not the loop.
		ListView orders = ((WelnoTorPullToRefresh) square.findViewById(R.id.list_order_square)).getListView();
		for (int i = 0; i < orders.getCount() && !Screens.describe(square).contains(title); i++) {
			orders.setSelection(i);
			Screens.idle(50);
		}
		MainActivityTest.see(square, title);
		// Tapping the row starts the detail screen, and next hands it back to the caller.
		MainActivityTest.row(square, title);
		return Screens.next(square);
	}

	/** 没登录时在订单广场点"登录"：登录页是等结果打开的，登录回来后列出订单 */
	@Test
	public void loginFromSquareLoadsOrdersOnReturn() {
		// Opened directly with no login, so the square shows its login button instead of orders.
		Activity square = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderSquareActivity.class));
		Screens.tap(square, R.id.bt_login);
		ShadowActivity.IntentForResult asked = shadowOf(square).getNextStartedActivityForResult();
		assertTrue("request code " + asked.requestCode, asked.requestCode >= 0); // 负的请求码收不到结果
		LoginActivityTest.login("13800000001", "abc123");
		// The result is delivered as RESULT_CANCELED, so the square must reload on return without
		// needing RESULT_OK.
		shadowOf(square).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		MainActivityTest.see(square, "股权转让合同起草");
	}

	@Test
	public void grabAnOrderThenItIsGone() {
		// Waits for the order this test grabs. After the grab it is in service, which is why the
		// other tests wait for a different order.
		Activity square = square("劳动合同审核");
		assertTrue(square instanceof OrderSquareActivity);
		MainActivityTest.row(square, "劳动合同审核");
		Activity detail = Screens.next(square);
		MainActivityTest.see(detail, "等待接单");
		Screens.click(detail, "立即接单");
		// Polls until the detail shows the in-service state. The detail then starts
		// OneServiceDetailActivity2, which the next lines check.
		Screens.waitUntil("in service", () -> Screens.describe(detail).contains("服务中"));
		Activity served = Screens.next(detail);
		assertEquals(OneServiceDetailActivity2.class, served.getClass());
		MainActivityTest.see(served, "恭喜您接单成功"); // 它读回订单后才弹出：等它弹过，下面读到的才是新的对话框

		// 列表没刷新时再点这一单：它已在服务中，只提示已被抢，没有接单按钮
		MainActivityTest.row(square, "劳动合同审核");
		Activity again = Screens.next(square);
		MainActivityTest.see(again, "该订单刚刚已被抢");
		assertTrue(!Screens.describe(again).contains("立即接单"));
	}

	/** 手机屏上：订单广场有标题、没有登录提示，一单是紧凑的一行，订单详情的状态、服务类型、需求、需求详情和立即接单都在屏内 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneShowsSquareAndOrderDetail() {
		Activity square = square("股权转让合同起草"); // 另一测试会接走"劳动合同审核"
		// Collects every text under the decor view. Because the user is logged in, the title must
		// be there and both login hints must be absent.
		List<String> shown = Screens.texts(square.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("订单广场") && !shown.contains("登录") && !shown.contains("登录后查看"));
		// 一单是紧凑的一行：类型和价格、标题、需求、地点和时间、抢，不到屏幕高度的三分之一
		View row = Screens.find(square.getWindow().getDecorView(), "股权转让合同起草");
		// Climbs from the title's TextView to the enclosing row view. At h720dp the row must be
		// shorter than a third of the window, about 240dp.
		while (!(row instanceof OrderSquareItemView2)) {
			row = (View) row.getParent();
		}
		assertTrue("row h " + row.getHeight(), row.getHeight() > 0 && row.getHeight() < square.getWindow().getDecorView().getHeight() / 3);
		MainActivityTest.row(square, "股权转让合同起草");
		Activity detail = Screens.next(square);
		MainActivityTest.see(detail, "等待接单");
		View root = detail.getWindow().getDecorView();
		// Each detail element must lie inside the 360x720dp screen without scrolling.
		for (String text : new String[] {"等待接单", "合同起草", "起草一份有限公司股权转让协议。", "需求详情", "立即接单"}) {
			Screens.onScreen(detail, Screens.find(root, text));
		}
	}

	/** 手机屏上：委托律师订单的竞标报价是底部一块，报价和初步意见各有标签；举报的六个原因都有字、只能选一个 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneBidAndReportSheets() {
		Activity bidding = open(square("股权转让合同起草"), "公司股东知情权纠纷委托");
		MainActivityTest.see(bidding, "竞标报价");
		Screens.click(bidding, "竞标报价");
		// The bid sheet is the application's most recent popup. The 100 ms idle lets it lay out
		// before any getTop is read.
		PopupWindow bid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View sheet = bid.getContentView();
		Screens.idle(100);
		for (String label : new String[] {"报价（元）", "初步意见"}) {
			assertTrue(label, Screens.find(sheet, label).getTop() >= 0);
		}
		// The price field's container must start below the first third of the sheet. For example,
		// if the sheet is 600 px tall, the container's top must be past 200 px.
		assertTrue(((View) sheet.findViewById(R.id.baojiaedittext).getParent()).getTop() > sheet.getHeight() / 3);
		bid.dismiss();

		Screens.click(bidding, "举报");
		View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// All six report reasons need text. Clicking the fifth and then the second shows that
		// checking one unchecks the others.
		int[] reasons = {R.id.RadioButton1, R.id.RadioButton2, R.id.RadioButton3, R.id.RadioButton4, R.id.RadioButton5, R.id.RadioButton6};
		for (int id : reasons) {
			assertTrue(((RadioButton) report.findViewById(id)).getText().length() > 0);
		}
		report.findViewById(R.id.RadioButton5).performClick();
		assertTrue(!((RadioButton) report.findViewById(R.id.RadioButton1)).isChecked());
		report.findViewById(R.id.RadioButton2).performClick();
		assertTrue(!((RadioButton) report.findViewById(R.id.RadioButton5)).isChecked());
	}

	@Test
	public void quoteOnTenderAndGrabLightningCall() {
		// Waits for the quote button text that tender rows carry.
		Activity square = square("去报价");
		// 律师合作（报价区间 1000~2000 元）：超出区间的报价不提交，区间内的列为我的报价
		MainActivityTest.row(square, "建设工程款纠纷");
		Activity tender = Screens.next(square);
		assertTrue(tender instanceof TenderDetailAct);
		MainActivityTest.see(tender, "律师尚未报价");
		Screens.click(tender, "提交报价");
		Activity reply = Screens.next(tender);
		// A quote of 3000 is outside the 1000~2000 range, so the reply screen stays open and shows
		// the range message. The 1500 quote below is accepted, and the screen finishes.
		Screens.type(reply, R.id.et_reply2_price, "3000");
		Screens.tap(reply, R.id.bt_reply2_submit);
		MainActivityTest.see(reply, "报价需在1000~2000元之间");
		Screens.type(reply, R.id.et_reply2_price, "1500");
		Screens.tap(reply, R.id.bt_reply2_submit);
		Screens.waitUntil("quote sent", reply::isFinishing);
		// Reopening the tender shows the quote formatted with one decimal (1500.0), the quoting
		// lawyer, and a count of one.
		MainActivityTest.row(square, "建设工程款纠纷");
		Activity again = Screens.next(square);
		MainActivityTest.see(again, "1500.0");
		MainActivityTest.see(again, "张明");
		MainActivityTest.see(again, "当前报价律师：1人");
		assertTrue(!Screens.describe(again).contains("暂无数据") && !Screens.describe(again).contains("查看中标律师"));
		// 已报过价：按钮成了修改报价，改成 1800
		Screens.click(again, "修改报价");
		((EditText) Screens.find(Screens.dialog().getWindow().getDecorView(), "1500")).setText("1800");
		// The edit dialog's field is found by its current text 1500. Confirming changes the shown
		// quote to 1800.0.
		Screens.clickInDialog("确定");
		MainActivityTest.see(again, "1800.0");

		// 委托律师（待竞标）的旧版详情（列表往下翻）
		((WelnoTorPullToRefresh) square.findViewById(R.id.list_order_square)).getListView().setSelection(4);
		MainActivityTest.see(square, "公司股东知情权纠纷委托");
		MainActivityTest.row(square, "公司股东知情权纠纷委托");
		Activity bidding = Screens.next(square);
		assertTrue(bidding instanceof NowTimefActivityOrderDetial);
		MainActivityTest.see(bidding, "ESE202411002");
		MainActivityTest.see(bidding, "竞标报价");
		// 收藏后再打开仍是已收藏；竞标报价后竞标人数为 1
		Screens.click(bidding, "收藏");
		MainActivityTest.see(bidding, "已收藏");
		Screens.click(bidding, "竞标报价");
		// The bid popup takes a price and a first opinion. bt_cancelorder_ok submits them, and the
		// detail reports success.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.baojiaedittext)).setText("3000");
		((EditText) pop.findViewById(R.id.firstreasonedittext)).setText("可代为起诉查阅账簿");
		pop.findViewById(R.id.bt_cancelorder_ok).performClick();
		MainActivityTest.see(bidding, "报价成功");
		// Starting a fresh detail from the same intent shows that the bid count and the collected
		// state come from the stored order, not from the old screen.
		Activity bid = Screens.open(bidding.getIntent());
		MainActivityTest.see(bid, "1人");
		MainActivityTest.see(bid, "已收藏");

		// 闪电咨询：列表和详情都有这一单，抢单后拨打客户电话，列表里不再有它
		Activity lightning = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LightningCallOrderSquare.class));
		MainActivityTest.see(lightning, "交通事故责任认定咨询");
		MainActivityTest.see(square, "交通事故责任认定咨询");
		MainActivityTest.row(square, "交通事故责任认定咨询");
		Activity call = Screens.next(square);
		assertTrue(call instanceof LightingCallDetialAcrivity);
		MainActivityTest.see(call, "LNO202411003");
		MainActivityTest.see(call, "等待接单");
		Screens.tap(call, R.id.btn_zhidian);
		// The grab has succeeded once btn_next becomes visible. A freshly opened lightning square
		// then has nothing to list.
		Screens.waitUntil("grabbed", () -> call.findViewById(R.id.btn_next).getVisibility() == android.view.View.VISIBLE);
		Activity fresh = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LightningCallOrderSquare.class));
		MainActivityTest.see(fresh, "暂无订单");
	}

	/** 手机屏上：版本 2 的电话咨询（等待接单）→ 订单详情 → 立即致电：抢到后弹出接通客户电话的倒计时，带平台的呼叫号码 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneCallOrderShowsCallDialog() {
		// The phone-call order opens OneServiceDetailActivity, not the version 2 detail used for
		// grabbed orders.
		Activity detail = open(square("股权转让合同起草"), "劳务费拖欠电话咨询");
		assertEquals(OneServiceDetailActivity.class, detail.getClass());
		MainActivityTest.see(detail, "立即致电");
		Screens.click(detail, "立即致电");
		MainActivityTest.see(detail, "正在为您接通客户电话，请留意来电");
		// The call dialog's texts must include the platform calling number.
		List<String> shown = Screens.texts(Screens.dialog().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("010-60000016"));
	}

	/** 手机屏上：律师合作订单的详情是一页能滚动的：标题、需求、价格区间、订单编号和报价律师数；提交报价在底部 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneTenderDetailScrolls() {
		Activity tender = open(square("去报价"), "建设工程款纠纷");
		MainActivityTest.see(tender, "当前报价律师：");
		// Each listed view must be reachable by scrolling the detail page.
		Screens.reachable(tender, R.id.consult_reply_title, R.id.consult_reply_explain_content, R.id.price_section, R.id.order_sn_num, R.id.tv_answer_num);
		View submit = tender.findViewById(R.id.lawyer_quotation_tv_submit);
		Screens.onScreen(tender, submit);
		int[] at = new int[2];
		// The submit button's on-screen y must lie in the bottom quarter. On a 720dp window that
		// means below 540dp.
		submit.getLocationOnScreen(at);
		assertTrue("提交报价 at " + at[1], at[1] > tender.getWindow().getDecorView().getHeight() * 3 / 4);
	}

	/** 委托律师订单的详情（带订单动态）关掉以后，订单动态不再拿着这个界面 */
	@Test
	public void closedOrderDetailIsLetGo() {
		Activity square = square("股权转让合同起草");
		open(square, "公司股东知情权纠纷委托");
		MainActivityTest.row(square, "公司股东知情权纠纷委托");
		// The detail's start intent is read from the square's shadow, or from the application's
		// shadow if the square has none. The detail is rebuilt with a controller so the test can
		// drive it through pause, stop and destroy.
		Intent started = shadowOf(square).getNextStartedActivity();
		ActivityController<NowTimefActivityOrderDetial> c = Robolectric.buildActivity(NowTimefActivityOrderDetial.class,
				started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		MainActivityTest.see(c.get(), "ESE202411002");
		// Shows that the order timeline is expanded, which is the state that uses
		// Order_stateListLinear.
		MainActivityTest.see(c.get(), "收起");
		c.pause().stop().destroy();
		// After destroy, the static mcontext field must no longer hold the detail screen.
		assertNull(ReflectionHelpers.getStaticField(Order_stateListLinear.class, "mcontext"));
	}
}
