/*
 * Robolectric tests for the live-video entrance: an account without an application fills in the
 * apply form, an approved account streams, and an approved account applies for recording rights.
 * The live helper taps the entrance's live button, polls through started until an activity launch
 * is queued, and then hands back that activity. Because the entrance ignores a second tap within a
 * real second, live sleeps first. The server remembers applications, so calling live again on the
 * same entrance, or on a fresh push screen, shows the pending review instead of the form. The
 * streaming test switches logins in the middle so chat messages are sent as a viewer, then
 * switches back before closing.
 */
package cn.welnotor.android.lawyer.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity2;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveFinishedActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLivePushActivity;
import cn.welnotor.android.oneservice.live.act.FullLiveShowActivity;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 视频直播 → 我要直播：没申请过先填申请（须同意规则），提交后进入审核中；再进来直接是审核中。已通过的律师进开播页开直播 */
@RunWith(RobolectricTestRunner.class)
public class VideoEntranceActivityTest {

	/** a 已启动下一个界面（等待中拨快时钟：回答经延时消息送到） */
	private static boolean started(Activity a) {
		// Each poll idles 20 first so responses posted as delayed messages get delivered.
		// peekNextStartedActivity leaves the intent in the queue, so Screens.next can still take
		// it afterwards.
		Screens.idle(20);
		return shadowOf(a).peekNextStartedActivity() != null;
	}

	private static Activity live(Activity entrance) {
		try {
			// The sleep uses wall-clock time because the debounce does not follow Robolectric's
			// clock; 1100 ms gives a 100 ms margin over the one-second window.
			Thread.sleep(1100); // 同一按钮 1 秒内再点不算（按真实时间）
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		Screens.tap(entrance, R.id.tvLive);
		try {
			// On timeout, the assertion is rethrown with the entrance's on-screen description as
			// its message, so a failure shows what the entrance displayed instead of the next
			// screen.
			Screens.waitUntil("next screen", () -> started(entrance));
		} catch (AssertionError e) {
			throw new AssertionError(Screens.describe(entrance), e);
		}
		return Screens.next(entrance);
	}

	/** a 上以 end 结尾的文字有几处 */
	private static long lines(Activity a, String end) {
		// Matching on the end of each text counts chat lines whatever speaker prefix they carry;
		// for example, a line starting with the host label and ending in ：欢迎大家提问 is counted by
		// that suffix.
		return Screens.texts(a.getWindow().getDecorView()).stream().filter(t -> t.endsWith(end)).count();
	}

	@Test
	public void applyForLive() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity entrance = Robolectric.buildActivity(VideoEntranceActivity.class).setup().get();
		// The second account has no application yet, so the first entry lands on the apply form.
		Activity form = live(entrance);
		assertEquals(AliLiveApplyActivity1.class, form.getClass());
		Screens.tap(form, R.id.tvApply);
		// Applying without ticking the rules box must show the agree-to-rules prompt and must not
		// move on.
		Screens.waitFor(form, "请同意好律师视频直播规则");
		Screens.idle(2100);
		((CheckBox) form.findViewById(R.id.cbAllow)).setChecked(true);
		Screens.tap(form, R.id.tvApply);
		Screens.waitUntil("pending screen", () -> started(form));
		assertEquals(AliLiveApplyActivity2.class, Screens.next(form).getClass());

		// A second entry from the same entrance goes straight to the pending screen, which shows
		// the application was stored.
		assertEquals(AliLiveApplyActivity2.class, live(entrance).getClass());
	}

