/*
 * Robolectric tests of the favourites screen and of the detail screens that add items to it.
 * Favourites are opened either directly as OwnCollectActivity or from the main screen's 我的 tab.
 * Items are collected on news, article and dynamic detail screens and then looked up on the
 * matching favourites tab. Helpers climb from a text to its enclosing list, toggle the bottom-bar
 * collect button, read a dynamics list's data, and make a ViewPager finish its page scroll by
 * drawing frames. Favourite state lives in the shared backend, so collectedFromTheirScreens
 * removes its own favourites in a second pass.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.homepage.DynamicItemNew;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.live.item.LiveListItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收藏夹的合同页列出收藏的合同；普通合同打开详情，套餐只提示去电脑端看；其他页列出从各自详情页收藏的 */
@RunWith(RobolectricTestRunner.class)
public class OwnCollectActivityTest {

	/** 点列表（屏幕上有 text 的那个）的第 position 行（列表头算第 0 行） */
	public static void clickRow(Activity a, String text, int position) {
		// Climbs from the text view to its nearest ListView. In contractFavourites, position 1
		// opens the contract with id "3101" and position 2 is a package.
		View v = Screens.find(a.getWindow().getDecorView(), text);
		while (!(v instanceof ListView)) {
			v = (View) v.getParent();
		}
		((ListView) v).performItemClick(null, position, 0);
		Screens.idle(100);
	}

	@Test
	public void contractFavourites() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(OwnCollectActivity.class).setup().get();
		Screens.idle(400);
		Screens.waitFor(a, "房屋租赁合同");
		Screens.waitFor(a, "12次");

		clickRow(a, "房屋租赁合同", 2);
		Screens.waitFor(a, "请您在PC端账户收藏夹中查看套餐详情。");
		Screens.clickInDialog("知道了");
		// getNextStartedActivity removes the intent it returns, so null here proves the package
		// row opened nothing, and the queue is empty before the next row is checked.
		assertNull(shadowOf(a).getNextStartedActivity());

