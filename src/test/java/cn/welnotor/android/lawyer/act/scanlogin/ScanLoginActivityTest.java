/*
 * These tests cover ScanLoginActivity, which starts the zxing CaptureActivity for a result as soon
 * as it is set up. scanned fakes a successful scan by handing back an intent with result_type 1
 * and the given text as result_string. The cases are: a scan that yields no code, a desktop login
 * code that is confirmed and then reused, and lawyer card codes with a numeric, non-numeric or
 * empty id.
 */
package cn.welnotor.android.lawyer.act.scanlogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫码登录。扫码器替身认不出码；认出电脑端的登录码时确认登录，同一个码再扫就失效 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

	@Test
	public void scannerFindsNoCodeSoScreenCloses() {
		LoginActivityTest.login("13800000001", "abc123");
		ScanLoginActivity a = Robolectric.buildActivity(ScanLoginActivity.class).setup().get();
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		// The screen must have asked for the capture activity.
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// Runs the real capture activity and hands its result code and intent back; in this
		// environment that result carries no decoded code.
		shadowOf(a).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		Screens.waitFor(a, "解析二维码失败");
		assertTrue(a.isFinishing());
	}

	/** 打开扫码页，把 code 当作扫到的文字交回去 */
	private static ScanLoginActivity scanned(String code) {
		ScanLoginActivity a = Robolectric.buildActivity(ScanLoginActivity.class).setup().get();
		Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
		// Clears one entry from the started-activity queue, so later checks only see what the scan
		// itself starts.
		shadowOf(a).getNextStartedActivity();
		Intent data = new Intent().putExtra("result_type", 1).putExtra("result_string", code);
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, data);
		return a;
	}

	@Test
	public void webLoginCodeConfirmedThenExpired() {
		LoginActivityTest.login("13800000001", "abc123");
		ScanLoginActivity a = scanned("QR8812");
		Screens.waitFor(a, "好律师网登录确认");
		assertEquals("取消登录", ((TextView) a.findViewById(R.id.tvUnLogin)).getText().toString());
		Screens.tap(a, R.id.tvLogin);
		// Confirming finishes the screen.
		Screens.waitUntil("login confirmed", a::isFinishing);

		// Scanning the same code again must report it as expired and offer a rescan.
		ScanLoginActivity again = scanned("QR8812");
		Screens.waitFor(again, "二维码已失效");
		assertTrue(Screens.describe(again).contains("重新扫码"));
	}

	/** 律师名片码打开律师主页；id 不是数字时什么也不打开；"lawyerId=" 后面为空时当作登录码去查 */
	@Test
	public void lawyerCardCodes() {
		LoginActivityTest.login("13800000001", "abc123");
		ScanLoginActivity a = scanned("https://m.counsel-app.example/card.html?lawyerId=10102");
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals(LawyerDetailActivity3.class.getName(), card.getComponent().getClassName());
		// The numeric lawyerId reaches the homepage screen as the long extra "id".
		assertEquals(10102L, card.getLongExtra("id", 0));
		assertTrue(a.isFinishing());

		ScanLoginActivity bad = scanned("card?lawyerId=x1");
		// With a non-numeric id nothing is started, yet the screen still closes.
		assertNull(shadowOf(bad).getNextStartedActivity());
		assertTrue(bad.isFinishing());

		ScanLoginActivity empty = scanned("card?lawyerId=");
		Screens.waitFor(empty, "二维码已失效");
		// An empty id is looked up as a login code; the backend reports it expired and the screen
		// stays open to show that.
		assertFalse(empty.isFinishing());
	}
}
