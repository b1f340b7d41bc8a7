/*
 * Robolectric tests of how lawyers are found and shown. They cover home's same-city block after
 * picking a city; a lawyer's page with its tabs, products and favourite; the ranking lists; the
 * lawyer section of discovery; quick search; and site-wide search. Every test except the
 * phone-size one runs on a screen 3000dp tall, so views far down a page are laid out. Most steps
 * tap through Screens and wait in real time for backend data to appear before asserting.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.oneservice.act.LawyerRankinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页的同城律师；律师天地的律师快速搜列出律师；在城市页选上海后，首页换成上海的律师，点开是她的主页（服务页列出产品和价格，案件委托打开她的产品介绍），收藏她（收藏夹的服务方页列出）；两处排行榜按活跃指数列出律师，发现的律师天地轮播律师、列出优选、活跃、热门律师；全站搜索搜到的律师收藏后，再搜时星是亮的 */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class CityFindLawyerActivityTest {

	@Test
	public void pickCityShowsItsLawyers() {
		MainActivity main = MainActivityTest.main("13800000001");
		MainActivityTest.see(main, "张明");
		Screens.tap(main, R.id.tv_local_layout);
		// Peeked, not taken, so Screens.next can still open it. The request intent is kept so the
		// city page's answer can be sent back to main.
		Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity city = Screens.next(main);
		assertTrue(city instanceof CityFindLawyerActivity);
		MainActivityTest.row(city, "上海 律师");
		// Picking a city finishes the city page with a result.
		assertTrue(city.isFinishing());
		// Hands the city page's result intent to main for that request, as the system would on
		// returning to main.
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		View local = main.findViewById(R.id.ll_local_lawyer); // 首页文章的作者也有这两位，只看同城律师一块
		// Idling 20 ms on each poll also advances the clock, so delayed refreshes can land while
		// waiting.
		Screens.waitUntil("李诗", () -> {
			Screens.idle(20);
			return Screens.texts(local).contains("李诗");
		});
		// The first city's lawyer must be gone from the block, not just joined by the new one.
		assertTrue(!Screens.texts(local).contains("张明"));
		View v = Screens.find(local, "李诗");
		// The name's own text view has no listener, so the loop climbs to the ancestor that
		// handles the tap.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Activity page = Screens.next(main);
		MainActivityTest.see(page, "李诗"); // 别的律师的主页，不是看的人（张明）的
		assertTrue(Screens.describe(page), !page.isFinishing() && !Screens.describe(page).contains("张明"));
		// 标题栏的返回和分享各有自己的图，看得出是哪个
		ImageView back = page.findViewById(R.id.ivBack), share = page.findViewById(R.id.ivShare);
		assertNotNull(back.getDrawable());
		assertNotNull(share.getDrawable());
		// Each icon's drawable must come from a different resource.
		assertNotEquals(shadowOf(back.getDrawable()).getCreatedFromResId(), shadowOf(share.getDrawable()).getCreatedFromResId());
		// 收藏这位律师，他列在收藏夹的服务方页
		Screens.waitUntil("page loaded", () -> {
			// Waits until no dialog is showing before the tabs are used.
			Screens.idle(20);
			return Screens.dialog() == null;
		});
		// 服务页签：产品格子列出各产品和价格（私人律师 198000 分）
		Screens.click(page, "   服务   ");
		MainActivityTest.see(page, "案件委托");
		// The price is printed in yuan with one decimal: 198000 / 100 gives ¥1980.0.
		MainActivityTest.see(page, "¥1980.0");
		// 案件委托：这位律师的产品介绍，下面是她（不是看的人）的名片
		MainActivityTest.row(page, "案件委托");
		// Opened from the lawyer page, which stays underneath and is used again below.
		Activity product = Screens.next(page);
		MainActivityTest.see(product, "正和律师事务所");
		assertTrue(Screens.describe(product), !product.isFinishing() && !Screens.describe(product).contains("张明"));
		// Back on the lawyer page, which is still live, to mark this lawyer as a favourite.
		Screens.tap(page, R.id.ivFavorite);
		MainActivityTest.see(page, "您已成功收藏。");
		// Built fresh, so it loads the favourites after the change.
		Activity fav = Robolectric.buildActivity(OwnCollectActivity.class).setup().get();
		// The idle lets the first load run before switching to the service-provider tab.
		Screens.idle(400);
		Screens.click(fav, "服务方");
		MainActivityTest.see(fav, "李诗");
		// 她的观点页列出她的观点文章；案例页没有（她没写案例）
		Screens.click(page, "   观点   ");
		// The view returned here is where the tab's texts are read.
		View views = OwnCollectActivityTest.settle(page);
		Screens.waitUntil("her viewpoint", () -> {
			Screens.idle(20);
			return Screens.texts(views).contains("彩礼返还的三种情形");
		});
		// The list's toString is the failure message.
		assertTrue(Screens.texts(views).toString(), Screens.texts(views).contains("阅读(9)"));
		Screens.click(page, "   案例   ");
		View cases = OwnCollectActivityTest.settle(page);
		Screens.waitUntil("no cases", () -> {
			Screens.idle(20);
			// Waits for the empty-list text instead of articles.
			return Screens.texts(cases).toString().contains("律师好忙碌");
		});
		assertTrue(!Screens.texts(cases).contains("彩礼返还的三种情形"));
	}

	/** 李诗的主页切到服务页签，离开再回来（主页重新读一遍资料）：还在服务页签 */
	@Test
	public void lawyerPageKeepsItsTabOnReturn() {
		LoginActivityTest.login("13800000001", "abc123");
		// The page is built straight from an intent carrying lawyer id 10102 as a long.
		ActivityController<LawyerDetailActivity3> c = Robolectric.buildActivity(LawyerDetailActivity3.class,
				new Intent(RuntimeEnvironment.getApplication(), LawyerDetailActivity3.class).putExtra("id", 10102L)).setup();
		LawyerDetailActivity3 page = c.get();
		MainActivityTest.see(page, "李诗");
		Screens.waitUntil("page loaded", () -> Screens.dialog() == null);
		Screens.click(page, "   服务   ");
		OwnCollectActivityTest.settle(page);
		// Pause, stop, restart, start and resume: the lifecycle of leaving the page and coming
		// back.
		c.pause().stop().restart().start().resume();
		Screens.waitUntil("page reloaded", () -> Screens.dialog() == null);
		Screens.idle(100);
		// Index 1 is the second pager page, where the service tab must still be.
		assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void collectedLawyerStarShowsOn() {
		MainActivity main = MainActivityTest.main("13800000001");
		Screens.tap(main, R.id.home_top_bar_layout_search);
		Activity search = Screens.next(main);
		findZhouZheng(search);
		// Marks the single lawyer found as a favourite from the search row.
		Screens.tap(search, R.id.iv_favorite);
		MainActivityTest.see(search, "您已成功收藏。");
		// 再搜一次：新的一行按收藏了的律师 id 点亮星，再点是取消收藏
		search = Screens.open(search.getIntent());
		findZhouZheng(search);
		View star = search.findViewById(R.id.iv_favorite);
		// Comparing constant states checks that the star uses that exact drawable resource, not
		// just any drawable.
		assertTrue(star.getBackground().getConstantState() == search.getDrawable(R.drawable.quxiaoshoucang).getConstantState());
		Screens.tap(search, R.id.iv_favorite);
		MainActivityTest.see(search, "您已取消收藏。");
	}

	/** 搜"知识产权"，切到找律师：列出周正（平安律师事务所） */
	private static void findZhouZheng(Activity search) {
		EditText et = search.findViewById(R.id.et_search);
		et.setText("知识产权");
		// Sends the search as if the keyboard's search key had been pressed.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(400);
		// "(1)" is the result count shown on the lawyer tab.
		Screens.waitFor(search, "找律师(1)");
		Screens.click(search, "找律师(1)");
		Screens.waitFor(search, "平安律师事务所");
	}

	@Test
	public void rankings() {
		MainActivity main = MainActivityTest.main("13800000001");
		Screens.click(main, "我的");
		Screens.tap(main, R.id.ll_zhishu1);
		// The index row opens a dialog whose button leads to the ranking.
		Screens.clickInDialog("查看排行榜");
		Activity rank = Screens.next(main);
		MainActivityTest.see(rank, "近7日活跃指数为40");
		String shown = Screens.describe(rank);
		// Position in the dump shows order: the entry with index 86 must come before the one with
		// 40.
		assertTrue(shown, shown.indexOf("近7日活跃指数为86") < shown.indexOf("近7日活跃指数为40"));
		Screens.click(main, "发现");
		MainActivityTest.see(main, "热门律师"); // 律师天地（5 秒后读回）：优选按解答数（李诗 95、张明 72），活跃、热门按活跃指数（张明 86、李诗 40）
		List<String> best = Screens.texts(main.findViewById(R.id.youxuan_lawyer));
		List<String> active = Screens.texts(main.findViewById(R.id.huoyue_lawyer));
		// indexOf gives -1 for a missing name. The >= 0 check requires the first name to be
		// present, and a missing second name gives -1, which fails the order check.
		assertTrue(best.toString(), best.indexOf("李诗") >= 0 && best.indexOf("李诗") < best.indexOf("张明"));
		assertTrue(active.toString(), active.indexOf("张明") >= 0 && active.indexOf("张明") < active.indexOf("李诗"));
		assertTrue(Screens.texts(main.findViewById(R.id.tuijian_lawyer)).contains("专长：劳动纠纷,合同纠纷"));
		MainActivityTest.see(main, "张明执业律师"); // 律师天地顶上的轮播（至少 5 张才显示）：律师、手机号、专长
		MainActivityTest.see(main, "13800000001");
		MainActivityTest.row(main, "律师排行");
		MainActivityTest.see(Screens.next(main), "近7日活跃指数为86");
	}

	/** 发现的律师天地：优选律师的头像格子回收给另一位律师时，格子显示的是那位律师 */
	@Test
	public void recycledBestLawyerCellShowsItsLawyer() {
		MainActivity main = MainActivityTest.main("13800000001");
		Screens.click(main, "发现");
		MainActivityTest.see(main, "热门律师"); // 优选按解答数：李诗、张明
		GridView best = main.findViewById(R.id.youxuan_lawyer).findViewById(R.id.grid_view);
		// Passes cell 0 as the convertView for position 1, forcing a recycled cell. That cell must
		// then show position 1's lawyer.
		View cell = best.getAdapter().getView(1, best.getChildAt(0), best);
		assertEquals("张明", ((TextView) cell.findViewById(R.id.name)).getText().toString());
	}

	/** 再次打开排行榜：先到的缓存和随后服务器的答复不叠成六页；翻到最后一页，选中的是最后一个页签 */
	@Test
	public void rankingOpenedAgainKeepsItsPages() {
		LoginActivityTest.login("13800000001", "abc123");
		// The first open runs the full load. The second open below sees the cached answer before
		// the server's.
		MainActivityTest.see(Robolectric.buildActivity(LawyerRankinglist.class).setup().get(), "近7日活跃指数为86");
		Activity again = Robolectric.buildActivity(LawyerRankinglist.class).setup().get();
		MainActivityTest.see(again, "近7日活跃指数为86");
		ViewPager pager = again.findViewById(R.id.viewpager);
		long end = System.currentTimeMillis() + 2000; // 服务器的答复随缓存之后到
		// The count leaves 3 once the server answer is applied. If it never changes, the wait ends
		// after 2 seconds.
		Screens.waitUntil("server answer", () -> pager.getAdapter().getCount() != 3 || System.currentTimeMillis() > end);
		// The last page index is count - 1; with three pages that is 2.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// The last page must select the last radio button, showing that pages and tabs line up.
		assertEquals(R.id.rad_dongtai, ((RadioGroup) again.findViewById(R.id.option_rg)).getCheckedRadioButtonId());
	}

	/** 发现 → 律师天地 → 律师快速搜：列出各城市的律师（活跃指数高的在前），每位有律所 */
	@Test
	public void quickSearchListsLawyers() {
		MainActivity main = MainActivityTest.main("13800000001");
		Screens.click(main, "发现");
		MainActivityTest.see(main, "热门律师");
		Screens.tap(main, R.id.ll_lskss);
		Activity find = Screens.next(main);
		MainActivityTest.see(find, "周正");
		String shown = Screens.describe(find);
		// The order in the dump must follow the activity index, and no empty-list text may show.
		assertTrue(shown, shown.indexOf("张明") < shown.indexOf("李诗") && shown.indexOf("李诗") < shown.indexOf("周正")
				&& shown.contains("平安律师事务所") && !shown.contains("暂无律师"));
	}

	/** 手机大小：律师天地的五个入口、活跃、热门、优选律师都在能滚动的页里；头像格子一行排几位 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void lawyerWorldOnPhone() {
		// The phone-size qualifiers override the class's tall screen for this test only.
		MainActivity main = MainActivityTest.main("13800000001");
		Screens.click(main, "发现");
		MainActivityTest.see(main, "热门律师");
		Screens.reachable(main, R.id.ll_lsdt, R.id.ll_lskss, R.id.ll_lsph, R.id.ll_lssp, R.id.ll_lswz,
				R.id.huoyue_lawyer, R.id.tuijian_lawyer, R.id.youxuan_lawyer);
		GridView active = main.findViewById(R.id.huoyue_lawyer).findViewById(R.id.grid_view);
		// Two cells with the same top sit in one row, so the grid fits more than one lawyer per
		// row.
		assertTrue(active.getChildCount() > 1 && active.getChildAt(0).getTop() == active.getChildAt(1).getTop());
	}
}
