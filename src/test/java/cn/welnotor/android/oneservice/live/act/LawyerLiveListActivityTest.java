/*
 * Tests video browsing as the second test account. player() opens a lawyer's video list through
 * the lawyerId extra, scrolls the grid to a known video, clicks its clickable ancestor and returns
 * the landscape player once the author shows. The collect, comment and gift, and top-up tests
 * build on it. Other tests cover list recreation, the home video row and feed, and the own
 * homepage grid. scrollTo steps a list until a text is laid out. topUpAmount drives a 1000-coin
 * gift the balance cannot cover into the recharge dialog and returns its amount field.
 */
package cn.welnotor.android.oneservice.live.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.OwnCollectActivity;
import cn.welnotor.android.lawyer.view.WelnoTorPullToGridRefresh;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.aliVideo.AliVodPlayerActivity;
import cn.welnotor.android.oneservice.aliVideo.VideoShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 律师的视频列表（不含草稿）→ 打开横屏视频的播放页，看到作者，评论、送礼，收藏（列在收藏夹的视频页）、取消收藏；首页的视频一栏和“更多”视频流 */
@RunWith(RobolectricTestRunner.class)
public class LawyerLiveListActivityTest {

	/** 以李诗登录，从张明的视频列表打开一个横屏视频的播放页 */
	private static Activity player() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LawyerLiveListActivity.class)
				.putExtra("lawyerId", 10101L));
		Screens.idle(1000);
		// Scrolls because newly published videos come first and can push this one down the grid.
		View v = scrollTo(((WelnoTorPullToGridRefresh) list.findViewById(R.id.live_l_prv)).getGridView(), "劳动合同解除的三个要点");
		assertFalse(Screens.describe(list).contains("草稿"));
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Activity player = Screens.next(list);
		assertEquals(AliVodPlayerActivity.class, player.getClass());
		Screens.waitFor(player, "张明");
		return player;
	}

	/** 收藏：星亮起，列在收藏夹的视频页；取消收藏后不再列出 */
	@Test
	public void watchAndCollect() {
		Activity player = player();
		ImageView star = player.findViewById(R.id.img_shoucang);
		// Records the star's current drawable before the tap. assertNotSame afterwards shows the
		// drawable changed when the video was collected.
		Object off = star.getDrawable().getCurrent();
		Screens.tap(player, R.id.img_shoucang);
		Screens.waitFor(player, "已收藏");
		assertNotSame(off, star.getDrawable().getCurrent());

		// 收藏的视频列在我的收藏夹的视频页；在播放页取消收藏后不再列出
		Activity mine = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OwnCollectActivity.class));
		Screens.click(mine, "视频");
		MainActivityTest.see(mine, "劳动合同解除的三个要点");
		// Tapping the star again un-collects the video. The collect page is then reopened and
		// waited on before checking that the title has gone.
		Screens.tap(player, R.id.img_shoucang);
		Screens.idle(1000);
		mine = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OwnCollectActivity.class));
		Screens.click(mine, "视频");
		MainActivityTest.see(mine, "合同文书");
		Screens.idle(1000);
		assertFalse(Screens.describe(mine).contains("劳动合同解除的三个要点"));
	}

	/** 播放页上评论和送礼 */
	@Test
	public void commentAndGift() {
		Activity player = player();
		// 评论：发出的评论列出来，条数加一
		Screens.tap(player, R.id.img_pinglun);
		View panel = player.findViewById(R.id.videoinputpanel);
		((EditText) panel.findViewById(R.id.et_comment)).setText("讲得很清楚");
		// Sending lists the comment and raises the count to one.
		panel.findViewById(R.id.tv_comment_send).performClick();
		Screens.waitFor(player, "1条评论");
		MainActivityTest.see(player, "讲得很清楚"); // 输入框已清空：这是列表里的评论
		panel.findViewById(R.id.iv_comment_close).performClick();

		// 礼物：列出礼物和猎币；送一朵鲜花扣 10 猎币，奖杯买不起
		Screens.tap(player, R.id.btn_gift);
		// The balance starts at 300. A 10-coin flower leaves 290, and the 1000-coin trophy is then
		// more than the balance.
		MainActivityTest.see(player, "猎币：300");
		Screens.click(player, "鲜花\n10猎币");
		Screens.click(player, "赠送");
		// The gift panel turns GONE once the gift is sent.
		Screens.waitUntil("gift sent", () -> player.findViewById(R.id.gift_ll).getVisibility() == View.GONE);
		Screens.tap(player, R.id.btn_gift);
		MainActivityTest.see(player, "猎币：290");
		Screens.click(player, "奖杯\n1000猎币");
		Screens.click(player, "赠送");
		Screens.waitFor(player, "当前余额不足");
	}

	/** 律师的视频列表被系统重建（如转屏）后：只有一个列表，仍列出这位律师的视频 */
	@Test
	public void recreatedListShowsOneList() {
		LoginActivityTest.login("13800000002", "abc123");
		ActivityController<LawyerLiveListActivity> c = Robolectric.buildActivity(LawyerLiveListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LawyerLiveListActivity.class).putExtra("lawyerId", 10101L)).setup();
		Screens.idle(1000);
		// After recreate, lawyer_fragment must hold exactly one child, so the list fragment is not
		// added a second time.
		c.recreate();
		Screens.idle(1000);
		assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.lawyer_fragment)).getChildCount());
		scrollTo(((WelnoTorPullToGridRefresh) c.get().findViewById(R.id.live_l_prv)).getGridView(), "劳动合同解除的三个要点");
	}

	/** 播放页上送礼余额不足 → 去充值：金额填成 1.5，提示金额不对并清空，不闪退 */
	@Test
	public void playerTopUpTakesWholeAmountsOnly() {
		Activity player = player();
		EditText money = topUpAmount(player);
		money.setText("1.5");
		Screens.waitFor(player, "请输入正确金额");
		assertEquals("", money.getText().toString());
	}

	/** 竖屏播放页：余额不足去充值，金额里的律币随打随算；打成小数时提示金额不对并清空，不闪退 */
	@Test
	public void rechargeAmountOnPortraitPlayer() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity player = Screens.open(new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class)
				.putExtra("videoid", 9001L).putExtra("videoUrl", "/video/9001.mp4").putExtra("img", "/video/9001.png"));
		Screens.waitFor(player, "张明");
		EditText money = topUpAmount(player);
		// 30000000 shows as 3000000000 coins, which is 100 coins per unit of money. That figure is
		// above the int maximum 2147483647, so the shown text proves the conversion did not
		// overflow.
		money.setText("30000000");
		MainActivityTest.see(player, "等值于3000000000个律币");
		// A decimal amount clears the field and removes the coin line.
		money.setText("1.5");
		Screens.idle(100);
		assertEquals("", money.getText().toString());
		assertFalse(Screens.describe(player).contains("个律币"));
	}

	@Test
	public void homeRowAndFeed() {
		MainActivity m = MainActivityTest.main("13800000002");
		scrollTo(homeRow(m), "离婚财产分割常识");
		// txt_more is looked up inside banner_live because other sections have their own view with
		// that id.
		m.findViewById(R.id.banner_live).findViewById(R.id.txt_more).performClick(); // 短视频一栏标题行的"更多 >"
		Activity feed = Screens.next(m);
		assertEquals(AllVideoShowListActivity.class, feed.getClass());
		MainActivityTest.see(feed, "律师"); // 最新的视频的作者（谁的视频最新，要看别的测试发布过什么）
	}

	/** 点首页视频一栏里张明的一个视频：视频流从这个视频开始（不是从最新的视频开始） */
	@Test
	public void homeCardOpensItsVideo() {
		// The feed must start at the tapped video. The other account's name must not appear, since
		// the feed does not begin at the newest video.
		MainActivity m = MainActivityTest.main("13800000002");
		scrollTo(homeRow(m), "劳动合同解除的三个要点");
		MainActivityTest.row(m, "劳动合同解除的三个要点");
		Activity feed = Screens.next(m);
		assertEquals(AllVideoShowListActivity.class, feed.getClass());
		MainActivityTest.see(feed, "张明");
		assertFalse(Screens.describe(feed).contains("李诗"));
	}

	/** 手机屏幕上：我的 → 头像 → 我的黄页 → 视频：每格是封面（时长在上面），下面标题、观看次数和日期 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void ownHomeVideosOnPhone() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		Screens.tap(m, R.id.iv_avatar);
		Activity account = Screens.next(m);
		// 审核状态读回后才进得去
		Screens.waitUntil("我的黄页", () -> {
			Screens.tap(account, R.id.rl_own_yellow_page);
			return shadowOf(account).peekNextStartedActivity() != null;
		});
		Activity home = Screens.next(account);
		((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(3);
		MainActivityTest.see(home, "劳动合同解除的三个要点");
		View card = (View) Screens.find(home.getWindow().getDecorView(), "劳动合同解除的三个要点").getParent();
		// The card shows the duration as 03:05 together with the view label.
		assertTrue(Screens.texts(card).containsAll(Arrays.asList("03:05", "观看")));
		Screens.onScreen(home, card.findViewById(R.id.ll_item_iv));
	}

	/** 视频流里送礼余额不足 → 去充值：金额填成 1.5，提示金额不对并清空，不闪退 */
	@Test
	public void feedTopUpTakesWholeAmountsOnly() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity feed = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AllVideoShowListActivity.class));
		// Polls until a feed item with a gift button has been inflated.
		Screens.waitUntil("video item", () -> {
			Screens.idle(100);
			return feed.findViewById(R.id.btn_gift) != null;
		});
		EditText money = topUpAmount(feed);
		money.setText("1.5");
		Screens.waitFor(feed, "请输入正确金额");
		assertEquals("", money.getText().toString());
	}

	/** 送奖杯，余额不足 → 确定去充值：充值框里的金额输入框 */
	private static EditText topUpAmount(Activity a) {
		// The trophy costs 1000 coins, so this only reaches the recharge dialog while the balance
		// is below 1000.
		Screens.tap(a, R.id.btn_gift);
		MainActivityTest.see(a, "奖杯\n1000猎币");
		Screens.click(a, "奖杯\n1000猎币");
		Screens.click(a, "赠送");
		Screens.waitFor(a, "当前余额不足");
		Screens.clickInDialog("确定");
		return Screens.dialog().findViewById(R.id.et_money);
	}

	/** 首页的视频一栏 */
	private static RecyclerView homeRow(Activity m) {
		MainActivityTest.see(m, "短视频");
		return m.findViewById(R.id.banner_live).findViewById(R.id.live_b_rv);
	}

	/** 列表（等数据到了）一项项往后排，直到写着 text 的一项排出来：新发布的视频排在前面，会把它挤出屏幕 */
	private static View scrollTo(ViewGroup list, String text) {
		// The counter is a one-element array so the lambda can change it. The modulo wraps the
		// position back to the start, so with n = 5 the positions are 0 to 4, then 0 again.
		// Math.max(1, n) avoids dividing by zero while the adapter is missing or empty, in which
		// case position 0 is used.
		int[] i = {0};
		Screens.waitUntil(text, () -> {
			int n = list instanceof AbsListView ? ((AbsListView) list).getCount()
					: ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
			if (list instanceof AbsListView) {
				((AbsListView) list).setSelection(i[0]++ % Math.max(1, n));
			} else {
				((RecyclerView) list).scrollToPosition(i[0]++ % Math.max(1, n));
			}
			Screens.idle(100);
			return Screens.find(list, text) != null;
		});
		// Returns the view found after the wait, which the caller may climb to a clickable
		// ancestor.
		return Screens.find(list, text);
	}
}
