/*
 * Binds orders to one OrderSquareItemView2 and checks the badge, the price and which texts show.
 * Order type and state decide the badge. stateEx and orderVersion can also turn an open order into
 * taken. Cost is given in cents and shown in yuan. Each test rebinds the same view, so fields from
 * the earlier order must be reset.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 服务广场的订单行：订单状态决定"抢/去报价/已被抢/只给你"，金额按分显示 */
@RunWith(RobolectricTestRunner.class)
public class OrderSquareItemView2Test {
	private Activity a;
	private OrderSquareItemView2 v;

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(Activity.class).setup().get();
		v = new OrderSquareItemView2(a);
	}

	/**
	 * Cost 12345 is in cents and should show as ¥123.45.
	 */
	private static OneServiceSquareItemBean order(int type, int state, boolean me) {
		OneServiceSquareItemBean d = new OneServiceSquareItemBean();
		d.setTypeId(type);
		d.setStateId(state);
		d.setMe(me);
		d.setCost(12345);
		return d;
	}

	/** 显示着的角标：抢单按钮的文字，"taken" 或 "mine" */
	private String badge(OneServiceSquareItemBean d) {
		v.setData(d, 0);
		// item_tv_state1 is checked first, so a row that showed both markers would count as taken.
		if (v.findViewById(R.id.item_tv_state1).getVisibility() == View.VISIBLE) {
			return "taken";
		}
		if (v.findViewById(R.id.item_tv_state).getVisibility() == View.VISIBLE) {
			return "mine";
		}
		return ((TextView) v.findViewById(R.id.item_tv_state2)).getText().toString();
	}

	private String price() {
		return ((TextView) v.findViewById(R.id.iv_price_oneservice)).getText().toString();
	}

	@Test
	public void badgeFollowsState() {
		// For type 8, state 44 is open, or mine when me is true. States 39 and 45 are taken, even
		// when me is true. Type 5 state 31 shows 竞标.
		assertEquals("抢", badge(order(8, 44, false)));
		assertEquals("mine", badge(order(8, 44, true)));
		assertEquals("taken", badge(order(8, 39, true)));
		assertEquals("taken", badge(order(8, 45, false)));
		assertEquals("竞标", badge(order(5, 31, false)));
		assertEquals("抢", badge(order(6, 36, false)));
		// Type 6 state 36 is open, but the same order with orderVersion 2 counts as taken.
		OneServiceSquareItemBean v2 = order(6, 36, false);
		v2.setOrderVersion(2);
		assertEquals("taken", badge(v2));
		assertEquals("去报价", badge(order(42, 56, false)));
		assertEquals("taken", badge(order(43, 58, false)));
		// For type 44 state 36, stateEx 0 shows 抢, 1 shows 稍后可抢, and 2 shows the order as taken.
		OneServiceSquareItemBean call = order(44, 36, false);
		assertEquals("抢", badge(call));
		call.setStateEx(1);
		assertEquals("稍后可抢", badge(call));
		call.setStateEx(2);
		assertEquals("taken", badge(call));
	}

	@Test
	public void takenRowOpensNothing() {
		// Type 8 state 55 is taken, and clicking a taken row must start no activity.
		badge(order(8, 55, false));
		v.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void priceInYuan() {
		badge(order(8, 44, false));
		// 12345 cents gives ¥123.45, and 5000 cents gives ¥50 with no decimals.
		assertEquals("¥123.45", price());
		OneServiceSquareItemBean d = order(8, 44, false);
		d.setCost(5000);
		badge(d);
		assertEquals("¥50", price());
		// For type 42 the range comes from OrderBidding. With no limits it shows 不限; maxPrice
		// 200000 cents shows the upper end as 2000. Type 43 shows 尚待律师报价 instead.
		d = order(42, 56, false);
		OneServiceSquareItemBean.OrderBidding b = new OneServiceSquareItemBean.OrderBidding();
		d.setOrderBidding(b);
		badge(d);
		assertEquals("不限", price());
		b.setMaxPrice(200000);
		badge(d);
		assertEquals("¥ 不限 - 2000", price());
		d.setTypeId(43);
		badge(d);
		assertEquals("尚待律师报价", price());
	}

	/** 先显示一条只有语音需求的订单，再在同一行显示律师合作订单：需求和事项都显示，语音条不再显示 */
	@Test
	public void biddingRowAfterVoiceRowShowsItsText() {
		// Giving the first order an audio URI and length makes the voice bar appear. The second
		// binding must then hide it and show the requirement and matter texts.
		OneServiceSquareItemBean voice = order(8, 44, false);
		voice.setAudioUri("voice/1.mp3");
		voice.setAudioLength(20);
		badge(voice);
		OneServiceSquareItemBean d = order(42, 56, false);
		OneServiceSquareItemBean.OrderBidding b = new OneServiceSquareItemBean.OrderBidding();
		b.setRequirement("需要有建设工程经验的律师");
		b.setMatter("工程款纠纷合作");
		d.setOrderBidding(b);
		badge(d);
		assertEquals(View.VISIBLE, v.findViewById(R.id.item_tv_message).getVisibility());
		assertEquals("需要有建设工程经验的律师", ((TextView) v.findViewById(R.id.item_tv_message)).getText().toString());
		assertEquals(View.VISIBLE, v.findViewById(R.id.item_tv_choose).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.yuyin_rl).getVisibility());
	}
}
