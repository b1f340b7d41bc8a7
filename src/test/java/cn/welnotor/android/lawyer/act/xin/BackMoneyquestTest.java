package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 退款申请：付了不到 1 元的订单，填退款金额后换到退款比例，比例照常算出 */
@RunWith(RobolectricTestRunner.class)
public class BackMoneyquestTest {

	@Test
	public void zeroAmountOfSmallPayment() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BackMoneyquest.class)
				.putExtra("orderNo", "O2024001").putExtra("paymoney", 50));
		EditText amount = a.findViewById(R.id.tuikuanresult);
		EditText percent = a.findViewById(R.id.tuikuaneditText);
		amount.requestFocus();
		amount.setText("0");
		percent.requestFocus();
		assertEquals("0", percent.getText().toString());
	}
}
