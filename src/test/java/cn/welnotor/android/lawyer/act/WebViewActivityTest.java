/*
 * Robolectric tests for WebViewActivity, the screen that hosts web pages. They open help pages
 * from the help center, the fee calculators bundled as assets, and the service guide. The page
 * bridge is fetched from the WebView's shadow under the name "app" and called directly from Java,
 * so no JavaScript runs. Started activities are read one at a time from the activity's shadow, and
 * each read removes that intent from the queue.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.xin.HelpCenterActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.iInterface.JavaScriptinterface;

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

/** 帮助中心的一行打开网页页面；页面里的 "app" 桥给出令牌、打开意见反馈、关闭页面 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void helpPageAndItsJsBridge() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
		Screens.tap(help, R.id.activity_help_center_cjwt);
		Activity web = Screens.next(help);
		assertEquals(WebViewActivity.class, web.getClass());
		assertTrue(Screens.describe(web).contains("常见问题解答"));
		WebView wv = web.findViewById(R.id.wb_content);
		assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("/general/about_us/trade/index.html"));

		// Because the bridge object is called directly, these checks cover the Java methods'
		// results and the intents they start, not how a page calls them.
		JavaScriptinterface app = (JavaScriptinterface) shadowOf(wv).getJavascriptInterface("app");
		// getUserId must return the logged-in account's token.
		assertEquals(LoginManager.getInstance().getUserEntity().getToken(), app.getUserId());
		assertEquals("lawyer", app.getRole());
		app.toFeedBack();
		// getNextStartedActivity consumes the feedback intent, so the next read sees the
		// lawyer-detail intent.
		assertEquals(FeedbackActivity2.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		app.goLawDetail("10102");
		Intent lawyer = shadowOf(web).getNextStartedActivity();
		assertEquals(LawyerDetailActivity3.class.getName(), lawyer.getComponent().getClassName());
		// The lawyer id is passed in as a string but must arrive as a long extra; 0 is the default
		// only if the extra is missing.
		assertEquals(10102L, lawyer.getLongExtra("id", 0));
		app.finish();
		assertTrue(web.isFinishing());
	}

	/** 首页菜单的律师费、诉讼费计算器打开随应用带的计算页 */
	@Test
	public void feeCalculatorsOpenTheirPages() throws Exception {
		MainActivity m = MainActivityTest.main("13800000001");
		// The two arrays run in parallel: menu item i must open asset page i.
		int[] items = {R.id.popupwindow_homepage_right_layout2, R.id.popupwindow_homepage_right_layout3};
		String[] pages = {"www/calculator/lsfjsq.html", "www/calculator/lsssfjsq.html"};
		for (int i = 0; i < 2; i++) {
			// The top-right menu is opened again on each pass before its item is clicked.
			Screens.tap(m, R.id.img_pop_button);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
			Activity calc = Screens.next(m);
			assertEquals("file:///android_asset/" + pages[i], shadowOf((WebView) calc.findViewById(R.id.activity_web_webview)).getLastLoadedUrl());
			// Reading the asset directly proves the page ships with the app and contains the
			// amount input and the fee function, not just that its URL was loaded.
			String html = new String(calc.getAssets().open(pages[i]).readAllBytes(), "UTF-8");
			assertTrue(html.contains("<input id=\"amount\"") && html.contains("function fee(a)"));
		}
	}

	/** 手机屏上：工作台 → 服务须知：只有标题栏里的一个返回（网页上方没有第二个"返回"），点它关掉网页 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneServiceGuideHasOneBack() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "工作台");
		Screens.click(m, "服务须知");
		Activity web = Screens.next(m);
		View decor = web.getWindow().getDecorView();
		// Counting over the whole decor view finds every view with the back id, including any
		// inside the page area, and exactly one is allowed.
		assertEquals(1, count(decor, R.id.common_title_back_img));
		assertFalse(Screens.texts(decor).contains("返回"));
		View back = web.findViewById(R.id.common_title_back_img);
		Screens.onScreen(web, back);
		back.performClick();
		assertTrue(web.isFinishing());
	}

	/**
	 * Counts v itself when its id matches, then adds the counts of all children recursively, so a
	 * tree holding the id in two places returns 2.
	 */
	private static int count(View v, int id) {
		int n = v.getId() == id ? 1 : 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n += count(((ViewGroup) v).getChildAt(i), id);
			}
		}
		return n;
	}
}
