package cn.welnotor.android.xorders.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.MyTreasureActivityTest;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.oneservice.optimize.customview.LimitEditText;
import cn.welnotor.android.oneservice.view.PickView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13：工作台"服务订单" → 我的订单：只列出这位律师接下的订单及其状态；按状态、类型筛选；交付服务成果、服务完成；答复退款、申请平台调处；接下的闪电咨询再次致电 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

	@Test
	public void listsOwnOrders() {
		Activity orders = orders();
		assertTrue(orders instanceof MyOrderListActivity);
		MainActivityTest.see(orders, "借款纠纷咨询意见书");
		MainActivityTest.see(orders, "订单结束");
		assertTrue(!Screens.describe(orders).contains("股权转让合同起草"));
	}

	@Test
	public void filterDeliverCompleteRefundDispute() throws Exception {
		Activity orders = orders();
		MainActivityTest.see(orders, "房屋买卖合同审核");
		// 全部服务 → 合同审核，订单状态 → 服务中
		Screens.tap(orders, R.id.quanbufuwu1);
		ListView types = popup(orders, "selectPopwindow").getContentView().findViewById(R.id.listview);
		Screens.waitUntil("types", () -> types.getCount() > 1);
		for (int i = 0; i < types.getCount(); i++) {
			if ("合同审核".equals(types.getItemAtPosition(i))) {
				types.performItemClick(null, i, i);
			}
		}
		state(orders, "服务中");
		Screens.waitUntil("filtered", () -> {
			Screens.idle(20);
			return !Screens.describe(orders).contains("借款纠纷咨询意见书");
		});
		MainActivityTest.see(orders, "房屋买卖合同审核");

		// 交付服务成果，订单上列出；满了最短服务时间，服务完成
		MainActivityTest.row(orders, "房屋买卖合同审核");
		Activity detail = Screens.next(orders);
		MainActivityTest.see(detail, "服务中");
		Screens.click(detail, "交付服务成果");
		Activity deliver = Screens.next(detail);
		((LimitEditText) deliver.findViewById(R.id.et_de_results)).getEdit().setText("违约金条款过高，建议调整");
		MainActivityTest.see(deliver, "违约金条款过高，建议调整");
		Screens.tap(deliver, R.id.btn_next);
		Screens.waitUntil("delivered", deliver::isFinishing);
		Activity again = Screens.open(detail.getIntent());
		MainActivityTest.see(again, "提交时间");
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
		MainActivityTest.see(refund, "申请退款比例及金额：50%（150元）");
		Screens.click(refund, "查看退款申请");
		MainActivityTest.see(Screens.next(refund), "对服务数量不满");
		Screens.click(refund, "拒绝退款");
		Screens.clickInDialog("确定");
		MainActivityTest.see(refund, "您已拒绝客户的退款申请");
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
		Screens.type(apply, R.id.shenqingshiyou, "客户已收到仲裁申请书");
		Screens.type(apply, R.id.goutongqingkuang, "客户拒绝协商");
		Screens.tap(apply, R.id.bt_cancelorder_ok);
		MainActivityTest.see(apply, "申请平台调处成功！");
		MainActivityTest.see(Screens.open(dispute.getIntent()), "平台调处中");
	}

	@Test
	public void callOwnLightningOrderAgain() {
		Activity orders = orders();
		MainActivityTest.see(orders, "离婚财产分割电话咨询");
		MainActivityTest.row(orders, "离婚财产分割电话咨询");
		Activity call = Screens.next(orders);
		assertTrue(call instanceof LightingCallDetialAcrivity);
		MainActivityTest.see(call, "LNO202411010");
		Screens.tap(call, R.id.btn_zhidian);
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
		Screens.idle(100);
		View panel = root.findViewById(R.id.pickerlinear);
		assertTrue(panel.getTop() > root.getHeight() / 2);
		assertEquals(root.getHeight(), panel.getBottom());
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
		Screens.waitUntil("已加好友", () -> "已加好友".contentEquals(add.getText()));
		Screens.idle(100);
		assertTrue(Screens.dialog() == null);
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
		Screens.waitUntil("states", () -> states.list.contains(label));
		float row = 2 * android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 16, orders.getResources().getDisplayMetrics());
		for (float dy : new float[]{row * states.list.size(), -row * states.list.indexOf(label)}) {
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
			picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
		}
		states.getContentView().findViewById(R.id.confirmpicker).performClick();
		MainActivityTest.see(orders, label);
	}

	private static PopupWindow popup(Activity a, String field) throws Exception {
		Field f = MyOrderListActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		return (PopupWindow) f.get(a);
	}
}
