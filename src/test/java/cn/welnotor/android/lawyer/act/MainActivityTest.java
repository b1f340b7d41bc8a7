/*
 * Robolectric tests of the main screen after a password login. They cover the home feeds and
 * workbench balance, the consult pager layout at phone size, recreation, the cooperation product
 * page, joining communities, the messages tab after a logout, and broadcast receiver cleanup.
 * main(), see() and row() are shared helpers that other test classes call: main() logs in and
 * builds MainActivity, see() polls the rendered text while letting frames run, and row() clicks a
 * line found by its text. The community tests reach into the backend's in-memory tables through
 * the "backend.db" system property and restore what they change in finally blocks.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.xin.MySettingActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.welnotor.android.xworkbench.SpecializedSkillAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录后的主界面：首页读出轮播图、律师文章、咨询和最新订单，工作台读出我的财富（不显示没接上的入口）；首页加入社区 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** 以律师 phone 登录后打开主界面 */
	public static MainActivity main(String phone) {
		// The login completes before MainActivity is built, so the main screen is created with a
		// user already signed in.
		LoginActivityTest.login(phone, "abc123");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** 等屏幕出现 text；一边等一边让界面走几帧（列表收到数据后要重新布局才显示新行） */
	public static void see(Activity a, String text) {
		try {
			// The idle runs inside the polled condition, so every retry advances the UI by 20 ms
			// before the description is read again.
			Screens.waitUntil(text, () -> {
				Screens.idle(20);
				return Screens.describe(a).contains(text);
			});
		} catch (AssertionError e) {
			// On timeout the original message is kept and the full screen description is appended,
			// showing what was there instead.
			throw new AssertionError(e.getMessage() + " on\n" + Screens.describe(a));
		}
	}

	/** 点列表里写着 text 的一行（或 text 所在的可点控件） */
	public static void row(Activity a, String text) {
		View v = Screens.find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on\n" + Screens.describe(a));
		}
		// Climbs from the view that holds the text until the current view has a click listener or
		// its parent is no longer a View. If an AdapterView is met on the way, the current view is
		// that list's item, and it is clicked through performItemClick with its own position and
		// id so the list's item listener fires. Example: TextView inside a row layout inside a
		// ListView gives v=TextView, then v=row layout with p=ListView, so the row is clicked as
		// an item.
		for (ViewParent p = v.getParent(); !v.hasOnClickListeners() && p instanceof View; v = (View) p, p = v.getParent()) {
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				Screens.idle(100);
				return;
			}
		}
		// Reached when the loop stopped on a view with a click listener, or on the topmost view
		// when no clickable ancestor exists.
		v.performClick();
		Screens.idle(100);
	}

	@Test
	public void homeFeedsAndWorkbenchWealth() {
		MainActivity m = main("13800000001");
		Screens.waitFor(m, "公司拖欠三个月工资怎么办");
		Screens.waitFor(m, "股权转让合同起草");
		Screens.click(m, "最新订单"); // 咨询一块的第二页：律师接下的订单（3 秒后读回）
		see(m, "张明律师 对 ");
		see(m, "的订单 提供了服务");
		Screens.waitFor(m, "遗产继承先看有没有遗嘱。"); // 律师动态一块：最新的动态
		// 最新的律师文章（别的测试可能新发了或删了），每篇一行、显示它自己的标题；先显示缓存的一份，读回后整块换掉，所以每次重新找
		Screens.waitUntil("articles", () -> {
			Screens.idle(20);
			RecyclerView articles = m.findViewById(R.id.local_cn_lawyer_article_recycler_view);
			Set<String> titles = new HashSet<>();
			for (int i = 0; articles != null && i < articles.getChildCount(); i++) {
				titles.add(((TextView) articles.getChildAt(i).findViewById(R.id.local_cn_lawyer_article_item_title)).getText().toString());
			}
			return articles != null && articles.getAdapter().getItemCount() > 0 && titles.size() == articles.getAdapter().getItemCount();
		});
		ViewPager banner = m.findViewById(R.id.home_ad_viewpager);
		// The adapter is null until data is bound, so it is checked before the count.
		Screens.waitUntil("2 banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		Screens.click(m, "工作台");
		Screens.waitFor(m, "1288.50");
		// The yellow-pages entry must not be rendered anywhere on the workbench.
		assertFalse(Screens.describe(m).contains("我的黄页"));
	}

	/** 手机大小：首页从顶上开始（不滚到短视频卡片），在线咨询的两页都有高度，选中的页签看得出；各块有标题和更多；点文章标题打开这篇文章 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void homeOnPhone() {
		MainActivity m = main("13800000001");
		Screens.waitFor(m, "公司拖欠三个月工资怎么办");
		see(m, "离婚财产分割常识"); // 短视频卡片
		View pager = m.findViewById(R.id.home_consult_vp);
		assertTrue(pager.getHeight() > 0);
		// scrollOf gives the nearest enclosing ScrollView's vertical scroll, so 0 means the home
		// page has not been scrolled down.
		assertEquals(0, scrollOf(pager));
		Screens.click(m, "最新订单");
		Screens.idle(100);
		assertTrue(pager.getHeight() > 0);
		// 选中的页签字是蓝的，它下面的蓝条显示
		assertTrue(((TextView) m.findViewById(R.id.rad_order)).getCurrentTextColor() != ((TextView) m.findViewById(R.id.rad_consult)).getCurrentTextColor());
		View bar = m.findViewById(R.id.img2);
		// Only the bar under the selected order tab is visible, and it has the blue color
		// 0xFF3078ED, while the bar under the consult tab is hidden.
		assertTrue(bar.isShown() && ((ColorDrawable) bar.getBackground()).getColor() == 0xFF3078ED && !m.findViewById(R.id.img1).isShown());
		see(m, "彩礼返还的三种情形");
		// 律师动态、律师文章各有标题和"更多"；入驻律师、法律法规库、诉讼案件排一行，在律师动态之上
		assertEquals(Arrays.asList("律师动态", "更多 >"), Screens.texts(m.findViewById(R.id.lawyerdynamicview)).subList(0, 2));
		assertEquals(Arrays.asList("律师文章", "更多 >"), Screens.texts(m.findViewById(R.id.ll_lawyer_article)).subList(0, 2));
		int top = y(m, R.id.lawyer_count);
		// All three counters share one top edge, so they sit in a row, and the dynamics block
		// starts lower.
		assertTrue(y(m, R.id.llLawRule) == top && y(m, R.id.susong_count) == top && y(m, R.id.lawyerdynamicview) > top);
		row(m, "彩礼返还的三种情形");
		Activity article = Screens.next(m);
		// The assertion message prints the started activity, so a wrong screen shows up in the
		// failure.
		assertTrue(String.valueOf(article), article instanceof ArticleDetailActivity);
	}

	/**
	 * getLocationOnScreen fills [x, y]; only the top edge y is returned for row comparisons.
	 */
	private static int y(Activity a, int id) {
		int[] at = new int[2];
		a.findViewById(id).getLocationOnScreen(at);
		return at[1];
	}

	/**
	 * Walks up the parents to the first android.widget.ScrollView and returns its scrollY; -1 when
	 * there is none, which fails the equality to 0 in the caller.
	 */
	private static int scrollOf(View v) {
		for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
			if (p instanceof android.widget.ScrollView) {
				return ((View) p).getScrollY();
			}
		}
		return -1;
	}

	/** 转屏等重建主界面后，恢复的标签页不与新建的叠在一起：只显示一个首页 */
	@Test
	public void recreatedMainShowsOnePage() {
		LoginActivityTest.login("13800000001", "abc123");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Screens.waitFor(c.get(), "公司拖欠三个月工资怎么办");
		// recreate() destroys and rebuilds the activity through the same controller, so the count
		// covers every child of main_content, and exactly one may be VISIBLE.
		c.recreate();
		Screens.idle(100);
		ViewGroup content = c.get().findViewById(R.id.main_content);
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	/** 首页 → 律师合作：按名称读回的产品介绍，价格由律师报价 */
	@Test
	public void lawyerCooperation() {
		MainActivity m = main("13800000001");
		Screens.click(m, "律师合作");
		Activity product = Screens.next(m);
		see(product, "客户发布律师合作需求，您提交报价竞标。");
		see(product, "尚待律师报价");
		assertFalse(product.isFinishing());
	}

	@Test
	public void joinCommunity() {
		MainActivity m = main("13800000001");
		Screens.waitUntil("lawyer info", () -> LoginManager.getInstance().getUserEntity().getmLawyerInfo() != null); // 主界面读回律师资料后
		Screens.click(m, "加入社区");
		Activity join = Screens.next(m);
		see(join, "永安里社区");
		// Before joining, the screen must not offer deselect-all, which it only shows once every
		// community under a street has been joined.
		assertTrue(!Screens.describe(join).contains("取消全选"));
		row(join, "永安里社区");
		Screens.tap(join, R.id.tv_right);
		see(join, "修改成功");
		// A second screen from the same intent reloads from the backend, so its state proves the
		// save was stored rather than held in the first screen's memory.
		Activity again = Screens.open(join.getIntent());
		see(again, "建外街道");
		see(again, "取消全选"); // 建外街道只有永安里社区一个，已加入
	}

	/** 加入社区：保存没成功，再保存时仍带上刚选的社区 */
	@Test
	@SuppressWarnings("unchecked")
	public void joinCommunityRetryKeepsNewPick() {
		MainActivity m = main("13800000001");
		Screens.waitUntil("lawyer info", () -> LoginManager.getInstance().getUserEntity().getmLawyerInfo() != null);
		Screens.click(m, "加入社区");
		Activity join = Screens.next(m);
		see(join, "呼家楼北社区");
		row(join, "呼家楼北社区");
		// The backend's tables live in a map under a system property, and this test edits the
		// "communities" and "lawyerCommunities" tables directly.
		Map<String, Object> db = (Map<String, Object>) System.getProperties().get("backend.db");
		Map<String, Object> communities = (Map<String, Object>) db.get("communities");
		Map<String, Object> joined = (Map<String, Object>) db.get("lawyerCommunities");
		Object chaoyang = communities.remove("110105"); // 服务器这时查不到朝阳区的社区，保存失败
		// The previous joined value is kept so the finally block can put it back, or remove the
		// key if it was absent, giving later tests the same data.
		Object before = joined.get("10101");
		try {
			Screens.tap(join, R.id.tv_right);
			see(join, "修改失败");
			communities.put("110105", chaoyang);
			Screens.tap(join, R.id.tv_right);
			// Success is judged from the stored row, which must contain the picked community id
			// after the retry, proving the pick survived the failed save.
			Screens.waitUntil("saved", () -> String.valueOf(joined.get("10101")).contains("110105002001"));
		} finally {
			// The communities table is restored even when an assertion fails midway, since later
			// tests in the same JVM read it.
			communities.put("110105", chaoyang);
			if (before == null) {
				joined.remove("10101");
			} else {
				joined.put("10101", before);
			}
		}
	}

	/** 加入社区：保存成功后不等页面自己关上（1.5 秒），马上点返回离开，不出错 */
	@Test
	@SuppressWarnings("unchecked")
	public void joinCommunityLeftRightAfterSaving() {
		MainActivity m = main("13800000001");
		Screens.waitUntil("lawyer info", () -> LoginManager.getInstance().getUserEntity().getmLawyerInfo() != null);
		Screens.click(m, "加入社区");
		// The started intent is built into a controller the test owns, instead of going through
		// Screens.next, so the test can drive pause, stop and destroy itself.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(SpecializedSkillAct.class,
				shadowOf(m).getNextStartedActivity()).setup();
		Activity join = c.get();
		see(join, "呼家楼北社区");
		row(join, "呼家楼北社区");
		Map<String, Object> db = (Map<String, Object>) System.getProperties().get("backend.db");
		Map<String, Object> joined = (Map<String, Object>) db.get("lawyerCommunities");
		Object before = joined.get("10101");
		try {
			Screens.tap(join, R.id.tv_right);
			see(join, "修改成功");
			Screens.tap(join, R.id.common_title_back_img);
			// The screen is destroyed right after the back tap, then 1500 ms of idle time lets any
			// delayed close it scheduled run against the destroyed activity; the test passes if
			// nothing throws.
			c.pause().stop().destroy();
			Screens.idle(1500);
		} finally {
			if (before == null) {
				joined.remove("10101");
			} else {
				joined.put("10101", before);
			}
		}
	}

	/** 没登录时看过消息页，关掉主界面；从再打开的主界面登录，连上消息后不去动关掉的那个消息页 */
	@Test
	public void loginAfterClosingMainThatShowedMessages() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		Screens.tap(settings, R.id.tv_login_quit);
		// Quitting from settings and confirming signs the user out, so the first main screen's
		// messages tab shows the login prompt.
		Screens.clickInDialog("确定");
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Screens.click(first.get(), "消息");
		see(first.get(), "登录后才能查看");
		first.pause().stop().destroy();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivityTest.login("13800000001", "abc123");
		Screens.idle(100);
		Screens.click(again, "消息");
		assertFalse(Screens.describe(again).contains("登录后才能查看"));
	}

	/** 关掉主界面以后，首页不再留着收换肤广播的接收者（它拿着关掉的首页） */
	@Test
	public void closedMainLeavesNoSkinReceiver() {
		LoginActivityTest.login("13800000001", "abc123");
		// The receiver count is taken before the screen is built, so the check is relative and
		// ignores receivers that were registered earlier.
		int before = skinReceivers();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Screens.waitFor(c.get(), "公司拖欠三个月工资怎么办");
		c.pause().stop().destroy();
		assertEquals(before, skinReceivers());
	}

	/** 换肤广播（MLocalBroadcastManager 的 "default"）现在有几个接收者 */
	public static int skinReceivers() {
		// Reads the private "map" field of the broadcast manager singleton by reflection. The
		// field maps a key to its list of receivers, and a missing "default" key counts as zero.
		Map<String, List<BroadcastReceiver>> map = ReflectionHelpers.getField(MLocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "map");
		return map.containsKey("default") ? map.get("default").size() : 0;
	}
}
