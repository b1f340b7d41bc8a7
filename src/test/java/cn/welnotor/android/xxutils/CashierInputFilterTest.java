/*
 * Appends characters one at a time to an EditText using CashierInputFilter, checks what the filter
 * keeps or refuses, then checks rounding with BigDecimalUtils.format.
 */
package cn.welnotor.android.xxutils;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 退款金额输入：数字加一个小数点，最多两位小数，不能以小数点开头；金额保留两位小数 */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

	@Test
	public void amountInput() {
		EditText et = new EditText(RuntimeEnvironment.getApplication());
		et.setFilters(new InputFilter[]{new CashierInputFilter()});
		// Trace: 1 kept, a dropped, 2 and the dot kept, 3 kept, the second dot dropped, 4 kept,
		// and 5 dropped as a third decimal, giving 12.34.
		for (char c : "1a2.3.45".toCharArray()) {
			et.append(String.valueOf(c));
		}
		assertEquals("12.34", et.getText().toString());
		et.setText("");
		et.append(".");
		assertEquals("", et.getText().toString());
		et.setText("88.8");
		// Deleting the first two characters would leave ".8", which starts with a dot, so the edit
		// is refused and 88.8 remains.
		et.getText().delete(0, 2);
		assertEquals("88.8", et.getText().toString());
		// 12.345 must round to 12.35. 0.1 + 0.2, which is 0.30000000000000004 as a double, must
		// come back as exactly 0.3.
		assertEquals(12.35, BigDecimalUtils.format(12.345, 2), 0);
		assertEquals(0.3, BigDecimalUtils.format(0.1 + 0.2, 2), 0);
	}
}
