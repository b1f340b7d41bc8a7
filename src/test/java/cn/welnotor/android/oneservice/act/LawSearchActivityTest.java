/*
 * Drives LawSearchActivity by setting text and firing IME_ACTION_SEARCH, then checks tab counts,
 * favouriting a lawyer, a contract-only tab and the layout of an article row. Results arrive and
 * lists refresh later, so steps idle or wait before reading. The helpers find the lawyer row by
 * its firm text, make its list adapter rebind, and read the favourite icon's resource id.
 */
package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.oneservice.optimize.fra.LegalContractListFragment;
import cn.welnotor.android.oneservice.optimize.fra.LegalSearchCommonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 全站搜索：没有关键词时提示；搜"合同"，各栏目标出服务器找到的条数（含法律法规库）；搜"劳动"找到律师和文章，搜不到的词显示空结果 */
@RunWith(RobolectricTestRunner.class)
public class LawSearchActivityTest {

	@Test
	public void searchCounts() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(LawSearchActivity.class).setup().get();
		Screens.idle(500);
		EditText et = a.findViewById(R.id.et_search);
		// Searching with an empty box must raise the prompt to enter a keyword.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.waitFor(a, "请您输入关键词");
		Screens.idle(2100);
		// "买卖 合同" finds one contract. Plain "合同" finds four contracts and three regulations.
		et.setText("买卖 合同");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.waitFor(a, "合同下载(1)");
		et.setText("合同");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.waitFor(a, "合同下载(4)");
		MainActivityTest.see(a, "法律法规库(3)");
		et.setText("劳动");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(400); // 列表 300 毫秒后才刷新
		Screens.waitFor(a, "找律师(1)");
		Screens.waitFor(a, "文章(1)");
		Screens.click(a, "找律师(1)");
		Screens.waitFor(a, "明理律师事务所"); // 张明的律所（专长劳动纠纷）
		// A term with no matches sets both counts to zero and shows the empty message quoting the
		// term.
		et.setText("区块链");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(400);
		Screens.waitFor(a, "找律师(0)");
		Screens.waitFor(a, "文章(0)");
		Screens.waitFor(a, "抱歉，沒有找到与“区块链”相关的结果。");
	}

	/** 搜"劳动"找到的律师：收藏再取消收藏，列表再绑这一行时它仍是未收藏 */
	@Test
	public void unfavoritedLawyerStaysUnfavorited() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(LawSearchActivity.class).setup().get();
		Screens.idle(500);
		EditText et = a.findViewById(R.id.et_search);
		et.setText("劳动");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(400);
		Screens.waitFor(a, "找律师(1)");
		Screens.click(a, "找律师(1)");
		Screens.waitFor(a, "明理律师事务所");
		// The fl preferences keep the cached favourites under result. The waits below poll that
		// value for 10101, so each rebind happens only after the cache has changed.
		SharedPreferences fl = a.getSharedPreferences("fl", Context.MODE_PRIVATE);
		lawyerRow(a).findViewById(R.id.iv_favorite).performClick();
		Screens.waitFor(a, "您已成功收藏。");
		Screens.waitUntil("favorites cached", () -> fl.getString("result", "").contains("10101"));
		// Rebinding makes the row's icon come from the list data, not only from what the click
		// set.
		rebind(a);
		// After favouriting, the icon is quxiaoshoucang. After unfavouriting it must be shoucang
		// again.
		assertEquals(R.drawable.quxiaoshoucang, favoriteIcon(a));
		lawyerRow(a).findViewById(R.id.iv_favorite).performClick();
		Screens.waitFor(a, "您已取消收藏。");
		Screens.waitUntil("favorites cached", () -> !fl.getString("result", "").contains("10101"));
		rebind(a);
		assertEquals(R.drawable.shoucang, favoriteIcon(a));
	}

	/** 只放合同一栏的搜索页签：搜不到合同时，页签显示没有结果 */
	@Test
	public void contractTabShowsNoResults() {
		LoginActivityTest.login("13800000001", "abc123");
		LawSearchActivity a = Robolectric.buildActivity(LawSearchActivity.class).setup().get();
		// Tab 3 holds only the contract list. commitNow adds it at once, so its view and child
		// fragment exist when the next lines run.
		LegalSearchCommonFragment tab = new LegalSearchCommonFragment(3);
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		Screens.idle(500);
		((LegalContractListFragment) tab.getChildFragmentManager().getFragments().get(0)).setReFresh("区块链");
		// The wait polls the panel's visibility because the refresh result arrives later.
		View panel = ((ViewGroup) tab.getView()).getChildAt(1); // 页签自己的"没有结果"（第一格是合同列表）
		Screens.waitUntil("no results panel", () -> panel.getVisibility() == View.VISIBLE);
	}

	/** 张明那一行（律师列表里的条目） */
	private static View lawyerRow(Activity a) {
		View v = Screens.find(a.getWindow().getDecorView(), "明理律师事务所");
		// Climbs to the ListView's direct child, so views inside the row such as iv_favorite can
		// be found.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** 列表的数据变了（翻页、刷新时都这样），各行重新绑定 */
	private static void rebind(Activity a) {
		ListAdapter adapter = ((ListView) lawyerRow(a).getParent()).getAdapter();
		// When a list has headers or footers, its adapter is wrapped, so the change is sent to the
		// inner BaseAdapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		((BaseAdapter) adapter).notifyDataSetChanged();
		Screens.idle(100);
	}

	private static int favoriteIcon(Activity a) {
		// Reads which drawable resource the favourite button's background was created from.
		return shadowOf(lawyerRow(a).findViewById(R.id.iv_favorite).getBackground()).getCreatedFromResId();
	}

	/** 手机屏上：首页的搜索框 → 搜"劳动" → 文章：一行先是文章的标题（在屏内），再是摘要，再是发布时间 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneArticleRows() {
		MainActivity m = MainActivityTest.main("13800000001");
		MainActivityTest.row(m, "搜索律师、法规、文章");
		Activity a = Screens.next(m);
		EditText et = a.findViewById(R.id.et_search);
		et.setText("劳动");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(400);
		Screens.waitFor(a, "文章(1)");
		Screens.click(a, "文章(1)");
		MainActivityTest.see(a, "涉及加班费、竞业限制等十个案例。");
		View text = Screens.find(a.getWindow().getDecorView(), "涉及加班费、竞业限制等十个案例。");
		// The summary's parent is the row, which also holds the title and the date.
		View row = (View) text.getParent();
		TextView title = row.findViewById(R.id.hotnews_item_title);
		assertEquals("最高法发布劳动争议典型案例", title.getText().toString());
		Screens.onScreen(a, title);
		// Compares screen y positions, so the title must sit above the summary and the summary
		// above the date.
		assertTrue(y(title) < y(text) && y(text) < y(row.findViewById(R.id.tv_date)));
	}

	/**
	 * Reads the screen y of the view's top edge.
	 */
	private static int y(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}
}
