package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.widget.CheckBox;

import backend.Backend;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.app.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 从登录页进入注册，收短信验证码，注册后即登录 */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewActivityTest {

	@Test
	public void register() {
		LoginActivity login = LoginActivityTest.open();
		Screens.tap(login, R.id.btn_right);
		Activity a = Screens.next(login);
		assertTrue(a instanceof RegisterNewActivity);
		Screens.type(a, R.id.et_phone, "13900000123");
		Screens.tap(a, R.id.btn_verification_code);
		Screens.waitFor(a, "发送成功");
		Screens.idle(2100);
		Screens.type(a, R.id.et_verification_code, Backend.lastSmsCode("13900000123"));
		Screens.type(a, R.id.et_password, "newpass1");
		((CheckBox) a.findViewById(R.id.register_is_agree)).setChecked(true);
		Screens.tap(a, R.id.btn_register);
		Screens.waitFor(a, "注册成功");
		assertEquals("13900000123", LoginManager.getInstance().getUserEntity().getMobile());
		Screens.idle(2100);
		assertTrue(a.isFinishing());
	}

	/** 没有应用市场的手机上点“应用商店”链接：注册页还在 */
	@Test
	public void appStoreLinkWithoutMarket() {
		LoginActivity login = LoginActivityTest.open();
		Screens.tap(login, R.id.btn_right);
		Activity a = Screens.next(login);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Screens.tap(a, R.id.app_shop_intent);
		assertTrue(!a.isFinishing());
	}
}