		clickRow(a, "房屋租赁合同", 1);
		android.content.Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ContractDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The contract id travels as a String extra, not a number.
		assertEquals("3101", detail.getStringExtra("id"));
	}

	/** 以 phone 登录，从"我的"打开我的收藏 */
	private static Activity favourites(String phone) {
		MainActivity m = MainActivityTest.main(phone);
		Screens.click(m, "我的");
		MainActivityTest.row(m, "我的收藏");
		Activity fav = Screens.next(m);
		// 400 ms of idle time gives the favourites screen time to request its first tab before
		// callers wait for rows.
		Screens.idle(400);
		return fav;
	}

	/** 手机屏上：我的 → 我的收藏 → 一份合同：名称、价格和底栏的收藏、下载在屏内；合同说明的简介先收起，点"合同说明"才展开 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneContractDetail() {
		Activity fav = favourites("13800000001");
		MainActivityTest.see(fav, "房屋租赁合同");
		clickRow(fav, "房屋租赁合同", 1);
		Activity detail = Screens.next(fav);
		TextView button = detail.findViewById(R.id.contractdetail_contract_download_but);
		// The button's text settles on either label once the contract state is read; contentEquals
		// compares the CharSequence directly.
		Screens.waitUntil("下载 or 查看", () -> "下载".contentEquals(button.getText()) || "查看".contentEquals(button.getText()));
		Screens.idle(100);
		for (int id : new int[] {R.id.contractdetail_title, R.id.contractdetail_download_price, R.id.contractdetail_collect,
				R.id.contractdetail_contract_download_but}) {
			Screens.onScreen(detail, detail.findViewById(id));
		}
		View overview = detail.findViewById(R.id.contractdetail_content_txt);
		// The introduction starts GONE, and the row click on the heading is what must make it
		// shown.
		assertEquals(View.GONE, overview.getVisibility());
		MainActivityTest.row(detail, "合同说明");
		assertTrue(overview.isShown());
	}

	/** 手机大小：我的 → 我的收藏 → 视频，两列的一格不过半屏，封面下的标题有格子那么宽，发布人、观看次数和日期都显示出来 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void videoCellOnPhone() {
		Activity a = favourites("13800000002");
		Screens.click(a, "视频");
		MainActivityTest.see(a, "租房押金怎么要回来");
		View title = Screens.find(a.getWindow().getDecorView(), "租房押金怎么要回来");
		View cell = title;
		while (!(cell instanceof LiveListItemView)) {
			cell = (View) cell.getParent();
		}
		int screen = a.getWindow().getDecorView().getWidth();
		// A cell may be at most half the decor width, and its title wider than two thirds of the
		// cell. Example: on a 720 px screen a cell is at most 360 px, and a 340 px cell needs a
		// title wider than 226 px.
		assertTrue("cell " + cell.getWidth() + " title " + title.getWidth(), cell.getWidth() <= screen / 2 && title.getWidth() > cell.getWidth() * 2 / 3);
		for (int id : new int[]{R.id.ll_item_name, R.id.ll_item_count, R.id.ll_item_time}) {
			Screens.onScreen(a, cell.findViewById(id));
			assertTrue(cell.findViewById(id).getWidth() > 0);
		}
	}

	/** 点详情页底栏的收藏，等它变成 on（已收藏）或未收藏 */
	private static void collect(Activity a, boolean on) {
		// tvCollect is looked up inside llBottomBar, so a view with the same id elsewhere in the
		// layout is not picked.
		TextView v = a.findViewById(R.id.llBottomBar).findViewById(R.id.tvCollect);
		v.performClick();
		// The view's selected flag is the collected state, and each poll advances 20 ms until it
		// matches the wanted value.
		Screens.waitUntil("collected " + on, () -> {
			Screens.idle(20);
			return v.isSelected() == on;
		});
	}

	/** 在资讯、文章、动态的详情页收藏，它们列在收藏夹的文章、动态页；取消收藏后不再列出 */
	@Test
	public void collectedFromTheirScreens() {
		LoginActivityTest.login("13800000001", "abc123");
		// Two passes over the same three items: the first collects each one and expects it listed,
		// and the second removes each one and expects it gone, leaving the backend as it was.
		for (boolean on : new boolean[]{true, false}) {
			Activity news = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityBigDataDetails.class)
					.putExtra("type", 2).putExtra("showPath", "/news/805.html").putExtra("articleId", 805L));
			ImageView star = news.findViewById(R.id.commentshoucang);
			int shown = on ? R.drawable.xqsoucang : R.drawable.pxfenxiang_dianji; // 收藏状态读回后的图标
			Screens.waitUntil("favourite state", () -> {
				Screens.idle(20);
				// getCreatedFromResId checks which resource the icon came from, so the wait ends
				// only after the screen has applied the state it read back.
				return star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == shown;
			});
			Screens.tap(news, R.id.commentshoucang);
			MainActivityTest.see(news, on ? "您已成功收藏。" : "您已取消收藏。");
			Activity article = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
					.putExtra("articleId", "903"));
			MainActivityTest.see(article, "彩礼返还的三种情形");
			collect(article, on);
			Activity dynamic = Screens.open(new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
					.putExtra("id", 703L));
			MainActivityTest.see(dynamic, "婚前财产协议要注意公证。");
			collect(dynamic, on);

			Activity a = Robolectric.buildActivity(OwnCollectActivity.class).setup().get();
			Screens.idle(400);
			// Each pair names the favourites tab and the text expected there; the news item is
			// listed under the article tab.
			for (String[] tab : new String[][]{{"文章", "新公司法注册资本认缴期限解读"}, {"文章", "彩礼返还的三种情形"}, {"动态", "婚前财产协议要注意公证。"}}) {
				Screens.click(a, tab[0]);
				String text = tab[1];
				if (on) {
					MainActivityTest.see(a, text);
				} else {
					// An absence cannot be polled for, so 1000 ms of idle time passes before the
					// text is checked to be gone.
					Screens.idle(1000);
					assertFalse(Screens.describe(a).contains(text));
				}
			}
		}
	}

	/** 动态列表读到的各条动态，按列出的次序 */
	private static List<String> dynamics(View v) {
		// Climbs to the WelnoTorPullToRefresh that holds the row and reads its data list directly,
		// keeping only the contents of DynamicDetailEntity items. The order is the list's own
		// order, and rows not yet laid out still count.
		while (!(v instanceof WelnoTorPullToRefresh)) {
			v = (View) v.getParent();
		}
		List<String> out = new ArrayList<>();
		for (Object d : ((WelnoTorPullToRefresh) v).getData()) {
			if (d instanceof DynamicDetailEntity) {
				out.add(((DynamicDetailEntity) d).getContent());
			}
		}
		return out;
	}

	/** 页签翻页的滑动靠画帧推进（Robolectric 不画）：一帧帧画到停下，回答停在屏幕上的那一页 */
	static View settle(Activity a) {
		ViewPager pager = a.findViewById(R.id.viewPager);
		View decor = a.getWindow().getDecorView();
		// The canvas is an ARGB_8888 bitmap the size of the decor. Each poll idles 20 ms and then
		// draws once, and the scroll is finished when scrollX equals currentItem times the width,
		// for example 1440 for item 2 of a 720 px pager.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		Screens.waitUntil("page settled", () -> {
			Screens.idle(20);
			decor.draw(canvas);
			return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
		});
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The child whose left edge equals the pager's scrollX is the page in view.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page at " + pager.getScrollX());
	}

	/** 发现 → 律师动态列出各位律师的动态，新的在前；打开别的律师的一条收藏它，它列在收藏夹的动态页；作者主页的动态页只列他的 */
	@Test
	public void lawyersDynamicCollected() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "发现");
		MainActivityTest.row(m, "律师动态");
		Activity list = Screens.next(m);
		String his = "遗产继承先看有没有遗嘱。";
		MainActivityTest.see(list, his);
		// 一屏列得下好几条动态
		MainActivityTest.see(list, "婚前财产协议要注意公证。");
		View v = Screens.find(list.getWindow().getDecorView(), his);
		List<String> all = dynamics(v);
		// The order is checked on the loaded data rather than on screen positions: the first entry
		// comes before the prenup entry, which comes before the mediation entry.
		assertTrue(all.toString(), all.indexOf(his) < all.indexOf("婚前财产协议要注意公证。")
				&& all.indexOf("婚前财产协议要注意公证。") < all.indexOf("今天在区法院调解成功一起劳动争议，双方当场履行。"));
		while (!(v instanceof DynamicItemNew)) {
			v = (View) v.getParent();
		}
		((DynamicItemNew) v).rlContent.performClick();
		Activity dynamic = Screens.next(list);
		MainActivityTest.see(dynamic, his);
		collect(dynamic, true);
		Activity a = Robolectric.buildActivity(OwnCollectActivity.class).setup().get();
		Screens.idle(400);
		Screens.click(a, "动态");
		MainActivityTest.see(a, his);

		// Tapping the author's name on the detail screen opens the author's page.
		MainActivityTest.row(dynamic, "李诗");
		// 作者主页：点名片下的“动态”页签（页签的字两边带空格），翻到的那一页列出他的动态，滚到底是他较早的一条（不是别人更早的）
		FragmentActivity page = (FragmentActivity) Screens.next(dynamic);
		MainActivityTest.see(page, "执业3年");
		Screens.click(page, "   动态   ");
		View shown = settle(page);
		Screens.waitUntil("his dynamics", () -> {
			Screens.idle(20);
			return Screens.texts(shown).contains(his);
		});
		View rows = Screens.find(shown, his);
		while (!(rows instanceof ListView)) {
			rows = (View) rows.getParent();
		}
		((ListView) rows).setSelection(((ListView) rows).getCount() - 1);
		Screens.waitUntil("his other dynamic", () -> {
			Screens.idle(20);
			return Screens.texts(shown).contains("婚前财产协议要注意公证。");
		});
		assertFalse(Screens.texts(shown).contains("今天在区法院调解成功一起劳动争议，双方当场履行。"));
		// 名片滚出屏幕后，页签钉在顶上
		assertTrue(Screens.texts(page.findViewById(R.id.tbLayoutTop)).contains("动态"));
	}
}
