/*
 * Test helpers that drive Robolectric activities the way a user would. They read the visible text
 * of a view tree, find views by text or tag and click them, follow activity starts, and wait for
 * answers from other threads. Most actions end with a short idle, so the click's posted work runs
 * before the caller checks the screen. dialog picks the latest showing dialog, and describe and
 * clickInDialog read that dialog's window alongside the activity's.
 */
package cn.welnotor.android.lawyer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.welnotor.android.lawyer.bitmap.util.FileUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用：像用户一样读屏幕（可见的文字）、点按钮、跟随界面跳转。
 */
public final class Screens {

	private Screens() {
	}

	/** 让主线程把排队的消息和指定时间内的延时消息都执行完 */
	public static void idle(long millis) {
		// Advances the paused main-looper clock by millis, running every message that becomes due
		// within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** 视图树里所有可见的文字（按钮、输入框的提示也算） */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree, so its children are not visited.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence t = tv.getText();
			// Text is trimmed and blank text is skipped. Only an EditText then falls back to its
			// hint, shown in brackets, for example "[name]".
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			} else if (v instanceof EditText && tv.getHint() != null) {
				out.add("[" + tv.getHint() + "]");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** 当前显示中的对话框，没有则为 null */
	public static Dialog dialog() {
		// Only the most recently created dialog is considered. If it is closed, this returns null
		// even when an older dialog is still showing.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** 屏幕上看得到的：当前界面，和盖在上面的对话框 */
	public static String describe(Activity a) {
		StringBuilder sb = new StringBuilder();
		// The header is "== " plus the class name, with "(finishing)" added when the activity is
		// on its way out. Each text then follows on its own line, indented by three spaces.
		sb.append("== ").append(a.getClass().getName()).append(a.isFinishing() ? " (finishing)" : "").append('\n');
		for (String t : texts(a.getWindow().getDecorView())) {
			sb.append("   ").append(t).append('\n');
		}
		Dialog d = dialog();
		if (d != null && d.getWindow() != null) {
			sb.append("== dialog\n");
			for (String t : texts(d.getWindow().getDecorView())) {
				sb.append("   ").append(t).append('\n');
			}
		}
		return sb.toString();
	}

	/** 在视图树里找文字（或 tag）等于 text 的控件 */
	public static View find(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The tag is compared with equals and the text with contentEquals, without trimming, so a
		// label with padding spaces must be searched for with those spaces. The first match in
		// depth-first child order wins.
		if (text.equals(root.getTag()) || (root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = find(g.getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** 点对话框里的按钮 */
	public static void clickInDialog(String text) {
		Dialog d = dialog();
		if (d == null) {
			throw new AssertionError("no dialog shows");
		}
		View v = find(d.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		// A short idle follows so that the click handler's posted work runs.
		v.performClick();
		idle(100);
	}

	/** 点界面上的控件 */
	public static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName());
		}
		v.performClick();
		idle(100);
	}

	/** 打开 from 启动的下一个界面；没有则为 null */
	public static Activity next(Activity from) {
		// Takes the intent off the activity's queue. Starts made through the application context
		// are checked next.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return intent == null ? null : open(intent);
	}

	/** 像系统一样按 Intent 建立界面并走完 onCreate/onStart/onResume */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			// The intent needs an explicit component; otherwise getComponent is null and this
			// throws.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start, post-create and resume and makes the window visible. The
			// intent becomes the new activity's getIntent.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			idle(100);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 在输入框里打字 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** 点 id 的控件 */
	public static void tap(Activity a, int id) {
		// Throws if no view has this id.
		a.findViewById(id).performClick();
		idle(100);
	}

	/** 等后端的回答（真实时间，最多 15 秒）：一边执行主线程上已到期的消息（不拨快时钟），一边看 cond 是否成立 */
	public static void waitUntil(String what, BooleanSupplier cond) {
		// Uses real wall time, not the looper clock, because answers from other threads need real
		// time to arrive.
		long end = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// idle runs only messages that are already due and does not move the clock, so delayed
			// UI work is not hurried here.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A short sleep gives other threads time to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** 存储路径和 FileProvider 的根目录都只算一次：换成本测试的存储卡，各测试按自己的目录重算 */
	public static void useTestStorage() throws Exception {
		// The static path is reassigned so later file work goes to this test's external storage.
		FileUtils.SDPATH = Environment.getExternalStorageDirectory() + "/welnotor/";
		// FileProvider caches its path roots per authority. Clearing that private cache through
		// reflection makes it build the roots again against the new storage.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	/** 等屏幕（或盖在上面的对话框）出现 text */
	public static void waitFor(Activity a, String text) {
		try {
			waitUntil("\"" + text + "\"", () -> describe(a).contains(text));
		} catch (AssertionError e) {
			// The failure message gets the current screen dump appended.
			throw new AssertionError(e.getMessage() + " on\n" + describe(a));
		}
	}

	/** v 看得见、有高度，且整块落在屏幕里 */
	public static void onScreen(Activity a, View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		int screen = a.getWindow().getDecorView().getHeight();
		// Requires the view to be shown and to have height, with its top and bottom both inside
		// the decor view's height. Horizontal position is not checked.
		assertTrue(v + " is " + v.getHeight() + " px high at " + at[1] + " of " + screen,
				v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= screen);
	}

	/** 看得见、有高度，且在屏幕里或在能滚动的 ScrollView 里 */
	public static void reachable(Activity a, int... ids) {
		int screen = a.getWindow().getDecorView().getHeight();
		for (int id : ids) {
			View v = a.findViewById(id);
			String name = a.getResources().getResourceEntryName(id);
			assertTrue(name + " shown", v.isShown() && v.getHeight() > 0);
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			boolean inScroll = false;
			// Walks every ancestor, so a ScrollView at any depth counts.
			for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
				inScroll |= p instanceof ScrollView;
			}
			// Inside a ScrollView the bottom bound is waived, since scrolling can bring the view
			// into sight. The top is not checked here.
			assertTrue(name + " at " + at[1], inScroll || at[1] + v.getHeight() <= screen);
		}
	}
}
