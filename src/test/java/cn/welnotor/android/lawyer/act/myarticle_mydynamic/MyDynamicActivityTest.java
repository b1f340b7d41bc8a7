/*
 * These Robolectric tests cover a lawyer's own dynamic posts and the video view used inside them.
 * The UI tests drive screens through the Screens helper and check what the shared backend shows.
 * They cover publishing and listing posts, praise and comments, deleting a post from the row's
 * popup menu, the empty hint on the homepage tab, and the keyboard toolbar. The CommonVideoView
 * tests run the view on a bare Activity. They count pending seek-bar messages in the main looper,
 * or download from a local HttpServer. serveVideo sets `server` and `asked` for each test, and
 * stopServer shuts the server down afterwards.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDynamicFragment;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.homepage.DynamicItemNew;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import com.rennevan.applib.secure.MD5;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 从我的页"文章和动态"进我的动态，只列出自己的动态；空内容不能发，发一条后它出现在我的动态里、打开看到内容，再用右侧菜单删掉 */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest {

	/**
	 * Set only by serveVideo; tests that play an already downloaded file leave it null, hence the
	 * null check in stopServer.
	 */
	private HttpServer server;
	/**
	 * Counts requests the local server has received. JUnit makes a new instance per test, so it
	 * starts at 0 in each one. serveVideo's getAndIncrement sends the request that sees 0 to the
	 * test's own handler.
	 */
	private final AtomicInteger asked = new AtomicInteger();

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 closes the server at once, without waiting for exchanges still held
			// open by a handler.
			server.stop(0);
		}
	}

	@Test
	public void publishThenDelete() {
		// Starts from the main screen as the account with this phone number; the same account is
		// used for the whole publish and delete flow.
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		Screens.tap(m, R.id.ll_zhishu3);
		Screens.clickInDialog("发布动态");
		Activity list = Screens.next(m);
		see(list, "周末社区普法讲座：遗嘱的几种形式。");
		// The list must show only the user's own posts, so a text from the fixture data that is
		// not this user's must be absent.
		assertFalse(Screens.describe(list).contains("婚前财产协议要注意公证。"));
		Screens.click(list, "发动态");
		Activity a = Screens.next(list);
		// Publishing with nothing typed must be refused with the fill-in prompt before any text is
		// entered.
		Screens.click(a, "发表");
		see(a, "请您填写内容");
		Screens.type(a, R.id.et, "开庭前整理证据目录的小建议");
		Screens.click(a, "发表");
		see(a, "发布成功");
		// Reopening the list with its original intent builds a fresh screen that reloads from the
		// backend, so the new post appears only if the server stored it.
		Activity b = Screens.open(list.getIntent());
		see(b, "开庭前整理证据目录的小建议");
		View v = Screens.find(b.getWindow().getDecorView(), "开庭前整理证据目录的小建议");
		// Climbs from the matched text view to its enclosing DynamicItemNew row so that row's
		// rlContent and ivArrows can be clicked. If no ancestor is a row, the loop reaches a
		// parent that is not a View and the cast fails.
		while (!(v instanceof DynamicItemNew)) {
			v = (View) v.getParent();
		}
		// 打开刚发的动态看到它的内容
		((DynamicItemNew) v).rlContent.performClick();
		Activity detail = Screens.next(b);
		see(detail, "开庭前整理证据目录的小建议");
		// 点赞；评论一条，它列在详情下、评论数跟着变，再删掉它
		View bar = detail.findViewById(R.id.llBottomBar);
		bar.findViewById(R.id.tvPraise).performClick();
		see(detail, "点赞成功");
		bar.findViewById(R.id.tvCommentCount).performClick();
		// Peeks rather than takes the started-for-result intent, so Screens.next can still open it
		// and receiveResult below can be matched against the same intent.
		Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
		Activity c = Screens.next(detail);
		Screens.type(c, R.id.et, "目录按证明事项分组");
		Screens.click(c, "发送");
		see(c, "评论成功");
		// Robolectric does not return results by itself; handing RESULT_OK back to the detail
		// screen is what makes it show the new comment and count.
		shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
		see(detail, "目录按证明事项分组");
		see(detail, "全部1条评论");
		see(detail, "张明共1人觉得很赞");
		Screens.click(detail, "删除");
		see(detail, "删除成功");
		// The comment deletion shows up asynchronously. The poll idles the main looper 20 ms per
		// round until the comment text is gone and the count reads zero.
		Screens.waitUntil("comment deleted", () -> {
			Screens.idle(20);
			return !Screens.describe(detail).contains("目录按证明事项分组") && Screens.describe(detail).contains("全部0条评论");
		});
		((DynamicItemNew) v).ivArrows.performClick();
		Screens.idle(100);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_homepage_right_layout2).performClick();
		see(b, "删除成功");
		Screens.waitUntil("list without the deleted dynamic", () -> {
			Screens.idle(20);
			return !Screens.describe(b).contains("开庭前整理证据目录的小建议");
		});
		// The older post is still listed, so only the published one was removed.
		see(b, "周末社区普法讲座：遗嘱的几种形式。");
	}

	/** 还没发过动态的律师（陈静）在自己主页的动态页看到去发动态的提示；从那里发一条回来，列表里是这条，提示收起，列表又能下拉刷新 */
	@Test
	@SuppressWarnings("unchecked")
	public void firstDynamicReplacesTheEmptyHint() {
		MainActivity m = MainActivityTest.main("13800000007");
		// Waits until the logged-in user's lawyer info has been read back before the homepage
		// entry is tapped.
		Screens.waitUntil("lawyer info", () -> LoginManager.getInstance().getUserEntity().getmLawyerInfo() != null);
		Screens.click(m, "我的");
		Screens.tap(m, R.id.tv_my_web_site);
		Activity page = Screens.next(m);
		// The page shows a dialog while it loads; no dialog left means it has finished.
		Screens.waitUntil("page loaded", () -> Screens.dialog() == null);
		Screens.click(page, "   动态   ");
		see(page, "现在就来发布一条个人动态吧！");
		// Takes the backend's in-memory dynamics table from the "backend.db" system property so
		// the finally block can delete this test's post and the account stays without posts for
		// later runs.
		List<Map<String, Object>> dynamics = (List<Map<String, Object>>) ((Map<String, Object>) System.getProperties().get("backend.db")).get("dynamics");
		try {
			Screens.click(page, "发布动态");
			Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
			Activity a = Screens.next(page);
			Screens.type(a, R.id.et, "第一条动态：执业十年的几点体会");
			Screens.click(a, "发表");
			see(a, "发布成功");
			shadowOf(page).receiveResult(asked, Activity.RESULT_OK, null);
			see(page, "第一条动态：执业十年的几点体会");
			// Keeps the last LawyerDynamicFragment among the activity's fragments. If there is
			// none it stays null and the visibility check below fails with a NullPointerException.
			LawyerDynamicFragment tab = null;
			for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
				tab = f instanceof LawyerDynamicFragment ? (LawyerDynamicFragment) f : tab;
			}
			// 列表末尾的提示收起（它在列表里，滚到底才看得到）
			assertEquals(View.GONE, tab.lnc.getVisibility());
			// 下拉两次（第一次先把列表滑回顶上）：列表开始刷新
			PullToRefreshListView list = ((WelnoTorPullToRefresh) tab.getView().findViewById(R.id.pullToRefresh)).getPullToRefreshView();
			// Each pull presses at y 310, moves to 360 and then to 1200, and lifts at 1200, all at
			// x 100. That is an 890 px drag, and it is done twice as the comment above says.
			for (int pull = 0; pull < 2; pull++) {
				for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 310}, {MotionEvent.ACTION_MOVE, 360}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
					// Arguments: downTime 0, eventTime 0, the action, x 100, the row's y, meta
					// state 0.
					list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
				}
			}
			assertTrue(list.isRefreshing());
		} finally {
			// Goes through Number so the match works whether the stored userId is an Integer or a
			// Long; it removes every post by user 10007, including the one added here.
			dynamics.removeIf(d -> ((Number) d.get("userId")).longValue() == 10007L);
		}
	}

	/** 写动态时键盘弹起（窗口少了 280dp），键盘上方换成带"收起"的工具栏 */
	@Test
	public void keyboardShowsCollapseBar() {
		LoginActivityTest.login("13800000001", "abc123");
		// Opens the publishing screen directly rather than through the lists.
		Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class));
		View k = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(Screens.describe(a).contains("收起"));
		// Converts 280 dp to pixels: density 1 gives 280 px, and an xhdpi density of 2 gives 560
		// px.
		int keyboard = (int) (280 * a.getResources().getDisplayMetrics().density);
		// Laying the root out shorter by that amount stands for the window shrinking when the
		// keyboard opens. The assertion that follows requires the collapse bar after this layout
		// change alone.
		k.layout(k.getLeft(), k.getTop(), k.getRight(), k.getBottom() - keyboard);
		assertTrue(Screens.describe(a).contains("收起"));
	}

	/** 动态里的视频（已下载好）播两遍：进度条每秒只更新一次；界面关掉以后不再更新 */
	@Test
	public void videoSeekBarUpdatesEndWithScreen() throws Exception {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		CommonVideoView video = new CommonVideoView(c.get());
		c.get().setContentView(video);
		// The video file is already in place, so play should start without any network request.
		String url = downloaded(video, "video/9001.mp4");
		VideoView vv = (VideoView) video.findViewById(R.id.page_videoView);
		// The shadow VideoView never prepares by itself. Each round fires onPrepared by hand, so
		// the view goes through starting playback twice.
		for (int i = 0; i < 2; i++) {
			video.play(CommonVideoView.NEAR_DYNAMIC_VIDEO, CommonVideoView.VIDEO_SHOW, url, true);
			shadowOf(vv).getOnPreparedListener().onPrepared(new MediaPlayer());
		}
		// Runs what is due on the main looper. The sleep is real wall-clock time, and the count is
		// then taken from the queue without idling again.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(2500);
		int updates = seekBarUpdates(video);
		// Only pending update messages are counted; 1 to 3 of them are accepted after 2.5 s.
		assertTrue(updates + " updates in 2.5 s", updates >= 1 && updates <= 3);
		// Takes the host through pause, stop and destroy. After another idle and 1.5 s, no update
		// message for the view's handler may remain queued.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		assertEquals(0, seekBarUpdates(video));
	}

	/** 视频播放中点一下，控制条滑走的途中又点一下：第二下不算，控制条停在藏好的位置 */
	@Test
	public void quickSecondTapLeavesControlsHidden() throws Exception {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		CommonVideoView video = new CommonVideoView(c.get());
		c.get().setContentView(video);
		String url = downloaded(video, "video/9002.mp4");
		video.play(CommonVideoView.NEAR_DYNAMIC_VIDEO, CommonVideoView.VIDEO_SHOW, url, true);
		View bar = video.findViewById(R.id.video_p_layout);
		// Fixing the control bar at 60 px makes the hidden position exactly 60 px below the shown
		// one.
		bar.getLayoutParams().height = 60;
		bar.requestLayout();
		Screens.idle(100);
		float shown = bar.getY();
		View frame = video.findViewById(R.id.framelayout_video);
		frame.performClick();
		Screens.idle(100);
		// The second tap comes 100 ms after the first, while the bar is still sliding; after 1000
		// ms the bar must rest at shown + 60, within 0.5 px.
		frame.performClick();
		Screens.idle(1000);
		assertEquals(shown + 60, bar.getY(), 0.5f);
	}

	/** 动态里的视频下载到一半断了：进度条收起；再播一遍就重新下载，下好就播 */
	@Test
	public void failedDownloadCanBeTriedAgain() throws Exception {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		CommonVideoView video = new CommonVideoView(c.get());
		c.get().setContentView(video);
		// The first response promises 100 bytes and closes with none sent, so the download breaks
		// part way. Later requests get the handler's single byte.
		String url = serveVideo(video, x -> {
			x.sendResponseHeaders(200, 100);
			x.close();
		});
		View bar = video.findViewById(R.id.download_view_bar);
		VideoView vv = (VideoView) video.findViewById(R.id.page_videoView);
		video.play(CommonVideoView.NEAR_DYNAMIC_VIDEO, CommonVideoView.VIDEO_SHOW, url, true);
		Screens.waitUntil("the failed download put away", () -> bar.getVisibility() == View.GONE);
		// Playing again must issue a new request, which the server now answers in full.
		video.play(CommonVideoView.NEAR_DYNAMIC_VIDEO, CommonVideoView.VIDEO_SHOW, url, true);
		Screens.waitUntil("the video playing", () -> shadowOf(vv).getVideoPath() != null);
		// Exactly two requests: the broken one and the retry, with no extra attempts.
		assertEquals(2, asked.get());
	}

	/** 视频下载中停下，接着再播同一个视频：重新下载，下好就播；停下的那次不会把这次的进度条收起 */
	@Test
	public void stoppedDownloadStartsAgain() throws Exception {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		CommonVideoView video = new CommonVideoView(c.get());
		c.get().setContentView(video);
		// The latch keeps the first request open for up to 10 s, so the download is still running
		// when stop() is called. The countDown at the end releases the handler thread.
		CountDownLatch held = new CountDownLatch(1);
		String url = serveVideo(video, x -> {
			try {
				held.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			x.close();
		});
		View bar = video.findViewById(R.id.download_view_bar);
		VideoView vv = (VideoView) video.findViewById(R.id.page_videoView);
		video.play(CommonVideoView.NEAR_DYNAMIC_VIDEO, CommonVideoView.VIDEO_SHOW, url, true);
		// Stops only after the server has seen the request, so the stop lands mid-download.
		Screens.waitUntil("the download asked for", () -> asked.get() == 1);
		video.stop();
		video.play(CommonVideoView.NEAR_DYNAMIC_VIDEO, CommonVideoView.VIDEO_SHOW, url, true);
		Screens.waitUntil("the video playing", () -> shadowOf(vv).getVideoPath() != null);
		// The bar of the new download is still visible; the end of the stopped one did not hide
		// it.
		assertEquals(View.VISIBLE, bar.getVisibility());
		held.countDown();
	}

	/** 视频已下载好：放在新的空目录里，视图从那里播 */
	private static String downloaded(CommonVideoView video, String url) throws Exception {
		// Names the file by the MD5 of the url in a new temp directory, which is where the view
		// looks for an already downloaded video. Its one-byte content is enough.
		File dir = Files.createTempDirectory("video").toFile();
		Files.write(new File(dir, MD5.encode(url)).toPath(), new byte[] {1});
		video.setTargeFilePath(dir.getPath() + File.separator);
		return url;
	}

	/** 本机的小服务给视频：第一次请求照 first 回答，之后每次给 1 字节；视图存到新的空目录（封面图要启动时的初始化） */
	private String serveVideo(CommonVideoView video, HttpHandler first) throws Exception {
		// Starts the app's third-party SDKs, which the class comment ties to loading the cover
		// image.
		CustomApplication.getInstance().initThirdSdk();
		// Binds to loopback on port 0 so the system picks a free port, read back from getAddress
		// below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A cached pool lets a later request run while the first handler is still blocked, as in
		// stoppedDownloadStartsAgain; the default executor handles one exchange at a time.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", x -> {
			// The first request, and only that one, goes to `first`; every later one gets a
			// complete 1-byte body.
			if (asked.getAndIncrement() == 0) {
				first.handle(x);
			} else {
				x.sendResponseHeaders(200, 1);
				x.getResponseBody().write(1);
				x.close();
			}
		});
		server.start();
		// Each call gets a fresh empty download directory, so nothing from an earlier test counts
		// as already downloaded.
		video.setTargeFilePath(Files.createTempDirectory("video").toFile().getPath() + File.separator);
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
	}

	/** 主线程队列里等着的进度条更新 */
	private static int seekBarUpdates(CommonVideoView video) {
		// Reads the view's private handler and walks the main MessageQueue's private linked list
		// through mMessages and next. It counts messages that target that handler with what 1000;
		// messages that have already run are not counted.
		Handler h = ReflectionHelpers.getField(video, "handler");
		int n = 0;
		for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
				m = ReflectionHelpers.getField(m, "next")) {
			if (m.getTarget() == h && m.what == 1000) {
				n++;
			}
		}
		return n;
	}
}
