/*
 * Robolectric tests cover sending feedback, the per-user feedback list and its detail, and the
 * about-us screen. Each test logs in (or on purpose does not), builds the activity, and drives it
 * with Screens taps and typing. It then checks the rendered text, the intents the screen starts,
 * or the multipart body it builds. A TemporaryFolder rule supplies a real file for the attachment
 * test.
 */
package cn.welnotor.android.lawyer.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.ucenter.AboutUsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提交意见反馈（空内容先被拦下），提交后进"我的反馈"看到它在处理中，打开看到内容；关于我们检查更新 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivity2Test {

	/**
	 * Each test gets a fresh directory, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sendFeedbackThenSeeItInMyList() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(FeedbackActivity2.class).setup().get();
		// 还没反馈过：我的反馈写着暂无反馈
		Screens.tap(a, R.id.feed_back_tv_right);
		// The feedback list opens on top of the form; a stays the target of the later taps.
		Screens.waitFor(Screens.next(a), "暂无反馈");
		Screens.tap(a, R.id.feed_back_ok);
		// An empty submit is stopped with a dialog, which must be dismissed before the text is
		// typed.
		Screens.waitFor(a, "请填写内容");
		Screens.clickInDialog("确定");

		Screens.type(a, R.id.feed_back_et_content, "订单列表加载太慢");
		Screens.tap(a, R.id.feed_back_ok);
		Screens.waitFor(a, "提交成功，平台将在第一时间进行处理。感谢您的宝贵意见！");
		Screens.clickInDialog("确定");
		Activity mine = Screens.next(a);
		assertEquals(FeedbackListOfMyAct.class, mine.getClass());
		Screens.waitFor(mine, "订单列表加载太慢");
		String screen = Screens.describe(mine);
		assertTrue(screen.contains("处理中"));
		// 一行先是反馈内容，再是日期和状态
		assertTrue(screen, screen.indexOf("订单列表加载太慢") < screen.indexOf("处理中"));
		// 别人的反馈不在"我的反馈"里
		assertFalse(screen.contains("希望增加夜间模式"));

		// 打开这条反馈：详情里是它的内容
		MainActivityTest.row(mine, "订单列表加载太慢");
		Activity detail = Screens.next(mine);
		assertEquals(FeedbackItemDetailAct.class, detail.getClass());
		MainActivityTest.see(detail, "订单列表加载太慢");
		assertTrue(Screens.describe(detail).contains("提交时间"));
	}

	/** 附件是一个没有扩展名的文件：提交不崩溃，附件照样传，文件名不带扩展名 */
	@Test
	public void attachmentWithoutExtensionIsSent() throws Exception {
		LoginActivityTest.login("13800000001", "abc123");
		FeedbackActivity2 a = Robolectric.buildActivity(FeedbackActivity2.class).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Screens.tap(a, R.id.add_file_btn_layout);
		// The file picker request is captured instead of launched, and the test expects request
		// code 666.
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(666, asked.requestCode);
		// 路径里一个点也没有（应用目录的路径里有点）
		File notes = tmp.newFile("notes");
		assertFalse(notes.getPath(), notes.getPath().contains("."));
		Files.write(notes.toPath(), "订单列表加载太慢".getBytes("UTF-8"));
		// A file Uri is handed back as the picker's result, with the same intent that was
		// captured.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		Screens.type(a, R.id.feed_back_et_content, "订单列表加载太慢");
		Screens.tap(a, R.id.feed_back_ok);
		// 等上传有了回音（后端替身没有这个上传地址），别让它留到下一个测试
		Screens.waitUntil("upload answered", () -> {
			Screens.idle(20);
			return Screens.dialog() == null;
		});
		// filesToMultipartBody turns the attached files into parts; one file should give exactly
		// one part.
		MultipartBody body = a.filesToMultipartBody();
		assertEquals(1, body.size());
		String part = body.part(0).headers().get("Content-Disposition");
		// The filename must be "upload_files_" followed by digits and nothing else; for example,
		// upload_files_0 matches, but upload_files_0.txt does not.
		assertTrue(part, part.matches(".*filename=\"upload_files_[0-9]+\""));
	}

	/** 没登录时打开"我的反馈"，去登录后回来，列出的就是这位用户的反馈 */
	@Test
	public void myFeedbackLoadsAfterLogin() {
		ActivityController<FeedbackListOfMyAct> mine = Robolectric.buildActivity(FeedbackListOfMyAct.class).setup();
		Screens.tap(mine.get(), R.id.bt_login);
		// Pausing and stopping the list, logging in, then restarting and resuming it acts like
		// returning from the login screen.
		mine.pause().stop();
		LoginActivityTest.login("13800000002", "abc123");
		mine.restart().resume();
		Screens.waitFor(mine.get(), "希望增加夜间模式");
	}

	/** 关于我们：版本信息还没取到时点检查更新也去取；服务器上的正是本版本，显示已是最新 */
	@Test
	public void aboutUsSaysUpToDate() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The update tap comes right after setup, before the version info has loaded.
		Screens.tap(about, R.id.activity_about_update_app);
		Screens.waitFor(about, "当前已是最新版本");
		assertFalse(Screens.describe(about).contains("Not Found"));
	}

	/** 手机大小：我的 → 关于我们，每行写的正是它打开的页面（网页的标题），联系我们只有一行，各行都够得着 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void aboutRowsSayWhatTheyOpen() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		MainActivityTest.row(m, "关于我们");
		Activity about = Screens.next(m);
		List<String> shown = Screens.texts(about.getWindow().getDecorView());
		// "联系我们" must appear exactly once among all the shown texts.
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "联系我们"));
		for (int id : new int[]{R.id.rl_about_us_who_i_am, R.id.rl_about_us_big_story_log, R.id.rl_about_us_notification,
				R.id.rl_about_us_contact_us, R.id.rl_about_us_kefu, R.id.activity_help_center_zcxy, R.id.activity_help_center_yszc}) {
			// Each row is checked as reachable, then its first text is compared with the "title"
			// extra of the page it opens; for example, "联系我们" needs a title ending in "联系我们".
			Screens.reachable(about, id);
			String word = Screens.texts(about.findViewById(id)).get(0);
			Screens.tap(about, id);
			Intent page = shadowOf(about).getNextStartedActivity();
			assertTrue(word + " opens " + page.getStringExtra("title"), page.getStringExtra("title").endsWith(word));
		}
	}
}
