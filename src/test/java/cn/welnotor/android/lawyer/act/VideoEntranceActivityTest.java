package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.widget.CheckBox;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20：视频直播 → 我要直播：没申请过先填申请（须同意规则），提交后进入审核中；再进来直接是审核中 */
@RunWith(RobolectricTestRunner.class)
public class VideoEntranceActivityTest {

	/** a 已启动下一个界面（等待中拨快时钟：回答经延时消息送到） */
	private static boolean started(Activity a) {
		Screens.idle(20);
		return shadowOf(a).peekNextStartedActivity() != null;
	}

	private static Activity live(Activity entrance) {
		try {
			Thread.sleep(1100); // 同一按钮 1 秒内再点不算（按真实时间）
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		Screens.tap(entrance, R.id.tvLive);
		try {
			Screens.waitUntil("next screen", () -> started(entrance));
		} catch (AssertionError e) {
			throw new AssertionError(Screens.describe(entrance), e);
		}
		return Screens.next(entrance);
	}

	@Test
	public void applyForLive() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity entrance = Robolectric.buildActivity(VideoEntranceActivity.class).setup().get();
		Activity form = live(entrance);
		assertEquals(AliLiveApplyActivity1.class, form.getClass());
		Screens.tap(form, R.id.tvApply);
		Screens.waitFor(form, "请同意好律师视频直播规则");
		Screens.idle(2100);
		((CheckBox) form.findViewById(R.id.cbAllow)).setChecked(true);
		Screens.tap(form, R.id.tvApply);
		Screens.waitUntil("pending screen", () -> started(form));
		assertEquals(AliLiveApplyActivity2.class, Screens.next(form).getClass());

		assertEquals(AliLiveApplyActivity2.class, live(entrance).getClass());
	}
}
