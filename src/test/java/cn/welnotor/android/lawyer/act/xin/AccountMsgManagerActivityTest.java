package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertTrue;

/** J07：我的页显示服务方姓名（不再是"登录/注册"），点姓名进账户信息管理，看到审核状态；未通过时不能进个人主页 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountMsgManagerActivityTest {

	@Test
	public void auditStateGatesHomePage() {
		MainActivity m = MainActivityTest.main("13800000002");
		Screens.click(m, "我的");
		see(m, "李诗");
		assertTrue(Screens.describe(m), !Screens.describe(m).contains("登录/注册"));
		MainActivityTest.row(m, "李诗");
		Activity a = Screens.next(m);
		see(a, "未通过");
		see(a, "审核未通过，请修改服务方信息后重新提交。");
		MainActivityTest.row(a, "个人主页");
		see(a, "您目前不具备服务方权限");
	}
}
