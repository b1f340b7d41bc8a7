/*
 * Checks the local format checks for mobile numbers, mail addresses and passwords, and the expiry
 * text shown for an order depending on its state.
 */
package cn.welnotor.android.lawyer.util.httputil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 注册、找回密码、绑定手机/邮箱时先在本地查的格式 */
public class CommonUtilTest {

	@Test
	public void formatChecks() {
		assertTrue(CommonUtil.isRightMobileFormat("13800000001"));
		assertTrue(CommonUtil.isRightMobileFormat("19912345678"));
		// A mobile number must be eleven digits. A second digit of 2 is refused, while 3 and 9
		// pass.
		assertFalse(CommonUtil.isRightMobileFormat("12800000001"));
		assertFalse(CommonUtil.isRightMobileFormat("1380000000"));
		assertFalse(CommonUtil.isRightMobileFormat("138000000012"));
		assertFalse(CommonUtil.isRightMobileFormat("1380000000a"));

		assertTrue(CommonUtil.isRightMail("lawyer.li@163.com"));
		assertTrue(CommonUtil.isRightMail("abc@qq.com"));
		// Two characters before the @ are refused and three accepted. The domain needs a dot, and
		// the @ is required.
		assertFalse(CommonUtil.isRightMail("ab@qq.com"));
		assertFalse(CommonUtil.isRightMail("abc@qq"));
		assertFalse(CommonUtil.isRightMail("abc.qq.com"));

		assertTrue(CommonUtil.isRightPwdFormat("abc123"));
		assertFalse(CommonUtil.isRightPwdFormat("a"));
		assertFalse(CommonUtil.isRightPwdFormat("abc 123"));
		// Only letters and digits pass: a space or an @ is refused, and so is a single character.
		assertFalse(CommonUtil.isRightPwdFormat("abc@123"));
		// IsSpace is true for text with content and no space, and false for a space or for empty
		// text.
		assertTrue(CommonUtil.IsSpace("abc123"));
		assertFalse(CommonUtil.IsSpace("abc 123"));
		assertFalse(CommonUtil.IsSpace(""));
	}

	@Test
	public void orderExpiryText() {
		// 状态 4（竞标中）：提示用户须在期限前选定服务方；其他状态：等用户付款
		assertTrue(CommonUtil.getExpireString(4, "05-01 12:00").startsWith("用户须于05-01 12:00前选定一位服务方"));
		assertTrue(CommonUtil.getExpireString(5, "05-01 12:00").startsWith("用户已选定您作为服务方但尚未支付，如用户未在05-01 12:00前"));
		// An empty deadline gives empty text, even for state 4.
		assertTrue(CommonUtil.getExpireString(4, "").isEmpty());
	}
}
