/*
 * Robolectric tests for article screens: the all-lawyers article list, the own-article list with
 * deletion, publishing with its step-by-step checks, and the publish controls on a phone-sized
 * screen. The class-wide h1600dp setting gives a tall screen unless a test sets phone qualifiers.
 * Tests share backend state: the published article and the deleted one change later lists. Results
 * are read through see and Screens.describe, often after polling with short idles because lists
 * reload after changes.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.lawyerweb.ArticleItemNew;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发现·律师天地的律师文章列出各位律师的文章；从我的页"文章和动态"进我的文章，只列出自己的文章（带阅读数、摘要）；用右侧菜单删掉一篇，列表重新读出后不再有它 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyArticleActivityTest {

	@Test
	public void listAndDeleteMyArticle() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		Screens.tap(m, R.id.ll_zhishu3);
		// The dialog opened from the profile row offers the article option, which leads to the
		// own-article list.
		Screens.clickInDialog("发布文章");
		Activity a = Screens.next(m);
		see(a, "加班费的计算基数如何确定");
		see(a, "竞业限制补偿金未支付怎么办");
		see(a, "阅读(120)"); // 每行有阅读数、摘要和作者，不只标题
		see(a, "用人单位未支付经济补偿超过三个月的，劳动者可以解除竞业限制约定……");
		// Another lawyer's article must not be listed among the account's own articles.
		assertFalse(Screens.describe(a).contains("彩礼返还的三种情形"));
		assertFalse(Screens.describe(a).contains("该文章已下线")); // 上线的文章不标下线
		View v = Screens.find(a.getWindow().getDecorView(), "竞业限制补偿金未支付怎么办");
		// Climbs from the title text to its ArticleItemNew row, so its arrow field can be clicked
		// directly.
		while (!(v instanceof ArticleItemNew)) {
			v = (View) v.getParent();
		}
		((ArticleItemNew) v).ivArrows.performClick();
		Screens.idle(100);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_homepage_right_layout2).performClick();
		see(a, "删除成功");
		Screens.idle(2100);
		// Each poll idles 20 before reading the screen, giving the list time to reload after the
		// deletion.
		Screens.waitUntil("list without the deleted article", () -> {
			Screens.idle(20);
			return !Screens.describe(a).contains("竞业限制补偿金未支付怎么办");
		});
		see(a, "加班费的计算基数如何确定");
	}

	/** 发文章：标题、内容、栏目、正文不少于 200 字依次检查，都满足后发布，文章存进后端、出现在我的文章里，打开看到它的正文 */
	/** 手机大小：发现 → 律师天地 → 律师文章，顶栏有返回和标题，列出各位律师的文章，新的在前 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void lawyerWorldArticles() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "发现");
		see(m, "热门律师");
		Screens.tap(m, R.id.ll_lswz);
		Activity a = Screens.next(m);
		see(a, "加班费的计算基数如何确定");
		String shown = Screens.describe(a);
		// The header must come first, and the ordering check requires the family-law title to
		// appear before the overtime title, which is the newer-first order this test expects.
		assertTrue(shown, shown.indexOf("律师文章") >= 0 && shown.indexOf("彩礼返还的三种情形") > shown.indexOf("律师文章")
				&& shown.indexOf("彩礼返还的三种情形") < shown.indexOf("加班费的计算基数如何确定"));
		assertTrue(((ImageView) a.findViewById(R.id.activity_lawyer_article_img_back)).getDrawable() != null);
	}

	@Test
	public void publishChecksThenStores() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity list = Robolectric.buildActivity(MyArticleActivity.class).setup().get();
		Screens.click(list, "发文章");
		Activity a = Screens.next(list);
		// Each step holds a title, a body and the expected message. A title of "选择" means the
		// column is picked in a dialog, and the title typed in the previous step stays. For
		// example, the third step has a title and short body but no column, so it must ask for the
		// legal-topic column.
		String[][] steps = {{"", "", "请您填写标题"}, {"试用期辞退的赔偿标准", "", "请您填写内容"},
				{"试用期辞退的赔偿标准", "短文", "请您勾选“法律专题”栏目分类"}, {"选择", "短文", "请您填写正文，不少于200字"}};
		for (String[] step : steps) {
			if (step[0].equals("选择")) {
				Screens.click(a, "选择");
				Screens.clickInDialog("确定");
			} else {
				Screens.type(a, R.id.etTitle, step[0]);
			}
			Screens.type(a, R.id.et, step[1]);
			Screens.click(a, "发送");
			see(a, step[2]);
			Screens.clickInDialog("知道了");
		}
		// Builds a 200-character body, exactly the minimum length the last step asked for.
		Screens.type(a, R.id.et, new String(new char[200]).replace('\0', '试'));
		Screens.click(a, "发送");
		see(a, "发布成功");
		// A newly built list reads from the backend, so the new title proves the article was
		// stored.
		Activity mine = Robolectric.buildActivity(MyArticleActivity.class).setup().get();
		see(mine, "试用期辞退的赔偿标准");
		// 打开刚发的文章：标题和正文如发布时
		MainActivityTest.row(mine, "试用期辞退的赔偿标准");
		Activity d = Screens.next(mine);
		see(d, "试用期辞退的赔偿标准");
		see(d, new String(new char[200]).replace('\0', '试'));
		// 点赞；评论一条、回复它，再删掉回复：评论列表和评论数跟着变（列表带来的标题、正文先显示，按钮等详情读回后才能用）
		Screens.waitUntil("detail loaded", () -> {
			Screens.idle(20);
			// Buttons only work once the detail has loaded, so the test waits until the praise
			// view has a click listener.
			return d.findViewById(R.id.tvPraise).hasOnClickListeners();
		});
		Screens.tap(d, R.id.tvPraise);
		see(d, "点赞成功");
		Screens.tap(d, R.id.tvCommentCount);
		// The reply input is the first child of replyLayout.
		EditText reply = (EditText) ((ViewGroup) d.findViewById(R.id.replyLayout)).getChildAt(0);
		reply.setText("先看劳动合同的约定");
		Screens.click(d, "发送");
		see(d, "张明 ：先看劳动合同的约定");
		Screens.click(d, "回复");
		reply.setText("还要看实际工作天数");
		Screens.click(d, "发送");
		see(d, "张明 回复 张明 ：还要看实际工作天数");
		// After one comment and one reply the count reads 2; deleting the reply must bring it back
		// to 1 while the comment stays.
		see(d, "全部2条评论");
		see(d, "张明共1人觉得很赞");
		Screens.click(d, "删除");
		see(d, "删除成功");
		Screens.waitUntil("reply deleted", () -> {
			Screens.idle(20);
			return !Screens.describe(d).contains("还要看实际工作天数") && Screens.describe(d).contains("全部1条评论");
		});
		see(d, "张明 ：先看劳动合同的约定");
	}

	/** 手机大小的屏上，发文章要用的发送、栏目的选择、预览、保存、视频都看得到（有高度，在屏内或在滚动页里）；文章来源三选一 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void publishControlsInReachOnAPhone() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity list = Robolectric.buildActivity(MyArticleActivity.class).setup().get();
		Screens.click(list, "发文章");
		Activity a = Screens.next(list);
		// Screens.reachable checks that each listed control is usable on a phone screen: send,
		// column picker, preview, save, video, title and body.
		Screens.reachable(a, R.id.tv_right, R.id.tvSelectC, R.id.tvPreview, R.id.tvSave, R.id.tx_video, R.id.etTitle, R.id.et);
		// 文章来源：选了转载，原创就不再选中；填上出处，来源写成"转载自：…"
		Screens.tap(a, R.id.originalArticle);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.cb2).performClick();
		((EditText) pop.findViewById(R.id.et2)).setText("人民法院报");
		pop.findViewById(R.id.tvOk).performClick();
		// Picking reprint and entering a source must set the source line to the reprint prefix
		// followed by that source.
		see(a, "转载自：人民法院报");
	}
}
