/*
 * Feeds CheckDecimalPointUtils.checkPoint amount text, some built from BigDecimalUtils arithmetic
 * and some written by hand, and checks that whole values lose the decimal point while values with
 * a fraction keep their digits.
 */
package cn.welnotor.android.oneservice.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 退款比例、金额的显示：整数去掉小数点，有小数的保留 */
public class CheckDecimalPointUtilsTest {

	@Test
	public void dropsEmptyFraction() {
		// The product becomes text through string concatenation, so checkPoint receives the
		// result's default string form and must still reduce it to 80.
		assertEquals("80", CheckDecimalPointUtils.checkPoint("" + BigDecimalUtils.multiply(0.8, 100)));
		assertEquals("12", CheckDecimalPointUtils.checkPoint("12."));
		assertEquals("12.5", CheckDecimalPointUtils.checkPoint("" + BigDecimalUtils.divide(1250, 100)));
		assertEquals("0.07", CheckDecimalPointUtils.checkPoint("" + BigDecimalUtils.divide(7, 100)));
		assertEquals("300", CheckDecimalPointUtils.checkPoint("300"));
	}
}
