/*
 * Robolectric tests drive the contract-template screens, the "my downloads" list, and the law data
 * and regulation screens from start to finish. Each test first logs in through
 * LoginActivityTest.login or opens MainActivityTest.main. It then builds or follows activities
 * with Screens.next and waits for rendered text before it acts. The helpers shows, downloads and
 * popup find drawn text, the ListView of one download tab, and the root of the newest popup; other
 * test classes reuse shows. Login state and each activity a step starts carry into the next step,
 * so the order of steps inside a test matters. Phone tests fix the screen with a qualifier so that
 * the onScreen checks measure a real layout.
 */
package cn.welnotor.android.lawyer.act;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.xin.ActivitylawDataItem;
import cn.welnotor.android.lawyer.act.xin.BookDownloadActivity;
import cn.welnotor.android.lawyer.act.xin.PaymentContractActivitynew;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.fragment.BDFragment;
import cn.welnotor.android.lawyer.fragment.ContractSearchFragment;
import cn.welnotor.android.lawyer.view.HuntRecyclerPullToRefreshDefault;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 合同模板首页（各分类热门）→ 合同详情 → 收藏，再收藏一次被拒；按关键词搜合同、下载；法律大数据、法律法规库 */
@RunWith(RobolectricTestRunner.class)
public class ContractListActivityTest {

