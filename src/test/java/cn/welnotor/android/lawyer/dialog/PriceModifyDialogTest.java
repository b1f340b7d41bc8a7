/*
 * Exercises the quote and price-change dialog's checks before it calls back with the amounts.
 * While input fails, the dialog stays open and a toast names the problem; once it passes, the
 * dialog closes and the callback receives the total and the first payment. One test walks a
 * state-3 order through a missing pay mode, installment input and lump-sum input. The other checks
 * that a state-4 order of another kind hides the pay-mode choice.
 */
package cn.welnotor.android.lawyer.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 报价/改价对话框：发请求前对一次付清和分期金额的检查 */
@RunWith(RobolectricTestRunner.class)
public class PriceModifyDialogTest {
	private BaseActivity a;
	private PriceModifyDialog d;
	/**
	 * Collects each callback as "price/firstPay", in the order the confirms succeed.
	 */
	private final List<String> sent = new ArrayList<>();

	private void set(int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/** 点确定，返回对话框是否还开着；不通过时看到 toast */
	private boolean confirm(String toast) {
		d.findViewById(R.id.btn_confirm).performClick();
		// Lets the posted toast and any dismissal run before the screen text and the showing state
		// are read.
		Screens.idle(100);
		if (toast != null) {
			assertTrue(Screens.describe(a), Screens.describe(a).contains(toast));
		}
		// True means the input was refused and the dialog is still open.
		return d.isShowing();
	}

	@Test
	public void checksAmountsBeforeSending() {
		a = Robolectric.buildActivity(BaseActivity.class).setup().get();
		d = new PriceModifyDialog(a);
		AppOrderViewVo o = new AppOrderViewVo();
		o.setOrdStateId(3);
		o.setDirectLawyer("L1");
		o.setOrdParamId("CDD");
		d.setData(o);
		d.setCallback((price, firstPay) -> sent.add(price + "/" + firstPay));
		d.show();
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_ini_pay_container).getVisibility());
		// A state-3 order with the pay-mode row shown cannot be confirmed until a mode is picked.
		assertTrue(confirm("请选择付款方式"));

		((RadioButton) d.findViewById(R.id.rb_pay_installment)).setChecked(true);
		// Installment hides the single-price field, so the total comes from et_cost and the first
		// payment from et_first_pay.
		assertEquals(View.GONE, d.findViewById(R.id.ll_price).getVisibility());
		set(R.id.et_cost, "1000");
		assertTrue(confirm("金额不能为空"));
		set(R.id.et_first_pay, "0");
		assertTrue(confirm("金额不能为0"));
		set(R.id.et_first_pay, "1000");
		// A first payment equal to the total is refused: it must be strictly less.
		assertTrue(confirm("首付款金额应小于总价款"));
		set(R.id.et_first_pay, "300");
		assertFalse(confirm(null));
		// A first payment of 300 against a total of 1000 passes, and the dialog closes.
		assertEquals("[1000/300]", sent.toString());

		d.show();
		((RadioButton) d.findViewById(R.id.rb_pay_lump_sum)).setChecked(true);
		// Checking lump sum unchecks installment, so the two act as one choice.
		assertFalse(((RadioButton) d.findViewById(R.id.rb_pay_installment)).isChecked());
		assertEquals(View.GONE, d.findViewById(R.id.ll_cost).getVisibility());
		set(R.id.et_price, "0");
		assertTrue(confirm("金额不能为0"));
		set(R.id.et_price, "800");
		assertFalse(confirm(null));
		// Lump sum sends the price with a null first payment.
		assertEquals("[1000/300, 800/null]", sent.toString());
	}

	@Test
	public void fixedPriceKindsHidePayMode() {
		a = Robolectric.buildActivity(BaseActivity.class).setup().get();
		d = new PriceModifyDialog(a);
		AppOrderViewVo o = new AppOrderViewVo();
		o.setOrdStateId(4);
		o.setOrdParamId("PPS");
		d.setData(o);
		// No pay-mode row is shown for this order.
		assertEquals(View.GONE, d.findViewById(R.id.ll_ini_pay_container).getVisibility());
	}
}
