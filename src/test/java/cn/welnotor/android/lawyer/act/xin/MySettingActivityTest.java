package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 → 账号与安全，读出账号信息，设置用户名；还没有密码的用户设置登录密码 */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

	@Test
	public void setUserName() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		Screens.tap(settings, R.id.activity_account_and_safe);
		Activity account = Screens.next(settings);
		assertTrue(account instanceof AccountMessageActivity);
		Screens.waitFor(account, "13800000001");

		Screens.tap(account, R.id.rl_account_message_username);
		Activity name = Screens.next(account);
		Screens.type(name, R.id.et_account_message_username_clear, "zhang2024");
		Screens.tap(name, R.id.account_message_username_inbox_save);
		Screens.waitUntil("name saved", name::isFinishing);

		// 再进账号与安全：用户名来自服务器
		Screens.tap(settings, R.id.activity_account_and_safe);
		Screens.waitFor(Screens.next(settings), "zhang2024");
	}

	@Test
	public void setFirstPassword() {
		LoginActivityTest.smsLogin("13800000009");
		Activity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		Screens.tap(settings, R.id.activity_account_and_safe);
		Activity account = Screens.next(settings);
		Screens.tap(account, R.id.rl_account_message_login_password);
		Screens.waitUntil("the set-password screen", () -> shadowOf(account).peekNextStartedActivity() != null);
		Activity set = Screens.next(account);
		Screens.type(set, R.id.et_edit_msg_content, "newpass99");
		Screens.type(set, R.id.et_edit_yanzhengma_content, "newpass99");
		Screens.tap(set, R.id.btn_bottom);
		Screens.waitFor(set, "重置密码成功");
	}
}