	/** 等列表把 text 画出来：等待中拨快时钟，让列表（RecyclerView、ListView）完成布局 */
	public static void shows(Activity a, String text) {
		// On timeout the AssertionError is caught and rethrown with the whole screen description
		// appended, so a failure shows what was actually drawn instead of only the missing text.
		try {
			Screens.waitUntil(text, () -> {
				Screens.idle(20);
				return Screens.describe(a).contains(text);
			});
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + " on\n" + Screens.describe(a));
		}
	}

	/** 我的下载第 tab 页（0 近三个月、2 全部）的列表 */
	private static ListView downloads(Activity a, int tab) {
		// The fragment is looked up by its tag, which is BDFragment's class name followed by the
		// tab number; for example, tab 2 uses the name followed by "2". The casts and getView()
		// assume a BookDownloadActivity whose fragment for that tab is attached and has a view.
		return ((WelnoTorPullToRefresh) ((BookDownloadActivity) a).getSupportFragmentManager()
				.findFragmentByTag(BDFragment.class.getName() + tab).getView().findViewById(R.id.bd_three_list)).getListView();
	}

	/**
	 * The card view v is kept after the first detail closes, so the second visit goes through the
	 * same click on the same list row.
	 */
	@Test
	public void browseAndCollect() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity list = Robolectric.buildActivity(ContractListActivity.class).setup().get();
		// The first load gets time to run before the category header is polled for.
		Screens.idle(1000);
		shows(list, "热门房产");
		shows(list, "二手房买卖合同");
		// 合同卡片上的"查看合同详情"
		View v = ((View) Screens.find(list.getWindow().getDecorView(), "二手房买卖合同").getParent())
				.findViewById(R.id.contract_layout);
		// The card is found as the parent of the title text, and its contract_layout is the
		// clickable area that opens the detail.
		v.performClick();
		// Screens.next reads the activity that the list just started, which is the detail screen.
		Activity detail = Screens.next(list);
		assertTrue(detail instanceof ContractDetailNewsActivity);
		Screens.waitFor(detail, "篇幅：12页");
		// 未购买：有"去支付"，没有"下载"；去支付打开合同支付页
		assertNull(Screens.find(detail.getWindow().getDecorView(), "下载"));
		Screens.click(detail, "去支付");
		// Only the started payment activity is checked here; it never becomes the current screen,
		// so the collect tap below still goes to detail.
		assertTrue(Screens.next(detail) instanceof PaymentContractActivitynew);
		Screens.tap(detail, R.id.toolbar_import_navigation_collection);
		Screens.waitFor(detail, "您已成功收藏。");

		// 再次打开：服务器记得已收藏，点一下是取消收藏
		Screens.idle(2100);
		detail.finish();
		v.performClick();
		// Screens.next(list) now returns the second detail activity, not the one that was
		// finished.
		Activity again = Screens.next(list);
		Screens.waitFor(again, "篇幅：12页");
		Screens.tap(again, R.id.toolbar_import_navigation_collection);
		Screens.waitFor(again, "您已取消收藏。");
	}

	/** 手机屏（360x720dp）上：分类下的合同卡片露出名称，合同详情的名称和"去支付"都在屏内 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneShowsContractsAndPay() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity list = Robolectric.buildActivity(ContractListActivity.class).setup().get();
		shows(list, "二手房买卖合同");
		View title = Screens.find(list.getWindow().getDecorView(), "二手房买卖合同");
		// Fails unless the title's bounds fall inside the 360x720dp screen.
		Screens.onScreen(list, title);
		((View) title.getParent()).findViewById(R.id.contract_layout).performClick();
		Activity detail = Screens.next(list);
		Screens.waitFor(detail, "篇幅：12页");
		Screens.onScreen(detail, detail.findViewById(R.id.contract_name));
		Screens.onScreen(detail, Screens.find(detail.getWindow().getDecorView(), "去支付"));
	}

	/** 购物车弹出时压暗打开它的合同列表：打开过购物车的列表关上后，新开的列表打开购物车，压暗的也是新列表 */
	@Test
	public void cartDimsTheListThatOpensIt() {
		LoginActivityTest.login("13800000002", "abc123");
		// Two passes are run: the second builds a new list after the first is destroyed, so its
		// alpha check reads the new activity's window.
		for (int i = 0; i < 2; i++) {
			ActivityController<ContractListActivity> c = Robolectric.buildActivity(ContractListActivity.class).setup();
			shows(c.get(), "二手房买卖合同");
			Screens.tap(c.get(), R.id.shopping_car_image_parent);
			// The cart popup dims the window to alpha 0.7, checked within ±0.01.
			assertEquals(0.7f, c.get().getWindow().getAttributes().alpha, 0.01f);
			// 点面板上方的空处关上购物车，再离开列表
			View cart = popup();
			// A DOWN at (10,10) and then an UP make a full tap on the empty area at the top of the
			// panel; a lone DOWN would not close it.
			cart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			cart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
			// The activity is torn down fully before the next pass, so the next pass's popup
			// belongs to a fresh activity.
			c.pause().stop().destroy();
		}
	}

	/** 盖在界面上的弹窗（最后弹出的一个）的根视图 */
	private static View popup() {
		// Every window root is scanned, and the child of the last one whose class name ends in
		// PopupDecorView is kept, so the most recently added popup wins.
		View last = null;
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v.getClass().getName().endsWith("PopupDecorView")) {
				last = ((ViewGroup) v).getChildAt(0);
			}
		}
		// The idle lets the popup finish its layout before callers read its heights or positions.
		assertNotNull("no popup shows", last);
		Screens.idle(100);
		return last;
	}

	/** 手机屏（360x720dp）上：首页 → 合同下载 → 房产 → 租赁：搜索有图标，列表末尾一行"已经底部了"在屏内；排序和购物车从底部弹出（购物车有"清空"）；
	 *  合同 → 下载：标题栏下先是文件（名称、大小），下面是对它的"分享"和"开始下载" */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneRentListAndFile() {
		// Storage permissions are granted up front because this path ends in a file download.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// MainActivityTest.main logs in with this number and returns the main screen.
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "合同下载");
		Activity list = Screens.next(m);
		shows(list, "房产");
		Screens.idle(1000);
		MainActivityTest.row(list, "房产");
		// The sub-category row appears only after "房产" is opened, so the test waits for it before
		// clicking.
		Screens.waitUntil("租赁", () -> Screens.find(list.getWindow().getDecorView(), "租赁") != null);
		MainActivityTest.row(list, "租赁");
		shows(list, "已经底部了");
		Screens.onScreen(list, Screens.find(list.getWindow().getDecorView(), "已经底部了"));
		// 在列表末尾上拉（手指往上拖过加载线再松开）：第 2 页是空的，加载结束，列表照旧
		PullToRefreshRecyclerView pull = ((HuntRecyclerPullToRefreshDefault) list.findViewById(R.id.contract_download_detail_hl)).getRefreshRecyclerView();
		int h = pull.getHeight();
		// The drag starts 20 px above the list's bottom and moves up through 60 px to 420 px above
		// it, then releases there. For h = 1000 that means y = 980 → 940 → 580, with the release
		// at 580, which is a 400 px pull.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, h - 20}, {MotionEvent.ACTION_MOVE, h - 60}, {MotionEvent.ACTION_MOVE, h - 420}, {MotionEvent.ACTION_UP, h - 420}}) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
		// Being in refresh right after the release shows that the gesture crossed the load
		// threshold.
		assertTrue(pull.isRefreshing());
		Screens.waitUntil("上拉加载结束", () -> !pull.isRefreshing());
		shows(list, "房屋租赁合同");
		assertNotNull(((ImageView) list.findViewById(R.id.search_img)).getDrawable());

		Screens.tap(list, R.id.id_sort);
		View sort = popup();
		// The ascending button starting below half the popup's height means the sort sheet sits at
		// the bottom.
		assertTrue(sort.findViewById(R.id.ascending_order).getTop() > sort.getHeight() / 2);
		sort.findViewById(R.id.cancel).performClick();
		// The loop climbs from the "8页" text to the RecyclerView's direct child, which is the
		// whole card, so add_ship and contract_layout can be found inside it.
		View card = Screens.find(list.getWindow().getDecorView(), "8页");
		while (!(card.getParent() instanceof RecyclerView)) {
			card = (View) card.getParent();
		}
		card.findViewById(R.id.add_ship).performClick();
		// The add-to-cart call gets time to finish before the cart is opened.
		Screens.idle(1000);
		Screens.tap(list, R.id.shopping_car_image_parent);
		View cart = popup();
		assertTrue(Screens.texts(cart).containsAll(Arrays.asList("房屋租赁合同", "删除", "清空")));
		View pay = cart.findViewById(R.id.shoping_pay);
		int[] payAt = new int[2];
		pay.getLocationInWindow(payAt);
		// The pay button's bottom, in the popup's own window coordinates, must equal the cart
		// root's height, so the button sits flush with the bottom edge.
		assertEquals(cart.getHeight(), payAt[1] + pay.getHeight());
		cart.findViewById(R.id.clear_button).performClick();

		// The same card reference is reused after the cart is cleared to open this contract's
		// detail.
		card.findViewById(R.id.contract_layout).performClick();
		Activity detail = Screens.next(list);
		Screens.waitFor(detail, "篇幅：8页");
		// ShadowStatFs reports 100000 total, free and available blocks for the app's external
		// files directory, so the free-space check before downloading passes.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
		Screens.click(detail, "下载");
		Activity file = Screens.next(detail);
		Screens.waitFor(file, "开始下载");
		View name = file.findViewById(R.id.down_name);
		// All five views (title, name, size, share icon, start button) must lie within the screen.
		for (int id : new int[] {R.id.common_title_txt, R.id.down_name, R.id.down_size, R.id.btn_right_img, R.id.down_load}) {
			Screens.onScreen(file, file.findViewById(id));
		}
		int[] at = new int[2];
		file.findViewById(R.id.btn_right_img).getLocationOnScreen(at);
		int[] nameAt = new int[2];
		name.getLocationOnScreen(nameAt);
		// The share icon's top must lie below the name's bottom; for example, with the name at
		// y=200 and 50 px tall, the icon must start after 250.
		assertTrue("分享 at " + at[1] + ", file at " + nameAt[1], at[1] > nameAt[1] + name.getHeight());
	}

	/** 按关键词搜合同，从结果打开免费的合同并下载，它列在我的下载里 */
	@Test
	public void searchAndDownload() {
		LoginActivityTest.login("13800000001", "abc123");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ContractListActivity list = Robolectric.buildActivity(ContractListActivity.class).setup().get();
		shows(list, "热门房产");
		shows(list, "全部"); // 分类读回后才能搜
		Screens.tap(list, R.id.search_img);
		// The search fragment is picked from the attached fragments; get() throws if tapping
		// search did not add one.
		Fragment search = list.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ContractSearchFragment).findFirst().get();
		EditText et = search.getView().findViewById(R.id.search_text);
		et.setText("租赁");
		// Sending IME_ACTION_SEND acts like the keyboard's send key, which starts the search.
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
		shows(list, "共有1条符合搜索条件");
		// 滑到第一行合同
		PullToRefreshRecyclerView pull = ((HuntRecyclerPullToRefreshDefault) search.getView().findViewById(R.id.contract_download_detail_hl))
				.getRefreshRecyclerView();
		RecyclerView rv = pull.getRefreshableView();
		// Position 0 is the "共有…条" header row, so the first contract is at position 1.
		rv.scrollToPosition(1);
		shows(list, "房屋租赁合同");
		assertFalse(Screens.describe(list).contains("借款合同"));
		// 只看分类房产(1)：仍只列搜到的那一份
		Screens.click(list, "房产(1)");
		// The search waits for the refresh that the category click starts before the list is
		// checked.
		Screens.waitUntil("房产里的搜索结果", () -> !pull.isRefreshing());
		shows(list, "房屋租赁合同");
		assertFalse(Screens.describe(list).contains("二手房买卖合同"));
		// 搜不到的词：清掉上次的结果，只留"没有找到"的提示
		et.setText("遗嘱");
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
		shows(list, "没有找到与“遗嘱”相关的合同");
		assertFalse(Screens.describe(list).contains("房屋租赁合同"));
		et.setText("租赁");
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
		shows(list, "共有1条符合搜索条件");
		// Searching again rebuilds the list, so the scroll to the first contract is repeated.
		rv.scrollToPosition(1);
		shows(list, "房屋租赁合同");

		// 列表放得下时，头一行（共有几条）还在上面：点第一行合同
		View row = null;
		// The header child has no contract_layout, so the loop walks the children until it finds
		// the first one that has it.
		for (int i = 0; row == null; i++) {
			row = rv.getChildAt(i).findViewById(R.id.contract_layout);
		}
		row.performClick();
		Activity detail = Screens.next(list);
		Screens.waitFor(detail, "篇幅：8页");
		// 免费的合同：只有"下载"，没有"去支付"
		assertNull(Screens.find(detail.getWindow().getDecorView(), "去支付"));
		// 下载前看剩余空间：给模拟的存储一些空闲块
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
		Screens.click(detail, "下载");
		Activity down = Screens.next(detail);
		Screens.waitFor(down, "下载成功");

		// 工作台 → 文书下载：近三个月里有刚下载的合同，早先下载的借款合同只在"全部"里
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "工作台");
		Screens.click(m, "文书下载");
		Activity mine = Screens.next(m);
		shows(mine, "房屋租赁合同");
		shows(mine, "已支付");
		// 滑到列表末尾再看
		ListView three = downloads(mine, 0);
		// Selecting the last row makes the list bind the rows at its end, so the missing older
		// contract is really absent, not merely off screen.
		three.setSelection(three.getCount() - 1);
		Screens.idle(100);
		assertFalse(Screens.describe(mine).contains("借款合同"));
		Screens.click(mine, "全部");
		ListView all = downloads(mine, 2);
		// The last row is selected on each poll because the "全部" list can keep growing while it
		// loads.
		Screens.waitUntil("借款合同", () -> {
			all.setSelection(all.getCount() - 1);
			Screens.idle(20);
			return Screens.describe(mine).contains("借款合同");
		});
		// 编辑 → 选中借款合同 → 删除：它不再列出
		Screens.click(mine, "编辑");
		MainActivityTest.row(mine, "借款合同");
		Screens.click(mine, "删除");
		// 点确定、删除的回答还没到：列表的数据没有背着列表被清空（一重新布局就崩，删不成也就空了）
		Screens.find(Screens.dialog().getWindow().getDecorView(), "确定").performClick();
		// Idling the main looper runs only the tasks due now, without moving the clock forward, so
		// the delete response has not arrived yet.
		shadowOf(Looper.getMainLooper()).idle();
		// The ListView's cached count must still match its adapter's count while the request is in
		// flight.
		assertEquals(all.getCount(), all.getAdapter().getCount());
		Screens.waitUntil("借款合同删掉", () -> {
			Screens.idle(20);
			return !Screens.describe(mine).contains("借款合同");
		});
	}

	/** 下载好的合同 → 分享 → 发送：发出去的附件是存下的文件（content:// 的 Uri），不是下载链接 */
	@Test
	public void sendSavedContract() throws Exception {
		LoginActivityTest.login("13800000001", "abc123");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
		// The test storage is used as where the downloaded file is saved.
		Screens.useTestStorage();
		// The file screen is opened directly with the "id" and "type" extras, and no list or
		// detail is shown first.
		Activity file = Screens.open(new Intent(RuntimeEnvironment.getApplication(), DownLoadContractFileActivyt.class)
				.putExtra("id", 3101L).putExtra("type", 3));
		Screens.waitFor(file, "下载成功");
		Screens.tap(file, R.id.btn_right_img);
		popup().findViewById(R.id.yuandaojin).performClick();
		// The send intent is captured instead of launched, so its action and attachment can be
		// read.
		Intent send = shadowOf(file).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// Only the first Uri in EXTRA_STREAM is checked.
		Uri attached = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
		assertEquals("content", attached.getScheme());
		assertTrue(attached.toString(), attached.getPath().endsWith("房屋租赁合同.doc"));
	}

	/** 我的下载 → 一份合同的菜单 → 分享 → 复制链接：复制的是这次下载的链接，里面没有登录令牌 */
	@Test
	public void copiedShareLinkHasNoToken() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity mine = Robolectric.buildActivity(BookDownloadActivity.class).setup().get();
		Screens.click(mine, "全部");
		ListView all = downloads(mine, 2);
		// The view is held in a one-element array because the lambda cannot reassign a local
		// variable.
		View[] menu = {null};
		Screens.waitUntil("下载记录的菜单", () -> {
			Screens.idle(20);
			for (int i = 0; i < all.getChildCount() && menu[0] == null; i++) {
				View b = all.getChildAt(i).findViewById(R.id.contract_menu_button);
				// A child without a visible button sets the slot back to null, so the loop
				// continues until a shown button turns up.
				menu[0] = b != null && b.isShown() ? b : null;
			}
			return menu[0] != null;
		});
		menu[0].performClick();
		popup().findViewById(R.id.jindaoyuan).performClick();
		// The share window opens after the popup item is clicked, so the test waits until some
		// window contains tv_copylink.
		Screens.waitUntil("分享窗口", () -> WindowManagerGlobal.getInstance().getWindowViews().stream()
				.anyMatch(w -> w.findViewById(R.id.tv_copylink) != null));
		popup().findViewById(R.id.tv_copylink).performClick();
		// The first clip item's text is the copied link.
		String link = ((ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(link, link.contains("/contract/downloadFile?downId="));
		// The current user's token must not appear anywhere in the copied link.
		assertFalse(link, link.contains(LoginManager.getInstance().getUserEntity().getToken()));
	}

	/** 我的下载被系统重建（如转屏）后：每页只有一个列表，不多叠一份 */
	@Test
	public void downloadsSurviveRecreate() {
		LoginActivityTest.login("13800000001", "abc123");
		ActivityController<BookDownloadActivity> c = Robolectric.buildActivity(BookDownloadActivity.class).setup();
		Screens.idle(300);
		// After the activity is recreated, the fragment manager must hold exactly one fragment.
		c.recreate();
		Screens.idle(300);
		assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
	}

	/** 手机屏上：工作台 → 法规库的一行先是法规的标题，再是类别和日期，再是简介；发现 → 法律大数据 → 一份资料：标题栏的"下载"和底栏的评论有字或图 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneLawRowsAndDataControls() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "工作台");
		MainActivityTest.row(m, "法规库");
		Activity flfg = Screens.next(m);
		shows(flfg, "中华人民共和国劳动合同法");
		View title = Screens.find(flfg.getWindow().getDecorView(), "中华人民共和国劳动合同法");
		// The title's parent is taken as the row, so all three views are compared inside the same
		// row.
		View row = (View) title.getParent();
		Screens.onScreen(flfg, title);
		assertEquals(R.id.txt_title, title.getId());
		// Tops must strictly increase from title to time to content, which means the row is
		// stacked top to bottom in that order.
		assertTrue(title.getTop() < row.findViewById(R.id.txt_time).getTop()
				&& row.findViewById(R.id.txt_time).getTop() < row.findViewById(R.id.txt_content).getTop());

		Screens.click(m, "发现");
		Screens.click(m, "法律大数据");
		shows(m, "2024年劳动争议案件大数据报告");
		MainActivityTest.row(m, "2024年劳动争议案件大数据报告");
		Activity data = Screens.next(m);
		shows(data, "立即下载");
		// The ids share_title and commentnum are the image views tested here, used as they stand.
		ImageView download = data.findViewById(R.id.share_title);
		ImageView comment = data.findViewById(R.id.commentnum);
		Screens.onScreen(data, download);
		Screens.onScreen(data, comment);
		assertNotNull(download.getDrawable());
		assertNotNull(comment.getDrawable());
		// The download icon's parent must also contain the "下载" label.
		assertTrue(Screens.texts((View) download.getParent()).contains("下载"));
	}

	/** 法律大数据列出资料，打开一份看到价格、下载按钮，评论后评论列在详情里；法律法规库列出最新法规，打开一部看到它的正文，收藏后它列在收藏夹里 */
	@Test
	public void lawDataAndRegulations() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity data = Robolectric.buildActivity(ActivitylawDataItem.class).setup().get();
		shows(data, "2024年劳动争议案件大数据报告");
		shows(data, "购买");
		// 打开一份要购买的资料（列表的第二行，滑到它）：详情读回它的价格、页数和下载按钮
		((WelnoTorPullToRefresh) data.findViewById(R.id.huntlawpulltorefresh)).getListView().setSelection(2);
		shows(data, "民间借贷纠纷裁判数据分析");
		MainActivityTest.row(data, "民间借贷纠纷裁判数据分析");
		Activity item = Screens.next(data);
		shows(item, "￥ 9.90");
		shows(item, "共3页");
		shows(item, "立即下载");
		// 找到了资料的文件后（之前点只会让按钮变灰），要购买的资料不给下载；点出去了（按钮没变灰）就只等回答，免得迟到的回答盖住后面的提示
		boolean[] sent = {false};
		// After each click, sent[0] takes the button's clickable state. If the button went grey,
		// nothing was sent and the click is retried once it re-enables. If it stayed clickable,
		// the request went out, so the loop only polls.
		Screens.waitUntil("该合同需购买后才能下载", () -> {
			View b = Screens.find(item.getWindow().getDecorView(), "立即下载");
			if (!sent[0] && b != null && b.isClickable()) {
				b.performClick();
				sent[0] = b.isClickable();
			}
			Screens.idle(300);
			return Screens.describe(item).contains("该合同需购买后才能下载");
		});
		Screens.click(item, "写评论…");
		Screens.type(item, R.id.et_content, "利率上限的统计很有用");
		Screens.tap(item, R.id.btn_reply);
		shows(item, "评论成功"); // 发出后输入栏收起、清空，再出现的这句话是列表里的评论
		shows(item, "利率上限的统计很有用");
		Activity flfg = Robolectric.buildActivity(FlfgkActivity.class).setup().get();
		shows(flfg, "中华人民共和国劳动合同法");
		MainActivityTest.row(flfg, "中华人民共和国民法典");
		Activity detail = Screens.next(flfg);
		Screens.waitFor(detail, "合同是民事主体之间设立、变更、终止民事法律关系的协议");
		// 收藏后它列在收藏夹的法律法规页
		Screens.tap(detail, R.id.common_top_bar_img_fav);
		Screens.idle(500);
		// The favourites screen is built after an idle so that the collect request has finished.
		Activity fav = Robolectric.buildActivity(OwnCollectActivity.class).setup().get();
		Screens.idle(400);
		Screens.click(fav, "法律法规");
		MainActivityTest.see(fav, "中华人民共和国民法典");
	}
}
