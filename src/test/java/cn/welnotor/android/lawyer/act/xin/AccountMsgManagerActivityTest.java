/*
 * These Robolectric tests, run with a 1600 dp tall window, cover the account information screen
 * reached by tapping the user's name on the mine tab. One checks the shown audit state and the
 * refusal to open the homepage after a failed audit. The other uploads a qualification file
 * through the service provider form, submits it, and finds the state pending. They reuse the
 * account, forResult and uploadPicture helpers from FuWuFangMsgActivityTest.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的页显示服务方姓名（不再是"登录/注册"），点姓名进账户信息管理，看到审核状态；未通过时不能进个人主页；
 * 未通过的律师上传资质文件（表单上显示这张图）、提交认证后，状态成为审核中 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountMsgManagerActivityTest {

	@Test
	public void auditStateGatesHomePage() {
		MainActivity m = MainActivityTest.main("13800000002");
		Screens.click(m, "我的");
		see(m, "李诗");
		// The full screen description is the failure message, to show what was there instead.
		assertTrue(Screens.describe(m), !Screens.describe(m).contains("登录/注册"));
		MainActivityTest.row(m, "李诗");
		Activity a = Screens.next(m);
		see(a, "未通过");
		see(a, "审核未通过，请修改服务方信息后重新提交。");
		MainActivityTest.row(a, "个人主页");
		see(a, "您目前不具备服务方权限");
	}

	@Test
	public void submitCertificationWithFile() throws Exception {
		Activity acc = FuWuFangMsgActivityTest.account("13800000006", "周正");
		see(acc, "未通过");
		MainActivityTest.row(acc, "服务方信息");
		Activity fu = Screens.next(acc);
		see(fu, "平安律师事务所");
		MainActivityTest.row(fu, "资质文件");
		// Request code 3 is the qualification file page; forResult waits until that start has been
		// recorded.
		Intent asked = FuWuFangMsgActivityTest.forResult(fu, 3);
		Activity upload = Screens.open(asked);
		FuWuFangMsgActivityTest.uploadPicture(upload);
		Screens.tap(upload, R.id.btn_save);
		see(upload, "上传成功");
		// Only the upload screen's result code is handed back, with no data intent.
		shadowOf(fu).receiveResult(asked, shadowOf(upload).getResultCode(), null);
		ViewGroup files = fu.findViewById(R.id.lawyer_auth_data);
		Screens.waitUntil("the file on the form", () -> files.getChildCount() == 1);
		ImageView file = (ImageView) files.getChildAt(0); // 显示的是传上去的图片，不是加载失败图
		Screens.waitUntil("the file's picture", () -> file.getDrawable() != null && shadowOf(file.getDrawable()).getCreatedFromResId() != R.drawable.jiazaishibai_xh);
		Screens.tap(fu, R.id.btn_submit);
		see(fu, "保存成功");
		// Reopening the account screen with its original intent reloads the audit state from the
		// backend.
		see(Screens.open(acc.getIntent()), "审核中");
	}
}
