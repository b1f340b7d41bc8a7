package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;

import backend.Backend;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.app.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 忘记密码，用短信验证码设新密码，随后用新密码自动登录 */
@RunWith(RobolectricTestRunner.class)
public class ResetPWDActivityTest {

	@Test
	public void resetPassword() {
		LoginActivity login = LoginActivityTest.open();
		Screens.tap(login, R.id.tv_resetting);
		Activity a = Screens.next(login);
		assertTrue(a instanceof ResetPWDActivity);
		Screens.type(a, R.id.et_phone, "13800000003");
		Screens.tap(a, R.id.btn_verification_code);
		Screens.waitFor(a, "发送成功");
		Screens.idle(2100);
		Screens.type(a, R.id.et_verification_code, Backend.lastSmsCode("13800000003"));
		Screens.type(a, R.id.et_password, "newpass99");
		Screens.tap(a, R.id.btn_register);
		Screens.waitFor(a, "密码重置成功");
		Screens.idle(2100);
		Screens.waitUntil("login with the new password", a::isFinishing);
		assertTrue(login.isFinishing());
		assertEquals("13800000003", LoginManager.getInstance().getUserEntity().getMobile());
	}
}
