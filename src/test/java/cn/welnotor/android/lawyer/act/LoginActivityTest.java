/*
 * Robolectric tests drive the login screen through the shared Screens helpers, against the backend
 * that Backend.start() brings up in the same JVM. open() prepares the app and returns a screen
 * whose agreement box is ticked. login() and smsLogin() build on open(), and other test classes
 * call them to get a signed-in user. The tests cover password and SMS-code login, the empty-phone
 * and wrong-password prompts, a destroyed screen that receives a login-error broadcast, and which
 * fields each mode shows at phone size.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import backend.Backend;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 账号密码登录、手机验证码登录，以及空手机号、错误密码；关掉的登录页不再显示微信登录的错误 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** 打开登录页（先做启动页同意隐私政策后的初始化），等它取到令牌，勾选同意协议 */
	public static LoginActivity open() {
		// The backend and the SDK init come before the activity is built, because setup() runs the
		// screen through create, start and resume, and the screen issues its token request during
		// that.
		Backend.start();
		CustomApplication.getInstance().initThirdSdk();
		// 同一个 JVM 里前面的测试留下的令牌可能已被后端收回：像新装的应用一样重新取
		SharedPreferenceManager.getInstance().putToken("");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The token was cleared just above, so this condition becomes true only after the screen
		// has fetched a new token from the backend.
		Screens.waitUntil("token", () -> !TextUtils.isEmpty(SharedPreferenceManager.getInstance().getToken()));
		((CheckBox) a.findViewById(R.id.cb_user_agree)).setChecked(true);
		return a;
	}

	/** 用手机号和密码登录，等到"登录成功" */
	public static LoginActivity login(String phone, String password) {
		LoginActivity a = open();
		Screens.type(a, R.id.et_phone, phone);
		Screens.type(a, R.id.et_password, password);
		// The submit button has the id btn_register in both login modes.
		Screens.tap(a, R.id.btn_register);
		Screens.waitFor(a, "登录成功");
		return a;
	}

	@Test
	public void passwordLogin() {
		LoginActivity a = login("13800000001", "abc123");
		assertEquals("13800000001", LoginManager.getInstance().getUserEntity().getMobile());
		// isFinishing is asserted only after 2100 ms of idle time following the success message,
		// so the screen may close itself with a delay.
		Screens.idle(2100);
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyPhoneThenWrongPassword() {
		LoginActivity a = open();
		Screens.tap(a, R.id.btn_register);
		Screens.waitFor(a, "请输入您的手机号");
		Screens.idle(2100);
		Screens.type(a, R.id.et_phone, "13800000001");
		// abc124 differs from the abc123 password that every successful login here uses.
		Screens.type(a, R.id.et_password, "abc124");
		Screens.tap(a, R.id.btn_register);
		Screens.waitFor(a, "账号或密码错误");
		assertFalse(LoginManager.getInstance().isLogin());
		Screens.idle(2100);
		// 错一次以后要输图片验证码
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_verification_code).getVisibility());
	}

	/** 用手机号和后端发出的短信验证码登录，等到"登录成功" */
	public static LoginActivity smsLogin(String phone) {
		LoginActivity a = open();
		// This tap switches to SMS mode, which has its own phone field etPhone instead of
		// et_phone.
		Screens.tap(a, R.id.tv_phone_verification);
		Screens.type(a, R.id.etPhone, phone);
		Screens.tap(a, R.id.btn_verification_code);
		Screens.waitFor(a, "发送成功");
		Screens.idle(2100);
		// The code is read from the backend's record of the last SMS sent to this phone, so it
		// matches whatever the app requested.
		Screens.type(a, R.id.et_verification_code, Backend.lastSmsCode(phone));
		Screens.tap(a, R.id.btn_register);
		Screens.waitFor(a, "登录成功");
		return a;
	}

	@Test
	public void smsCodeLogin() {
		smsLogin("13800000001");
		assertEquals("13800000001", LoginManager.getInstance().getUserEntity().getMobile());
	}

	@Test
	public void closedScreenShowsNoWeChatError() {
		// The controller takes the activity all the way to destroyed before the broadcast is sent,
		// so any dialog that appeared would have to come from a receiver that outlived the screen.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy().get();
		BroadcastManager.getInstance(a).sendBroadcast("WXLOGINERROR_LAWYER", "微信登录失败");
		Screens.idle(100);
		assertNull(Screens.dialog());
	}

	/** 手机大小：每种方式只显示自己的输入框，登录要读的那个；切换、找回密码、协议和第三方登录都够得着 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void onPhoneEachModeShowsItsOwnFields() {
		LoginActivity a = open();
		// Password mode must show its inputs, the mode switch, the reset link, both agreement
		// links and the three third-party icons, while the SMS fields stay hidden.
		Screens.reachable(a, R.id.et_phone, R.id.et_password, R.id.btn_register, R.id.tv_phone_verification, R.id.tv_resetting,
				R.id.txt_zhucexieyi, R.id.txt_yinsi, R.id.iv_qq, R.id.iv_weibo, R.id.iv_weixin);
		assertFalse(a.findViewById(R.id.etPhone).isShown());
		assertFalse(a.findViewById(R.id.et_verification_code).isShown());
		Screens.tap(a, R.id.tv_phone_verification);
		Screens.reachable(a, R.id.etPhone, R.id.et_verification_code, R.id.btn_verification_code, R.id.txt_recommend, R.id.btn_register);
		assertFalse(a.findViewById(R.id.et_phone).isShown());
		assertFalse(a.findViewById(R.id.et_password).isShown());
	}
}
