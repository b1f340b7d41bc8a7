/*
 * Feeds orders built by order() into one UserOrderInfoLayout and reads back the option button and
 * the price, count, hint and service-time texts. A row that is not visible reads as null, so each
 * assertion compares a string or null. Each test calls setData several times on the same layout,
 * so a field shown for one order must be cleared or replaced for the next.
 */
package cn.welnotor.android.lawyer.view.order;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.entity.order.LawyerOrdMap;
import cn.welnotor.android.lawyer.entity.order.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 委托订单详情：订单状态决定操作按钮和价格说明 */
@RunWith(RobolectricTestRunner.class)
public class UserOrderInfoLayoutTest {
	/**
	 * Created fresh before each test on a BaseActivity.
	 */
	private UserOrderInfoLayout v;

	@Before
	public void setUp() {
		v = new UserOrderInfoLayout(Robolectric.buildActivity(BaseActivity.class).setup().get());
	}

	/**
	 * Builds a minimal order with the given state and param ids, a cost of 5000, an expiry date,
	 * and a lawyer list holding one empty LawyerOrdMap.
	 */
	private static AppOrderViewVo order(int state, String param) {
		AppOrderViewVo d = new AppOrderViewVo();
		d.setOrdStateId(state);
		d.setOrdParamId(param);
		d.setCost(5000);
		d.setExpireDate("2030-01-01");
		LawyerOrdMap me = new LawyerOrdMap();
		d.setLawyerList(Arrays.asList(me));
		return d;
	}

	/** 按钮文字；整行隐藏时为 null */
	private String button(AppOrderViewVo d) {
		v.setData(d);
		if (v.findViewById(R.id.rl_order_option).getVisibility() != View.VISIBLE) {
			return null;
		}
		return ((TextView) v.findViewById(R.id.btn_order_option)).getText().toString();
	}

	/** 行 row 显示时 id 的文字，否则 null */
	private String text(int row, int id) {
		return v.findViewById(row).getVisibility() == View.VISIBLE ? ((TextView) v.findViewById(id)).getText().toString() : null;
	}

	@Test
	public void optionButtonFollowsState() {
		// In state 3 there is no button unless a direct lawyer is set; with one set, it reads
		// 订单报价. States 4, 1 and 14 offer edit buttons. States 5 and 2 show no button row.
		assertNull(button(order(3, "CDD")));
		AppOrderViewVo direct = order(3, "CDD");
		direct.setDirectLawyer("L1");
		assertEquals("订单报价", button(direct));
		assertEquals("修改报价", button(order(4, "CDD")));
		assertEquals("修改价格", button(order(1, "CDD")));
		assertEquals("修改价格", button(order(14, "CDD")));
		assertNull(button(order(5, "CDD")));
		// An instalment order in state 16 shows 修改余款 while sumCost (2000) is below cost (5000).
		// The row hides once sumCost equals cost at 5000.
		AppOrderViewVo inst = order(16, "CDD");
		inst.setIsInstalment(1);
		inst.setSumCost(2000);
		assertEquals("修改余款", button(inst));
		inst.setSumCost(5000);
		assertNull(button(inst));
		assertNull(button(order(2, "CDD")));
	}

	@Test
	public void priceInfoAndHints() {
		// Param CDC with a range of 500, three responders, and this lawyer's price of 1000 with
		// 300 initial pay. The price text must name both the range and the quote, the count row
		// shows 3人, and the hint starts with the expiry date.
		AppOrderViewVo d = order(4, "CDC");
		d.setPriceRangeId("500");
		d.setResponseUserNum("3");
		LawyerOrdMap me = new LawyerOrdMap();
		me.setPrice("1000");
		me.setInitalPay("300");
		d.setLawyerObj(me);
		v.setData(d);
		String price = text(R.id.tv_price_info, R.id.tv_price_info);
		assertTrue(price, price.contains("用户选择的价格区间500元以下") && price.contains("我的报价:总价款1000元首付款300元"));
		assertEquals("3人", text(R.id.ll_count, R.id.tv_count));
		assertTrue(text(R.id.ll_hint, R.id.tv_hint).startsWith("用户须于2030-01-01前选定"));

		// The same state under param CDD with no prices gives 待协商 on both lines and hides the hint
		// row.
		v.setData(order(4, "CDD"));
		assertEquals("待协商\n我的报价:待协商", text(R.id.tv_price_info, R.id.tv_price_info));
		assertNull(text(R.id.ll_hint, R.id.tv_hint));

		// 已付款的订单：逐期列出应付与已付
		d = order(5, "PPS");
		Payment due = new Payment();
		due.setPlatformState(0);
		due.setCost(2000);
		Payment paid = new Payment();
		paid.setPlatformState(1);
		paid.setCost(3000);
		paid.setCreateDate("2024-05-01");
		// The paid payment (platformState 1) is listed first with its date. The due payment
		// (platformState 0) follows as this period's amount. Both come under the 5000 total, and
		// the count row is hidden.
		d.setPaymentList(Arrays.asList(paid, due));
		d.setEnd("2024-06-01");
		v.setData(d);
		assertEquals("5000元\n已于2024-05-01\u00a0支付3000元\n本期应支付2000元", text(R.id.tv_price_info, R.id.tv_price_info));
		assertTrue(text(R.id.ll_service_time, R.id.tv_service_time).contains("不迟于2024-06-01提交服务成果"));
		assertNull(text(R.id.ll_count, R.id.tv_count));
	}
}