	/** 张明的直播权限已通过：拍封面、写标题、开播；推流连不上时提示；主播和观众发的话各显示一次；关闭直播后看到本场统计。
	 * 手机屏幕上：直播页底部的按钮各有字，结束页的统计各带字、分享在屏内 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void approvedLawyerGoesLive() throws Exception {
		LoginActivityTest.login("13800000001", "abc123");
		Screens.useTestStorage();
		// Camera, audio, phone-state and storage permissions are granted before the push screen is
		// built, so its permission checks pass in the test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		Activity entrance = Robolectric.buildActivity(VideoEntranceActivity.class).setup().get();
		Activity push = live(entrance);
		assertEquals(AliLivePushActivity.class, push.getClass());

		// 封面：拍照，再由裁剪应用把图存到它给的位置
		Screens.tap(push, R.id.ivHead);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPicture).performClick();
		// The first started intent is the camera capture; answering it with RESULT_OK and no data
		// makes the screen request a crop next.
		Intent capture = shadowOf(push).getNextStartedActivity();
		shadowOf(push).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(push).getNextStartedActivity();
		// The crop intent names its output file through EXTRA_OUTPUT. The test writes a 60x60 JPEG
		// to that path itself, then answers RESULT_OK so the screen reads the cover from that
		// file.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(push).receiveResult(crop, Activity.RESULT_OK, null);
		Screens.type(push, R.id.etTitle, "劳动仲裁在线答疑");
		Screens.tap(push, R.id.btnStartPlay);
		// No stream server is reachable in the test, so starting the broadcast must end in the
		// connection-failure message, which is then dismissed.
		Screens.waitFor(push, "网络连接失败，请稍后再试。");

		Screens.clickInDialog("确定");
		// The bottom bar's texts must match in order: input hint, more, beauty, music, share,
		// close.
		assertEquals(Arrays.asList("说点什么...", "更多", "美颜", "音乐", "分享", "关闭"), Screens.texts(push.findViewById(R.id.llBottom)));
		// 更多 → 私信：输入框能打开
		Screens.tap(push, R.id.ivMore);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvMessage).performClick();
		// After the message item is chosen, the newest popup is the input panel, so
		// getLatestPopupWindow now returns it rather than the more menu.
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("说的什么吧(不超过150个字)", ((EditText) panel.findViewById(R.id.input_editor)).getHint().toString());
		// 主播发的一句话在聊天区只出现一次
		((EditText) panel.findViewById(R.id.input_editor)).setText("欢迎大家提问");
		panel.findViewById(R.id.input_send).performClick();
		Screens.waitFor(push, "主播：欢迎大家提问");
		Screens.idle(1000);
		// After a further 1000 of idle, exactly one line must end with the host's message; a
		// message echoed back by the chat service would count 2.
		assertEquals(1, lines(push, "：欢迎大家提问"));
		// 观众李诗在观看页发一句：观看页和主播的聊天区里各出现一次
		LoginActivityTest.login("13800000002", "abc123");
		// 聊天（IM）换成李诗后再发，不然这句记在张明名下
		Screens.waitUntil("IM 连上李诗", () -> "10102".equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
		Activity room = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FullLiveShowActivity.class));
		View send = Screens.find(room.getWindow().getDecorView(), "发送");
		((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText("想问下仲裁时效");
		send.performClick();
		Screens.waitFor(push, "：想问下仲裁时效");
		Screens.idle(1000);
		// The viewer's message must appear exactly once on the watch screen and once in the host's
		// chat area, even though it passes through the chat service.
		assertEquals(1, lines(room, "想问下仲裁时效"));
		assertEquals(1, lines(push, "：想问下仲裁时效"));
		// The streaming account is logged in again before the broadcast is closed.
		LoginActivityTest.login("13800000001", "abc123");

		Screens.tap(push, R.id.ivClose);
		Screens.clickInDialog("确定");
		Activity finished = Screens.next(push);
		assertEquals(AliLiveFinishedActivity.class, finished.getClass());
		// 结束直播后服务器给出本场的观众数、点赞数、收益
		Screens.waitUntil("totals", () -> ((TextView) finished.findViewById(R.id.tvLawCoin)).length() > 0);
		assertEquals("0", ((TextView) finished.findViewById(R.id.tvSeeNum)).getText().toString());
		assertTrue(Screens.texts(finished.getWindow().getDecorView()).containsAll(Arrays.asList("参与人数", "点赞人数", "本次收益（猎币）")));
		Screens.onScreen(finished, finished.findViewById(R.id.textViewShare));
	}

	/** 手机屏幕上：工作台 → 视频直播 → 我要直播 → 开播页的录制方式：选中的一种打了勾；申请录制权限（标题栏在上）→ 申请 → 审核中；
	 * 再进开播页，录制方式里的申请直接是审核中（服务器记着这份申请） */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void lawyerAppliesForRecording() {
		Activity m = MainActivityTest.main("13800000001");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		Screens.click(m, "工作台");
		Screens.tap(m, R.id.tvMyVideo);
		Activity entrance = Screens.next(m);
		Activity push = live(entrance);
		View pop = recordWays(push);
		// The 30 recording option must show the select_yes drawable, checked by the resource id
		// the drawable was created from.
		assertEquals(R.drawable.select_yes, shadowOf(((ImageView) pop.findViewById(R.id.ivRecord30)).getDrawable()).getCreatedFromResId());
		pop.findViewById(R.id.tvApplyRecord).performClick();
		Screens.idle(500);
		// The apply form is a fragment in the R.id.foreground container; its first three texts are
		// the title bar's back, title and heading.
		View form = ((FragmentActivity) push).getSupportFragmentManager().findFragmentById(R.id.foreground).getView();
		assertEquals(Arrays.asList("返回", "直播录制", "申请直播录制权限"), Screens.texts(form).subList(0, 3));
		Screens.tap(push, R.id.tvApply);
		// The review layout is checked for null because it may not be in the view tree until the
		// application status comes back.
		Screens.waitUntil("审核中", () -> push.findViewById(R.id.llReview) != null && push.findViewById(R.id.llReview).isShown());

		push.finish();
		// Finishing the push screen and entering again builds a new push screen. Its recording
		// popup must open the review state directly, with the rejected layout hidden.
		Activity again = live(entrance);
		recordWays(again).findViewById(R.id.tvApplyRecord).performClick();
		Screens.idle(500);
		assertTrue(again.findViewById(R.id.llReview).isShown());
		assertFalse(again.findViewById(R.id.llReviewFail).isShown());
	}

	/** 开播页上点录制方式（等录制申请的状态读回），返回弹出的选择框 */
	private static View recordWays(Activity push) {
		Screens.idle(1000);
		Screens.tap(push, R.id.tvDefault);
		// The popup returned is the application's latest popup window, which is the one opened by
		// the tap above.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
