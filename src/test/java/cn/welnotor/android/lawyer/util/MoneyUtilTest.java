/*
 * Checks the conversion of an amount string in fen to a two-decimal string in yuan, covering
 * negatives and input that is not a whole number.
 */
package cn.welnotor.android.lawyer.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 咨询列表上显示的奖金、采纳金额：分 → 元 */
public class MoneyUtilTest {

	@Test
	public void fenToYuan() {
		assertEquals("123.45", MoneyUtil.fenToYuan("12345"));
		// Five fen is padded to 0.05, and the sign is kept for -5.
		assertEquals("0.05", MoneyUtil.fenToYuan("5"));
		assertEquals("-0.05", MoneyUtil.fenToYuan("-5"));
		// 金额为空（null + ""）或不是整数：不显示
		assertEquals("", MoneyUtil.fenToYuan("null"));
		assertEquals("", MoneyUtil.fenToYuan("1.5"));
	}
}
