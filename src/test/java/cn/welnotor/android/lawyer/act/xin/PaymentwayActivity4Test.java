package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.List;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MyTreasureActivity;
import cn.welnotor.android.lawyer.act.pay.PayPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.unionpay.uppay.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 充值 50 元，余额抵扣 20 元，其余用支付宝付：支付做不到，显示支付失败，余额不变 */
@RunWith(RobolectricTestRunner.class)
public class PaymentwayActivity4Test {

	@Test
	public void topUpPaymentFails() {
		LoginActivityTest.login("13800000001", "abc123");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PaymentwayActivity4.class)
				.putExtra("money", "50").putExtra("type", "1");
		Activity pay = Screens.open(in);
		Screens.waitFor(pay, "1288.5元");
		Screens.type(pay, R.id.et_pay_general_input_money, "20");
		Screens.waitFor(pay, "30.00");
		((RadioButton) pay.findViewById(R.id.paymentway_rg_rb_zhifubao)).setChecked(true);
		Screens.tap(pay, R.id.paymentway_bt_ok);
		try {
			Screens.waitUntil("pay screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
		} catch (AssertionError e) {
			throw new AssertionError(Screens.describe(pay), e);
		}
		Activity price = Screens.next(pay);
		assertTrue(price instanceof PayPriceActivity);
		Screens.waitFor(price, "30.00");
		((RadioButton) price.findViewById(R.id.paymentway_rg_rb_zhifubao)).setChecked(true);
		Screens.tap(price, R.id.submit_btn);
		Screens.waitFor(price, "支付失败");

		// 没有付款：余额还是原来的
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		Screens.waitFor(wealth, "1288.50");
	}

	/** 应付金额带角（打赏 50.5 元），余额抵扣 20：照样进支付宝付其余的 30.5 元 */
	@Test
	public void decimalAmountWithBalanceDeduction() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity pay = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PaymentwayActivity4.class)
				.putExtra("money", "50.5").putExtra("type", "1"));
		Screens.waitFor(pay, "1288.5元");
		Screens.type(pay, R.id.et_pay_general_input_money, "20");
		Screens.waitFor(pay, "30.50");
		((RadioButton) pay.findViewById(R.id.paymentway_rg_rb_zhifubao)).setChecked(true);
		Screens.tap(pay, R.id.paymentway_bt_ok);
		Screens.waitUntil("pay screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
		assertTrue(Screens.next(pay) instanceof PayPriceActivity);
	}

	/** 银联：拿到流水号后进银联控件（付不了，支付失败）；建行：打开建行支付页；农行（余额抵扣 20）：打开农行支付页，付其余的 30 元 */
	@Test
	public void unionPayAndBankReachTheirGateways() {
		LoginActivityTest.login("13800000001", "abc123");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PaymentwayActivity4.class)
				.putExtra("money", "50").putExtra("type", "1");
		Activity pay = Screens.open(in);
		Screens.waitFor(pay, "1288.5元");
		Screens.tap(pay, R.id.ll_more);
		((RadioButton) pay.findViewById(R.id.paymentway_rg_rb_yinlian)).setChecked(true);
		Screens.tap(pay, R.id.paymentway_bt_ok);
		Screens.waitUntil("UnionPay", () -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent started = shadowOf(pay).peekNextStartedActivity();
		assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
		Activity up = Screens.next(pay);
		shadowOf(pay).receiveResult(started, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
		Screens.waitFor(pay, "支付失败！");

		Activity ccb = Screens.open(in);
		Screens.waitFor(ccb, "1288.5元");
		Screens.tap(ccb, R.id.ll_more);
		((RadioButton) ccb.findViewById(R.id.paymentway_rg_rb_jianhang)).setChecked(true);
		Screens.tap(ccb, R.id.paymentway_bt_ok);
		Screens.waitUntil("建行", () -> shadowOf(ccb).peekNextStartedActivity() != null);
		assertTrue(Screens.next(ccb) instanceof JianHangPay);

		Activity abc = Screens.open(in);
		Screens.waitFor(abc, "1288.5元");
		Screens.type(abc, R.id.et_pay_general_input_money, "20");
		Screens.tap(abc, R.id.ll_more);
		((RadioButton) abc.findViewById(R.id.paymentway_rg_rb_nonghang)).setChecked(true);
		Screens.tap(abc, R.id.paymentway_bt_ok);
		Screens.waitUntil("农行", () -> shadowOf(abc).peekNextStartedActivity() != null);
		Activity bank = Screens.next(abc);
		String page = shadowOf((WebView) bank.findViewById(R.id.wv_jianhang_pay)).getLastLoadedUrl();
		assertTrue(page, page.contains("payType=abc") && page.contains("amount=30.00"));
	}

	@Test
	public void balanceDeductionLimits() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity pay = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PaymentwayActivity4.class)
				.putExtra("money", "50").putExtra("type", "1"));
		Screens.waitFor(pay, "1288.5元");
		// 超过余额：提示后清空
		Screens.type(pay, R.id.et_pay_general_input_money, "2000");
		Screens.waitFor(pay, "输入金额大于已有金额，请重新输入");
		// 提示文字在前，知道了在它下面
		List<String> shown = Screens.texts(Screens.dialog().getWindow().getDecorView());
		assertEquals(Arrays.asList("输入金额大于已有金额，请重新输入", "知道了"), shown);
		assertTrue(((EditText) pay.findViewById(R.id.et_pay_general_input_money)).getText().toString().isEmpty());
		Screens.clickInDialog("知道了");
		// 超过应付金额：不能提交
		Screens.type(pay, R.id.et_pay_general_input_money, "60");
		Screens.waitFor(pay, "0.0");
		((RadioButton) pay.findViewById(R.id.paymentway_rg_rb_zhifubao)).setChecked(true);
		Screens.tap(pay, R.id.paymentway_bt_ok);
		Screens.waitFor(pay, "您输入的抵扣金额大于应付金额，请重新输入。");
		assertTrue(shadowOf(pay).peekNextStartedActivity() == null);
	}
}
