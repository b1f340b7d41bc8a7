/*
 * Drives the lawyer app's service-order screens in Robolectric on a tall h1600dp display; some
 * tests override this with a phone size. Most tests enter through orders(), which logs in, opens
 * the workbench and returns the order list. state() and the reflection-based popup() then work the
 * list's filter popups through their private field names, and Screens.next moves on to each
 * activity the list starts. Detail, delivery, refund, mediation and call screens are checked for
 * text, on-screen position and the resulting status changes. beside() and y() compare positions.
 */
package cn.welnotor.android.xorders.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.MyTreasureActivityTest;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.act.xin.MyBusinessActivity;
import cn.welnotor.android.lawyer.view.OrderTypePop;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.lawyer.view.OtherTalkPop;
import cn.welnotor.android.lawyer.view.RequestPlatform;
import cn.welnotor.android.oneservice.act.PingJiaActivity;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.optimize.customview.LimitEditText;
import cn.welnotor.android.oneservice.view.PickView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 工作台"服务订单" → 我的订单：只列出这位律师接下的订单及其状态；按状态、类型筛选；交付服务成果、服务完成；答复退款、申请平台调处；接下的闪电咨询再次致电 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

	/**
	 * The absent contract-drafting title is expected to belong to another lawyer. Checking the
	 * whole screen text, not one view, shows that no such row is rendered anywhere.
	 */
	@Test
	public void listsOwnOrders() {
		Activity orders = orders();
		assertTrue(orders instanceof MyOrderListActivity);
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		MainActivityTest.see(orders, "订单结束");
		assertTrue(!Screens.describe(orders).contains("股权转让合同起草"));
	}

	/**
	 * One long flow whose sections depend on each other. The type filter chosen first stays
	 * applied until it is reset further down, and the same order list activity is reused for every
	 * later filter and row tap.
	 */
	@Test
	public void filterDeliverCompleteRefundDispute() throws Exception {
		Activity orders = orders();
		MainActivityTest.see(orders, "房屋买卖合同审核");
		// 全部服务 → 合同审核，订单状态 → 服务中
		Screens.tap(orders, R.id.quanbufuwu1);
		// The type popup is read from the list's private selectPopwindow field. Its ListView is
		// kept so it can be clicked again later, when the filter is reset to all services.
		ListView types = popup(orders, "selectPopwindow").getContentView().findViewById(R.id.listview);
		// Waits until the type list holds more than one entry, so the loop below sees the loaded
		// options.
		Screens.waitUntil("types", () -> types.getCount() > 1);
		for (int i = 0; i < types.getCount(); i++) {
			if ("合同审核".equals(types.getItemAtPosition(i))) {
				// performItemClick with a null view passes the index as both position and id, so
				// the popup's item listener fires as it would for a real tap.
				types.performItemClick(null, i, i);
			}
		}
		state(orders, "服务中");
		// Filtering finishes asynchronously. Each poll idles 20 ms and then checks that the
		// loan-dispute order, which matches neither chosen filter, has dropped out.
		Screens.waitUntil("filtered", () -> {
			Screens.idle(20);
			return !Screens.describe(orders).contains("借款纠纷咨询意见书");
		});
		MainActivityTest.see(orders, "房屋买卖合同审核");

		// 交付服务成果，订单上列出；满了最短服务时间，服务完成
		MainActivityTest.row(orders, "房屋买卖合同审核");
		// The detail's intent is kept, so a fresh copy can be opened after the delivery.
		Activity detail = Screens.next(orders);
		MainActivityTest.see(detail, "服务中");
		Screens.click(detail, "交付服务成果");
		Activity deliver = Screens.next(detail);
		((LimitEditText) deliver.findViewById(R.id.et_de_results)).getEdit().setText("违约金条款过高，建议调整");
		MainActivityTest.see(deliver, "违约金条款过高，建议调整");
		Screens.tap(deliver, R.id.btn_next);
		// The delivery screen finishes itself once submission succeeds. Waiting for that before
		// reopening means the new detail loads after the submission.
		Screens.waitUntil("delivered", deliver::isFinishing);
		// A new detail activity is opened from the same intent, so its content, including the
		// submission time, is loaded after the delivery.
		Activity again = Screens.open(detail.getIntent());
		MainActivityTest.see(again, "提交时间");
		// On this screen btn_next is the completion step. It needs a dialog confirmation, after
		// which the status waits for the client to confirm.
		Screens.tap(again, R.id.btn_next);
		Screens.clickInDialog("确定");
		MainActivityTest.see(again, "服务完成尚待确认");

		// 退款申请中的订单：拒绝退款转入退款协商中，同意退款后订单结束
		Screens.tap(orders, R.id.quanbufuwu1);
		for (int i = 0; i < types.getCount(); i++) {
			if ("全部服务".equals(types.getItemAtPosition(i))) {
				types.performItemClick(null, i, i);
			}
		}
		state(orders, "退款申请中");
		MainActivityTest.see(orders, "商铺租赁合同起草");
		MainActivityTest.row(orders, "商铺租赁合同起草");
		Activity refund = Screens.next(orders);
		// 50% corresponding to 150 yuan means the order's price is 300 yuan.
		MainActivityTest.see(refund, "申请退款比例及金额：50%（150元）");
		Screens.click(refund, "查看退款申请");
		// The refund reason opens in another activity, while refund stays open for the reject step
		// that follows.
		MainActivityTest.see(Screens.next(refund), "对服务数量不满");
		Screens.click(refund, "拒绝退款");
		Screens.clickInDialog("确定");
		MainActivityTest.see(refund, "您已拒绝客户的退款申请");
		// The list is not filtered again: the injury-compensation order is expected under the same
		// refund-requested filter, even though its detail shows refund processing.
		MainActivityTest.row(orders, "工伤赔偿咨询意见书");
		Activity agree = Screens.next(orders);
		MainActivityTest.see(agree, "退款处理中");
		Screens.click(agree, "同意退款");
		Screens.clickInDialog("确定");
		MainActivityTest.see(agree, "订单结束");
		MainActivityTest.see(agree, "退款金额:300元");

		// 退款协商中的订单申请平台调处，转入平台调处中
		state(orders, "退款协商中");
		MainActivityTest.see(orders, "劳动仲裁委托代理");
		MainActivityTest.row(orders, "劳动仲裁委托代理");
		Activity dispute = Screens.next(orders);
		MainActivityTest.see(dispute, "退款协商中");
		Screens.click(dispute, "申请平台调处");
		Activity apply = Screens.next(dispute);
		// Both text fields of the mediation form are filled before bt_cancelorder_ok submits it.
		Screens.type(apply, R.id.shenqingshiyou, "客户已收到仲裁申请书");
		Screens.type(apply, R.id.goutongqingkuang, "客户拒绝协商");
		Screens.tap(apply, R.id.bt_cancelorder_ok);
		MainActivityTest.see(apply, "申请平台调处成功！");
		// The status change is seen on a detail reopened from its intent, not on the old instance.
		MainActivityTest.see(Screens.open(dispute.getIntent()), "平台调处中");
	}

	/** 退款申请中"另行协商"的弹层：点"取消"当即关上；点"确定"发出协商，等服务器答复时弹层还开着 */
	@Test
	public void negotiationPopupButtons() {
		Activity orders = orders();
		// The popup is built directly with an order number instead of through the refund screen,
		// and is centred on the list's decor view.
		OtherTalkPop cancel = new OtherTalkPop(orders, "OSS202410005");
		cancel.showAtLocation(orders.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		cancel.getContentView().findViewById(R.id.quxiaoxieshang).performClick();
		assertFalse(cancel.isShowing());
		OtherTalkPop confirm = new OtherTalkPop(orders, "OSS202410005");
		confirm.showAtLocation(orders.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		confirm.getContentView().findViewById(R.id.quedingxieshang).performClick();
		// Checked straight after the click, without idling the looper.
		assertTrue(confirm.isShowing());
	}

	/** 申请平台调处：填到一半离开再回来（如去选图片），界面照旧，填的字还在 */
	@Test
	public void mediationSurvivesLeavingAndReturning() {
		LoginActivityTest.login("13800000001", "abc123");
		// The screen is built directly with an orderNo extra after logging in, skipping the order
		// list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPlatform.class).putExtra("orderNo", "ESE202410006");
		ActivityController<RequestPlatform> apply = Robolectric.buildActivity(RequestPlatform.class, intent).setup();
		Screens.type(apply.get(), R.id.shenqingshiyou, "客户已收到仲裁申请书");
		// Runs the callbacks for leaving and coming back on the same instance, with no recreation,
		// so the typed text must survive that sequence.
		apply.pause().stop().restart().start().resume();
		MainActivityTest.see(apply.get(), "客户已收到仲裁申请书");
		assertTrue(!apply.get().isFinishing());
	}

	/** 我的业务：先只列一键委托律师的订单；订单类型选"全部"后各类订单都列出来 */
	@Test
	public void myBusinessListsAllTypes() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity business = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyBusinessActivity.class));
		MainActivityTest.see(business, "劳动仲裁委托代理");
		assertTrue(!Screens.describe(business).contains("离婚财产分割电话咨询"));
		Screens.tap(business, R.id.dingdanleixing1);
		// The type picker is taken as the latest popup window Robolectric recorded for the
		// application.
		OrderTypePop types = (OrderTypePop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Sets the picker's public order field directly instead of scrolling its wheel, then
		// presses confirm.
		types.order = "全部";
		types.getContentView().findViewById(R.id.confirmpicker).performClick();
		MainActivityTest.see(business, "离婚财产分割电话咨询");
	}

	/**
	 * A lightning-consultation row opens LightingCallDetialAcrivity, and tapping btn_zhidian must
	 * start an activity whose data is a tel: URI.
	 */
	@Test
	public void callOwnLightningOrderAgain() {
		Activity orders = orders();
		MainActivityTest.see(orders, "离婚财产分割电话咨询");
		MainActivityTest.row(orders, "离婚财产分割电话咨询");
		Activity call = Screens.next(orders);
		assertTrue(call instanceof LightingCallDetialAcrivity);
		MainActivityTest.see(call, "LNO202411010");
		Screens.tap(call, R.id.btn_zhidian);
		// The call starts asynchronously. It is polled with peekNextStartedActivity, which leaves
		// the intent queued, and then taken with getNextStartedActivity.
		Screens.waitUntil("calling", () -> shadowOf(call).peekNextStartedActivity() != null);
		assertEquals("tel:13900000011", shadowOf(call).getNextStartedActivity().getDataString());
	}

	/** 手机屏幕上：电话咨询订单的状态、客户和私信、订单编号在屏内，致电在底部 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneCallOrderInReach() {
		Activity orders = orders();
		MainActivityTest.see(orders, "离婚财产分割电话咨询");
		MainActivityTest.row(orders, "离婚财产分割电话咨询");
		Activity call = Screens.next(orders);
		MainActivityTest.see(call, "LNO202411010");
		for (int id : new int[] {R.id.tv_order_state, R.id.textView, R.id.iv_send_mail, R.id.tv_layer_xuqiu, R.id.tv_order_number, R.id.btn_zhidian}) {
			Screens.onScreen(call, call.findViewById(id));
		}
		View zhidian = call.findViewById(R.id.btn_zhidian);
		int[] at = new int[2];
		zhidian.getLocationOnScreen(at);
		// The call button's bottom edge must pass three quarters of the window height. For
		// example, a 1440 px decor view needs the bottom past 1080 px.
		assertTrue("致电 at " + at[1], at[1] + zhidian.getHeight() > call.getWindow().getDecorView().getHeight() * 3 / 4);
	}

	/** 手机屏幕上：订单状态选择轮在底部（上面露出变暗的列表）；结束的订单在屏内显示状态，只有它有删除订单，没有继续通话；点加好友，请求发出后写着已加好友，加载圈收起 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneStatePickerAndEndedOrder() throws Exception {
		Activity orders = orders();
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		Screens.tap(orders, R.id.dingdanstate1);
		View root = popup(orders, "statepop").getContentView();
		// Idling 100 ms lets the popup lay out before any positions are read.
		Screens.idle(100);
		View panel = root.findViewById(R.id.pickerlinear);
		assertTrue(panel.getTop() > root.getHeight() / 2);
		// The wheel panel ends exactly at the popup's bottom.
		assertEquals(root.getHeight(), panel.getBottom());
		// Closing the popup lets the row tap below reach the list.
		popup(orders, "statepop").dismiss();

		MainActivityTest.row(orders, "借款纠纷咨询意见书");
		Activity ended = Screens.next(orders);
		MainActivityTest.see(ended, "订单结束");
		Screens.onScreen(ended, ended.findViewById(R.id.tv_order_state));
		Screens.onScreen(ended, ended.findViewById(R.id.btn_delect));
		assertEquals(View.GONE, ended.findViewById(R.id.continue_call_layout).getVisibility());

		TextView add = ended.findViewById(R.id.ivAddFriend);
		assertEquals("加好友", add.getText().toString());
		Screens.tap(ended, R.id.ivAddFriend);
		// Polled, because the label changes only after the request completes. A null
		// Screens.dialog() afterwards means no loading dialog is left open.
		Screens.waitUntil("已加好友", () -> "已加好友".contentEquals(add.getText()));
		Screens.idle(100);
		assertTrue(Screens.dialog() == null);
	}

	/** 手机屏幕上：创建时间的排序选项在底部、写着排序方式，选中的写在筛选栏；交付服务成果有标题，成果框、添加图片或文件都在提交之上；交付后点开这条成果，文字在屏内，没有不做事的查看需求 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneSortDeliverAndResult() throws Exception {
		Activity orders = orders();
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		Screens.tap(orders, R.id.chuangjianshijian1);
		// The sort popup is read from the private distencepop field.
		View sort = popup(orders, "distencepop").getContentView();
		Screens.idle(100);
		TextView far = sort.findViewById(R.id.yuandaojin);
		// The far-to-near option must sit in the lower half of the popup content.
		assertTrue(far.getTop() > sort.getHeight() / 2);
		far.performClick();
		MainActivityTest.see(orders, "由远到近");

		state(orders, "服务中");
		MainActivityTest.see(orders, "房屋赠与合同起草");
		MainActivityTest.row(orders, "房屋赠与合同起草");
		Activity detail = Screens.next(orders);
		Screens.click(detail, "交付服务成果");
		Activity deliver = Screens.next(detail);
		Screens.onScreen(deliver, Screens.find(deliver.getWindow().getDecorView(), "交付服务成果"));
		TextView add = deliver.findViewById(R.id.baocuntupianimg);
		assertTrue(add.getText().length() > 0);
		View result = deliver.findViewById(R.id.et_de_results);
		View submit = deliver.findViewById(R.id.btn_next);
		for (View v : new View[] {result, add, submit}) {
			Screens.onScreen(deliver, v);
		}
		// Vertical order is compared by top y: result box, then the add-image-or-file text, then
		// submit.
		assertTrue(y(result) < y(add) && y(add) < y(submit));
		((LimitEditText) result).getEdit().setText("赠与合同已起草，注明房产过户费用由受赠人承担");
		Screens.tap(deliver, R.id.btn_next);
		Screens.waitUntil("delivered", deliver::isFinishing);

		Activity again = Screens.open(detail.getIntent());
		MainActivityTest.see(again, "提交时间");
		ListView results = again.findViewById(R.id.servicelistview);
		// The delivered result is expected in the first row.
		results.performItemClick(results.getChildAt(0), 0, 0);
		Activity shown = Screens.next(again);
		MainActivityTest.see(shown, "赠与合同已起草，注明房产过户费用由受赠人承担");
		Screens.onScreen(shown, shown.findViewById(R.id.tv_layer_xuqiu));
		assertNull(Screens.find(shown.getWindow().getDecorView(), "查看需求"));
	}

	/** 手机屏幕上：申请退款信息的每个值都在自己的标签旁；退款附件一行在屏内，点它的"更多"弹出保存、分享、发送到邮箱 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneRefundInfoBesideLabels() throws Exception {
		Activity orders = orders();
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		// Filters to refund-requested orders so the private-loan order is listed.
		state(orders, "退款申请中");
		MainActivityTest.see(orders, "民间借贷咨询意见书");
		MainActivityTest.row(orders, "民间借贷咨询意见书");
		Activity refund = Screens.next(orders);
		Screens.click(refund, "查看退款申请");
		Activity info = Screens.next(refund);
		MainActivityTest.see(info, "沟通记录.doc");
		beside(info, "退款原因：", "对服务质量不满");
		// 50% coming to 100 yuan means a 200 yuan order.
		beside(info, "退款金额：", "退款 50% =100 元");
		beside(info, "具体说明：", "意见书内容过于简单");
		beside(info, "沟通情况：", "已微信沟通");
		Screens.onScreen(info, info.findViewById(R.id.file_set));
		Screens.tap(info, R.id.file_set);
		// The file's more-actions popup is the latest PopupWindow recorded for the application.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (String action : new String[] {"保存文件", "分享", "发送到邮箱", "取消"}) {
			assertTrue(action, Screens.find(pop, action) != null);
		}
	}

	/** 手机屏幕上：旧版的委托订单——合同审核的需求描述在标签旁，修改报价的输入框在底部那块里；结束的订单写着客户尚未评价，没有空的星，删除订单在屏内 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneOldOrderPanels() throws Exception {
		Activity orders = orders();
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		state(orders, "尚待选定付款");
		MainActivityTest.see(orders, "装修合同审核");
		MainActivityTest.row(orders, "装修合同审核");
		Activity review = Screens.next(orders);
		MainActivityTest.see(review, "尚待选定付款");
		beside(review, "需求描述：", "装修合同约定的工期和违约责任需要审核。");
		Screens.click(review, "修改报价");
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		Screens.idle(100);
		View field = sheet.findViewById(R.id.xiugaobaojia);
		// The price field must be a direct child of xiugaibaojialinear and must have been laid out
		// with a positive bottom.
		assertTrue(field.getParent() == sheet.findViewById(R.id.xiugaibaojialinear) && field.getBottom() > 0);
		// That block must begin in the lower half of the sheet.
		assertTrue(sheet.findViewById(R.id.xiugaibaojialinear).getTop() > sheet.getHeight() / 2);

		state(orders, "订单结束");
		MainActivityTest.see(orders, "房屋租赁纠纷委托");
		MainActivityTest.row(orders, "房屋租赁纠纷委托");
		Activity ended = Screens.next(orders);
		MainActivityTest.see(ended, "客户尚未评价");
		// isShown is false when the rating bar or any of its ancestors is not visible, so no empty
		// stars are drawn.
		assertTrue(!ended.findViewById(R.id.rb_attitude).isShown());
		Screens.reachable(ended, R.id.deleteorder);
	}

	/** 律师回复客户的评价：输入框里写下的字看得见，不是全透明的 */
	@Test
	public void appraisalReplyTextShows() {
		LoginActivityTest.login("13800000001", "abc123");
		// An empty OrderAppraiseBean passed as the Appraise extra is enough to open the reply
		// screen.
		Activity reply = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PingJiaActivity.class)
				.putExtra("Appraise", new OneServiceDetialBean.OrderAppraiseBean()));
		EditText edit = ((LimitEditText) reply.findViewById(R.id.serviceeditext)).getEdit();
		edit.setText("感谢您的认可");
		// An alpha of 0 would mean fully transparent text.
		assertNotEquals(0, Color.alpha(edit.getCurrentTextColor()));
	}

	/** 标签 label 后紧跟着 value，两者在同一行 */
	private static void beside(Activity a, String label, String value) {
		View root = a.getWindow().getDecorView();
		List<String> shown = Screens.texts(root);
		// The value's index must be the label's index plus one; the text list is used as the
		// failure message. indexOf finds first occurrences, so a missing label (-1) passes only if
		// the value comes first.
		assertEquals(shown.toString(), shown.indexOf(label) + 1, shown.indexOf(value));
		// Equal screen tops mean the two views share a row.
		assertEquals(y(Screens.find(root, label)), y(Screens.find(root, value)));
	}

	/**
	 * Top edge of v in screen coordinates, taken from the second element of getLocationOnScreen.
	 */
	private static int y(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}

	/** 张明登录，从工作台打开服务订单 */
	public static Activity orders() {
		Activity main = MainActivityTest.main("13800000001");
		Screens.click(main, "工作台");
		MainActivityTest.row(main, "服务订单");
		return Screens.next(main);
	}

	/** 订单状态：把选择轮拨到 label，点确认 */
	private static void state(Activity orders, String label) throws Exception {
		Screens.tap(orders, R.id.dingdanstate1);
		OrderStatePop states = (OrderStatePop) popup(orders, "statepop");
		PickView picker = states.getContentView().findViewById(R.id.ordertypepicker);
		// Waits until the popup's list has loaded and contains the label.
		Screens.waitUntil("states", () -> states.list.contains(label));
		// One wheel row is taken as twice 16sp in pixels. At xhdpi with default font scale that is
		// 2 × 32 = 64 px.
		float row = 2 * android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 16, orders.getResources().getDisplayMetrics());
		// The first drag goes down by the whole list's height to push the wheel past its start;
		// the second goes up by the label's index in rows. For example, 6 states with the label at
		// index 2 and 64 px rows give +384 and then −128.
		for (float dy : new float[]{row * states.list.size(), -row * states.list.indexOf(label)}) {
			// Each drag is a down at (0,0), a move to (0,dy) and an up there, fed straight to the
			// picker's onTouchEvent.
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
		}
		states.getContentView().findViewById(R.id.confirmpicker).performClick();
		// The chosen label then shows in the filter bar.
		MainActivityTest.see(orders, label);
	}

	/**
	 * Reads a private PopupWindow field of MyOrderListActivity by name through reflection. A
	 * renamed field throws NoSuchFieldException.
	 */
	private static PopupWindow popup(Activity a, String field) throws Exception {
		Field f = MyOrderListActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		return (PopupWindow) f.get(a);
	}
}
