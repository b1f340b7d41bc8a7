/*
 * Robolectric tests of the online consultation flow. consults() logs in through
 * MainActivityTest.main and taps the home entry to reach the list, and answer() continues to the
 * deposit consultation's detail and submits a written answer. The class qualifier gives every test
 * a 3000dp-tall screen unless a method's own qualifiers replace it, as the phone tests do with
 * w360dp-h720dp-xhdpi. Layout checks compare getLocationOnScreen positions and use
 * Screens.onScreen. The account each test logs in with decides whether the lawyer is approved.
 */
package cn.welnotor.android.lawyer.consult;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.homepage.VoiceConsultItemViewNew;
import cn.welnotor.android.lawyer.view.HomeConsultItemNewView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.view.RecordView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页"在线咨询" → 咨询列表（可按法律类型筛选） → 咨询详情 → 律师解答；资质未通过审核的律师不能解答 */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class ConsultListActivityTest {

	/** 以 phone 登录，从首页进咨询列表 */
	private static Activity consults(String phone) {
		Activity main = MainActivityTest.main(phone);
		// zixun_parentview is the home screen's online consultation entry.
		Screens.tap(main, R.id.zixun_parentview);
		return Screens.next(main);
	}

	/** 以 phone 登录，从首页进咨询列表，打开"租房押金"那条，写下解答并提交 */
	private static Activity answer(String phone, String text) {
		Activity list = consults(phone);
		// Confirms the home entry opened ConsultListActivity before its rows are used.
		assertTrue(list instanceof ConsultListActivity);
		MainActivityTest.see(list, "租房押金不退可以起诉吗");
		MainActivityTest.row(list, "租房押金不退可以起诉吗");
		Activity detail = Screens.next(list);
		MainActivityTest.see(detail, "合同到期房东以墙面有污渍为由扣全部押金。");
		// The answer button reveals the answer box, which holds crv_tv and rv_submit.
		Screens.tap(detail, R.id.tv_consult_new_answer);
		Screens.type(detail, R.id.crv_tv, text);
		Screens.tap(detail, R.id.rv_submit);
		// The detail screen is returned so callers can check what the submit showed.
		return detail;
	}

	@Test
	public void lawyerAnswersAndSeesTheReply() {
		Activity detail = answer("13800000001", "可以起诉，房东须证明损坏超出正常使用。");
		MainActivityTest.see(detail, "回复成功");
		MainActivityTest.see(detail, "张明");
		MainActivityTest.see(detail, "可以起诉，房东须证明损坏超出正常使用。");
		// The deleted-reply notice must not appear, so the new answer shows as a live reply.
		assertTrue(!Screens.describe(detail).contains("由于该回复被删除"));
	}

	/** 法律类型筛选：弹层列出后端的法律类型，选"劳动纠纷"（其下"全部劳动纠纷"），列表只剩劳动纠纷的咨询 */
	@Test
	public void filterByLawType() {
		Activity list = consults("13800000001");
		MainActivityTest.see(list, "租房押金不退可以起诉吗");
		Screens.tap(list, R.id.ll_top_tab_left);
		// The law type picker is the latest popup window. Its items arrive after it opens, which
		// is why the poll below waits for them.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView types = pop.findViewById(R.id.PlistView);
		Screens.waitUntil("law types", () -> {
			Screens.idle(20);
			return Screens.texts(pop).contains("劳动纠纷");
		});
		// The position is the type's index among the list's texts. No view is passed and the id is
		// 0.
		types.performItemClick(null, Screens.texts(types).indexOf("劳动纠纷"), 0);
		// Idles 100 ms so the sub list for the chosen type fills before its first row ("all" of
		// that type) is clicked.
		Screens.idle(100);
		((ListView) pop.findViewById(R.id.subListView)).performItemClick(null, 0, 0);
		// A labour dispute consultation appears first, then the poll waits until the deposit one
		// is gone. Together these show the list was both reloaded and filtered.
		MainActivityTest.see(list, "公司拖欠三个月工资怎么办");
		Screens.waitUntil("only 劳动纠纷", () -> {
			Screens.idle(20);
			return !Screens.describe(list).contains("租房押金不退可以起诉吗");
		});
	}

	/** 手机屏上：列表占满顶栏以下（看得到第一条咨询，一条是紧凑的一行），两个"全部"筛选弹层有高度；咨询头部按读的顺序排；我来解答的提交有字、在屏内，录音只显示录音前的样子 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneShowsConsultsAndTheAnswerBox() {
		Activity list = consults("13800000001");
		MainActivityTest.see(list, "公司拖欠三个月工资怎么办");
		Screens.onScreen(list, Screens.find(list.getWindow().getDecorView(), "公司拖欠三个月工资怎么办"));
		// 一条咨询是紧凑的一行：提问人和时间、标题、问题、门类和解答数，不到屏幕高度的三分之一
		View row = Screens.find(list.getWindow().getDecorView(), "公司拖欠三个月工资怎么办");
		// Walks up the parents to the VoiceConsultItemViewNew row. This fails if the text is not
		// inside such a row.
		while (!(row instanceof VoiceConsultItemViewNew)) {
			row = (View) row.getParent();
		}
		// At 720dp and xhdpi the window is about 1440 px tall, so the row must be under about 480
		// px.
		assertTrue("row h " + row.getHeight(), row.getHeight() < list.getWindow().getDecorView().getHeight() / 3);
		Screens.onScreen(list, row.findViewById(R.id.tv_consult_item_reply));
		// Each popup is dismissed before the next tab is tapped, so getLatestPopupWindow refers to
		// the one just opened. Each must be taller than 200 px.
		for (int tab : new int[] {R.id.ll_top_tab_left, R.id.ll_top_tab_left2}) {
			Screens.tap(list, tab);
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue("popup height " + pop.getHeight(), pop.getHeight() > 200);
			pop.dismiss();
		}
		MainActivityTest.row(list, "公司拖欠三个月工资怎么办");
		Activity detail = Screens.next(list);
		// 咨询的头部依次是提问人、标题、问题、时间|门类|回复数；和提问人聊天有图，三个红包在一行，进行中的咨询没有"已结束"
		MainActivityTest.see(detail, "|劳动纠纷|回复(");
		// top starts at -1 so a first view at y 0 still passes. Each later view must sit strictly
		// lower than the one before, in the order name, title, content, date.
		int top = -1;
		for (int id : new int[] {R.id.consult_reply_user_name, R.id.consult_reply_title, R.id.consult_reply_explain_content, R.id.consult_reply_head_date}) {
			int[] at = new int[2];
			detail.findViewById(id).getLocationOnScreen(at);
			assertTrue(detail.getResources().getResourceEntryName(id) + " at " + at[1], at[1] > top);
			top = at[1];
		}
		ImageView chat = detail.findViewById(R.id.iv_comm);
		assertTrue(chat.getDrawable() != null);
		Screens.onScreen(detail, chat);
		int[] first = new int[2];
		int[] last = new int[2];
		detail.findViewById(R.id.iv_qiangda).getLocationOnScreen(first);
		detail.findViewById(R.id.iv_jiangli).getLocationOnScreen(last);
		// Equal y and increasing x mean both icons share one row, left to right.
		assertTrue(first[1] == last[1] && first[0] < last[0]);
		assertFalse(detail.findViewById(R.id.ivConsultClose).isShown());
		Screens.tap(detail, R.id.tv_consult_new_answer);
		TextView submit = detail.findViewById(R.id.rv_submit);
		assertEquals("提交", submit.getText().toString());
		Screens.onScreen(detail, submit);
		Screens.onScreen(detail, detail.findViewById(R.id.crv_tv));
		String shown = Screens.describe(detail);
		// The "点击开始录音" (tap to record) prompt with no "正在录音" (recording) text and no "1秒" (1 s)
		// timer means the recorder is in its pre-recording state.
		assertTrue(shown, shown.contains("点击开始录音") && !shown.contains("正在录音") && !shown.contains("1秒"));
	}

	/** 手机屏上：在线咨询 → 搜索"押金"：结果是紧凑的一行，提问人、标题、解答数都在屏内；点开的咨询详情按读的顺序在屏内 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneSearchResultIsOneRow() {
		Activity list = consults("13800000001");
		// Tapping the search box opens a separate search activity.
		Screens.tap(list, R.id.et_search);
		Activity search = Screens.next(list);
		Screens.type(search, R.id.et_search_key, "押金");
		Screens.tap(search, R.id.tv_search_go);
		MainActivityTest.see(search, "租房押金不退可以起诉吗");
		View row = Screens.find(search.getWindow().getDecorView(), "租房押金不退可以起诉吗");
		// Walks up to the HomeConsultItemNewView row. This fails if the text is not inside such a
		// row.
		while (!(row instanceof HomeConsultItemNewView)) {
			row = (View) row.getParent();
		}
		// Same limit as the list row: under a third of the window height.
		assertTrue("row h " + row.getHeight(), row.getHeight() < search.getWindow().getDecorView().getHeight() / 3);
		for (int id : new int[] {R.id.tv_consult_item_name, R.id.tv_consult_item_title, R.id.tv_consult_item_reply}) {
			Screens.onScreen(search, row.findViewById(id));
		}
		// 点结果进旧版咨询详情：问题在顶栏下、写回复一栏在屏内；这类（0）咨询不另显示类型 3、4 的空头部；返回一次就离开
		MainActivityTest.row(search, "租房押金不退可以起诉吗");
		Activity detail = Screens.next(search);
		MainActivityTest.see(detail, "合同到期房东以墙面有污渍为由扣全部押金。");
		Screens.onScreen(detail, detail.findViewById(R.id.consult_reply_title));
		Screens.onScreen(detail, detail.findViewById(R.id.rl_reply_show));
		assertFalse(detail.findViewById(R.id.user_consult_detail_head1).isShown());
		// A single back tap must finish the detail. isFinishing becomes true as soon as finish()
		// is called.
		Screens.tap(detail, R.id.common_title_back_img);
		assertTrue(detail.isFinishing());
	}

	/** 工作台 → 在线咨询在手机屏上：咨询的标题在列表里看得到，先不是编辑状态；点编辑才出现全选和删除，选一条删除后它不再列出，别的照旧 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void myAnswersOnAPhone() {
		MainActivity m = MainActivityTest.main("13800000008");
		Screens.click(m, "工作台");
		Screens.click(m, "在线咨询");
		Activity mine = Screens.next(m);
		MainActivityTest.see(mine, "公司拖欠三个月工资怎么办");
		View title = Screens.find(mine.getWindow().getDecorView(), "公司拖欠三个月工资怎么办");
		// The pull-to-refresh wrapper's inner list view gives the bounds for the clipping check.
		View list = ((WelnoTorPullToRefresh) mine.findViewById(R.id.hl_consult)).getListView();
		int[] t = new int[2];
		int[] l = new int[2];
		title.getLocationOnScreen(t);
		list.getLocationOnScreen(l);
		// The title needs a nonzero height, and its bottom edge (t[1] plus height) must not pass
		// the list's bottom edge, so it is not cut off.
		assertTrue(title.getHeight() > 0 && t[1] + title.getHeight() <= l[1] + list.getHeight());
		assertFalse(mine.findViewById(R.id.bt_release_consult).isShown() || mine.findViewById(R.id.own_welnotor_mail_inbox_title_select_img).isShown());
		Screens.click(mine, "编辑");
		assertTrue(mine.findViewById(R.id.bt_release_consult).isShown() && mine.findViewById(R.id.own_welnotor_mail_inbox_title_select_img).isShown());
		// In edit mode the row click marks the consultation, and the delete button then removes
		// it.
		MainActivityTest.row(mine, "离婚时房产如何分割");
		Screens.tap(mine, R.id.bt_release_consult);
		// Polls until the deleted title is gone while the other one remains, so the list was
		// reloaded and not cleared.
		Screens.waitUntil("删除后重新列出", () -> {
			Screens.idle(20);
			String shown = Screens.describe(mine);
			return !shown.contains("离婚时房产如何分割") && shown.contains("公司拖欠三个月工资怎么办");
		});
	}

	/** 工作台的两个咨询入口各开各的：在线咨询打开在线咨询的列表，语音咨询打开我的解答 */
	@Test
	public void workbenchOnlineAndVoiceConsultEntries() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "工作台");
		Screens.click(m, "在线咨询");
		Activity online = Screens.next(m);
		assertEquals("在线咨询", ((TextView) online.findViewById(R.id.fc_title_tv)).getText().toString());
		// Screens.next(m) each time takes the newest start from the main screen, so each entry's
		// screen is checked on its own.
		Screens.click(m, "语音咨询");
		Activity voice = Screens.next(m);
		assertEquals("我的解答", ((TextView) voice.findViewById(R.id.fc_title_tv)).getText().toString());
	}

	@Test
	public void unapprovedLawyerIsRefused() {
		// This account's lawyer is not approved, so the submit is refused.
		Activity detail = answer("13800000002", "先协商");
		MainActivityTest.see(detail, "服务方资质尚未通过审核");
		// The refused account's own name must not appear, so no reply was added.
		assertTrue(!Screens.describe(detail).contains("李诗"));
	}

	/** 解答时录了两秒，没点结束就离开咨询详情：录音停下（不再占着话筒），录音时长的弹窗收起 */
	@Test
	public void leavingWhileRecordingStopsTheRecorder() {
		Activity list = consults("13800000001");
		MainActivityTest.see(list, "租房押金不退可以起诉吗");
		MainActivityTest.row(list, "租房押金不退可以起诉吗");
		// The controller is built by hand from the list's started intent, so the test can drive
		// pause, stop and destroy itself.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(ConsultDetailsNewActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		Activity detail = c.get();
		MainActivityTest.see(detail, "合同到期房东以墙面有污渍为由扣全部押金。");
		Screens.tap(detail, R.id.tv_consult_new_answer);
		RecordView recorder = detail.findViewById(R.id.rv_rv);
		recorder.findViewById(R.id.audio_recoder).performClick();
		// 2100 ms lets about two seconds of recording pass, so the seconds popup is showing.
		Screens.idle(2100);
		PopupWindow seconds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(recorder.isRecord() && seconds.isShowing());
		// Leaves the screen through the full lifecycle without ending the recording.
		c.pause().stop().destroy();
		// Idles 100 ms so that cleanup posted during destroy can run before the checks.
		Screens.idle(100);
		assertFalse(recorder.isRecord());
		assertFalse(seconds.isShowing());
	}
}
