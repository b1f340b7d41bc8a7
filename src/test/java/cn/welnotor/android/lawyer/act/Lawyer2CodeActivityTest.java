/*
 * Robolectric test on a 360x720dp xhdpi screen: it goes from the main screen to the business card,
 * checks how the name and QR code are laid out, then opens the "more" popup. The popup must list
 * its three entries, and tapping "取消" must close it.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 我的名片：名片里名字和够大的二维码；更多里写着保存二维码到手机、分享给朋友和取消，取消收起它 */
@RunWith(RobolectricTestRunner.class)
public class Lawyer2CodeActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void moreMenuOnPhone() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		MainActivityTest.row(m, "我的名片");
		Activity card = Screens.next(m);
		assertEquals(Lawyer2CodeActivity.class, card.getClass());
		// 名片（保存的是 llCon 这一块）里有名字和二维码，二维码有 200dp 以上宽、整个在屏幕上
		View code = card.findViewById(R.id.imageView1);
		View named = card.findViewById(R.id.llCon);
		// The QR code and the name must both be direct children of llCon.
		assertTrue(code.getParent() == named && card.findViewById(R.id.textView2).getParent() == named);
		// The width is in pixels and must be at least 200 × density; at xhdpi, where density is 2,
		// that is 400 px.
		assertTrue(code.getWidth() + " px", code.getWidth() >= 200 * card.getResources().getDisplayMetrics().density);
		Screens.onScreen(card, code);
		Screens.tap(card, R.id.rl_right);
		// The "more" menu is the latest popup window the application shows.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = menu.getContentView();
		assertTrue(Screens.texts(content).toString(), Screens.texts(content).containsAll(Arrays.asList("保存二维码到手机", "分享给朋友", "取消")));
		Screens.find(content, "取消").performClick();
		// After "取消" is clicked, the same PopupWindow must no longer be showing.
		assertFalse(menu.isShowing());
	}
}
