/*
 * Runs news flows from a logged-in main screen: an empty search leading to the news list and an
 * article, then commenting on it and favouriting it. Another flow goes from Discover into legal
 * topics and one topic column. Two lifecycle checks cover HotNewsActivity being recreated and
 * destroyed. Every test uses a tall h1600dp screen.
 */
package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.fragment.HomeHotNewsFragment;
import cn.welnotor.android.oneservice.view.SearchResultView;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 搜索无结果时点"查看更多法律资讯"，先取幻灯片资讯再打开法律资讯页；列表按发布时间列出资讯，点一条进详情（标题、正文、评论、收藏） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HotNewsActivityTest {

	@Test
	public void newsFromEmptySearch() {
		MainActivity m = MainActivityTest.main("13800000001");
		SearchResultView v = new SearchResultView(m);
		// Search type 4 with a term that matches nothing, so the no-results view and its txt_2
		// link are shown.
		v.setData(4, "不存在的词");
		v.findViewById(R.id.txt_2).performClick();
		// A one-element array lets the lambda keep the intent. Other started activities are taken
		// off the queue and skipped until the news activity's intent appears.
		Intent[] got = new Intent[1];
		Screens.waitUntil("法律资讯页", () -> {
			Intent i = shadowOf(m).getNextStartedActivity();
			if (i != null && i.getComponent().getClassName().equals(HotNewsActivity.class.getName())) {
				got[0] = i;
			}
			return got[0] != null;
		});
		Activity a = Screens.open(got[0]);
		see(a, "法律资讯");
		see(a, "多地法院试行在线调解");
		see(a, "新公司法注册资本认缴期限解读");
		MainActivityTest.row(a, "多地法院试行在线调解");
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityBigDataDetails.class.getName(), detail.getComponent().getClassName());
		// The clicked row passes its article id as the long extra articleId; 0 is the fallback if
		// the extra were missing.
		assertEquals(804L, detail.getLongExtra("articleId", 0));
		Activity d = Screens.open(detail);
		see(d, "新闻详情");
		see(d, "多地法院试行在线调解");
		see(d, "调解协议经司法确认后具有强制执行力。");
		// 发一条评论，它列在详情下面；再收藏这条资讯
		Screens.tap(d, R.id.commentEdit);
		Screens.type(d, R.id.et_content, "在线调解省时省力");
		Screens.tap(d, R.id.btn_reply);
		see(d, "评论成功");
		// Waits for the success dialog to close before looking for the posted comment.
		Screens.waitUntil("toast closed", () -> {
			Screens.idle(20);
			return Screens.dialog() == null;
		});
		see(d, "在线调解省时省力");
		Screens.tap(d, R.id.commentshoucang);
		see(d, "您已成功收藏。");
		// Opening the same intent again builds a new detail screen, so the comment must come back
		// with the loaded detail.
		see(Screens.open(detail), "在线调解省时省力"); // 再打开时评论随详情读出
	}

	/** 发现 → 法律专题：列出专题栏目和推荐的专题文章，点一篇看正文；点开一个栏目，它的各页列出栏目的文章 */
	@Test
	public void topicsFromDiscover() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "发现");
		Screens.click(m, "法律专题");
		// A long idle so the topic columns and recommended articles can load.
		Screens.idle(7500);
		see(m, "婚姻家庭");
		see(m, "经济补偿金的计算标准");
		MainActivityTest.row(m, "经济补偿金的计算标准");
		Activity d = Screens.next(m);
		see(d, "六个月以上不满一年的，按一年计算。");
		// 劳动人事栏目（查看）：法律知识页列出它的文章，法律生活页列出另一些
		View column = Screens.find(m.getWindow().getDecorView(), "劳动人事");
		// Climbs from the column's text to the RecyclerView's direct child, so findViewById finds
		// that column's shanglinear and not another column's.
		while (!(column.getParent() instanceof RecyclerView)) {
			column = (View) column.getParent();
		}
		column.findViewById(R.id.shanglinear).performClick();
		Activity z = Screens.next(m);
		see(z, "劳动人事");
		see(z, "经济补偿金的计算标准");
		see(z, "试用期被辞退能拿到赔偿吗");
		// 栏目菜单键和分类下拉键各有一张图，彼此不同
		ImageView menu = z.findViewById(R.id.iv_caidan), drop = z.findViewById(R.id.iv_drop_dowm);
		assertNotNull(menu.getDrawable());
		assertNotNull(drop.getDrawable());
		// Compares the resource ids the drawables were created from, not the Drawable objects.
		assertNotEquals(shadowOf(menu.getDrawable()).getCreatedFromResId(), shadowOf(drop.getDrawable()).getCreatedFromResId());
	}

	/** 法律资讯页被系统重建（如转屏）后只有一个资讯列表，不多叠一份 */
	@Test
	public void recreatedNewsShowsOneList() {
		LoginActivityTest.login("13800000001", "abc123");
		ActivityController<HotNewsActivity> c = Robolectric.buildActivity(HotNewsActivity.class).setup();
		Screens.idle(300);
		// recreate destroys the activity and builds it again, as a configuration change would.
		// Afterwards the fragment manager must hold exactly one fragment.
		c.recreate();
		Screens.idle(300);
		assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
	}

	/** 法律资讯页关掉以后，资讯列表不再拿着这个界面 */
	@Test
	public void closedNewsIsLetGo() {
		LoginActivityTest.login("13800000001", "abc123");
		ActivityController<HotNewsActivity> c = Robolectric.buildActivity(HotNewsActivity.class).setup();
		Screens.idle(300);
		// After destroy, the static hll field of HomeHotNewsFragment must be null again.
		c.pause().stop().destroy();
		assertNull(HomeHotNewsFragment.hll);
	}
}
