/*
 * Tests the my-videos screen in Robolectric: the published list, edit and delete, switching to
 * drafts and back, the author card popup, publishing a draft, and the full record, pick, edit and
 * publish path. List contents are read through the static live_l_prv fields of VideoListFragment
 * and VideoListFragment3. The tests poll those fields until a reload shows the expected titles,
 * and the field is expected to be null while the drafts page is shown. titles maps list data to
 * titles, and settle pumps the view pager's scroll. Publishing tests wait until the publish screen
 * starts ShareActivity, then build a new MyVideoActivity to find the new entry.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.VideoEntranceActivity;
import cn.welnotor.android.oneservice.aliEdtior.publish.PublishActivity;
import cn.welnotor.android.oneservice.aliVideo.bean.VideoListBean;
import cn.welnotor.android.lawyer.act.ContractListActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的视频：已发布的作品 → 编辑 → 选中一个删除，服务器删掉后列表不再有它 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

	@Test
	public void deletePublished() {
		LoginActivityTest.login("13800000001", "abc123");
		// Built directly with Robolectric rather than by navigation. The 1000 ms idle lets the
		// published list load.
		Activity a = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
		Screens.idle(1000);
		ContractListActivityTest.shows(a, "租房押金怎么要回来");
		// btn_bianji switches the list into edit mode. Clicking the title's nearest clickable
		// ancestor then selects that item for deletion.
		Screens.tap(a, R.id.btn_bianji);
		Screens.idle(1000);
		View v = Screens.find(a.getWindow().getDecorView(), "租房押金怎么要回来");
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Screens.tap(a, R.id.delete_tv);
		// tv_clean in the confirm dialog carries out the delete.
		Screens.dialog().findViewById(R.id.tv_clean).performClick();
		Screens.waitFor(a, "已删除1个作品");
		// Polls in 20 ms idles until the fragment's data drops the deleted title. The next
		// assertion shows another video is still listed, so only one was removed.
		Screens.waitUntil("list reloaded", () -> {
			Screens.idle(20);
			return !titles(VideoListFragment.live_l_prv.getData()).contains("租房押金怎么要回来");
		});
		assertTrue(titles(VideoListFragment.live_l_prv.getData()).contains("劳动合同解除的三个要点"));
	}

	/** 看草稿时不再留着已发布页已拆下的列表；回到已发布，作品还在，进得了编辑 */
	@Test
	public void publishedAgainAfterDrafts() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
		ContractListActivityTest.shows(a, "劳动合同解除的三个要点");
		// Switching to the drafts tab and settling lets the pager tear down the published page,
		// after which its static list field is null.
		Screens.tap(a, R.id.rb_caogao);
		settle(a);
		assertNull(VideoListFragment.live_l_prv);
		Screens.tap(a, R.id.rb_fabu);
		settle(a);
		ContractListActivityTest.shows(a, "劳动合同解除的三个要点");
		Screens.tap(a, R.id.btn_bianji);
		// After edit mode is entered again, the button reads cancel, which shows the reattached
		// published page still works.
		assertEquals("取消", ((TextView) a.findViewById(R.id.btn_bianji)).getText().toString());
	}

	/** 手机屏幕上：工作台 → 视频直播 → 我的视频 → 一个视频，点作者头像弹出名片：观看、粉丝、获赞各带字，有私信、加好友、收藏主播、委托律师 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void authorCardOnPhone() {
		Activity m = MainActivityTest.main("13800000001");
		Screens.click(m, "工作台");
		Screens.tap(m, R.id.tvMyVideo);
		Activity entrance = Screens.next(m);
		Screens.click(entrance, "我的视频");
		Activity mine = Screens.next(entrance);
		MainActivityTest.see(mine, "劳动合同解除的三个要点");
		MainActivityTest.row(mine, "劳动合同解除的三个要点");
		Activity show = Screens.next(mine);
		MainActivityTest.see(show, "张明");
		Screens.tap(show, R.id.l_head_civ);
		View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		Screens.waitUntil("card", () -> Screens.texts(card).contains("收藏主播"));
		assertTrue(Screens.texts(card).containsAll(Arrays.asList("观看", "粉丝", "获赞", "私信", "加好友", "委托律师")));
	}

	/** 翻页的滚动在绘制时推进：画两帧，滚到头、停下，隔两页以外的页拆下 */
	private static void settle(Activity a) {
		Screens.idle(1000);
		a.findViewById(R.id.live_l_vp).computeScroll();
		a.findViewById(R.id.live_l_vp).computeScroll();
		Screens.idle(100);
	}

	/**
	 * Each element is cast to VideoListBean.DBean, so a list holding any other type throws
	 * ClassCastException.
	 */
	private static List<String> titles(List<?> data) {
		List<String> out = new ArrayList<>();
		for (Object o : data) {
			out.add(((VideoListBean.DBean) o).getTitle());
		}
		return out;
	}

	@Test
	public void publishDraft() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
		Screens.tap(a, R.id.rb_caogao);
		Screens.idle(1000);
		ContractListActivityTest.shows(a, "草稿：借条的写法");
		View v = Screens.find(a.getWindow().getDecorView(), "草稿：借条的写法");
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Activity publish = Screens.next(a);
		assertEquals(PublishActivity.class, publish.getClass());
		// An empty title blocks publishing with a prompt.
		Screens.type(publish, R.id.publish_desc, "");
		Screens.tap(publish, R.id.fabu_bt);
		Screens.waitFor(publish, "请按要求输入标题");
		Screens.idle(2100);
		// 标题只有空格时存草稿，服务器不收；改好标题后点发布，发布出去而不是存成草稿
		Screens.type(publish, R.id.publish_desc, "  ");
		Screens.tap(publish, R.id.baocun_bt);
		Screens.waitFor(publish, "上传失败");
		Screens.idle(2100);
		Screens.type(publish, R.id.publish_desc, "借条的正确写法");
		Screens.tap(publish, R.id.fabu_bt);
		// Publishing has finished once the publish screen starts another activity, and that
		// activity must be ShareActivity.
		Screens.waitUntil("share screen", () -> {
			Screens.idle(20);
			return shadowOf(publish).peekNextStartedActivity() != null;
		});
		assertEquals(ShareActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());

		// The new screen's published list (VideoListFragment) gains the title, while
		// VideoListFragment3's list must not contain it.
		Activity again = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
		Screens.waitUntil("published", () -> {
			Screens.idle(20);
			return titles(VideoListFragment.live_l_prv.getData()).contains("借条的正确写法");
		});
		assertFalse(titles(VideoListFragment3.live_l_prv.getData()).contains("借条的正确写法"));
	}

	/** 视频直播 → 发布短视频：录制页（本机不能拍）→ 从手机选视频 → 编辑 → 合成 → 写标题发布 */
	@Test
	public void recordFromEntrance() throws Exception {
		LoginActivityTest.login("13800000001", "abc123");
		// Granting storage, camera and audio permissions lets the recorder open without permission
		// prompts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		Activity entrance = Robolectric.buildActivity(VideoEntranceActivity.class).setup().get();
		Screens.tap(entrance, R.id.VideoRelease);
		Screens.waitUntil("recorder", () -> {
			Screens.idle(20);
			return shadowOf(entrance).peekNextStartedActivity() != null;
		});
		Activity recorder = Screens.next(entrance);
		assertEquals(AliyunVideoRecorder.class, recorder.getClass());
		// btn_pick opens the media screen. That screen starts an external picker, and
		// receiveResult answers it with the Uri of a file written into the cache dir.
		Screens.tap(recorder, R.id.btn_pick);
		Activity media = Screens.next(recorder);
		File clip = new File(media.getCacheDir(), "clip.mp4");
		Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		// 选中的视频和合成结果的第一帧（本机解不了视频，像解码器一样给出）
		for (String name : new String[]{"svideo_media.mp4", "output_compose_video.mp4"}) {
			ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(new File(media.getExternalFilesDir(null), name).getPath()),
					0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
		}
		// The editor's btn_frame_ok leads to the publish screen, which reports that composing
		// succeeded.
		Activity editor = Screens.next(media);
		Screens.tap(editor, R.id.btn_frame_ok);
		Activity publish = Screens.next(editor);
		assertEquals(PublishActivity.class, publish.getClass());
		Screens.waitFor(publish, "视频合成成功");
		Screens.idle(2100);
		Screens.type(publish, R.id.publish_desc, "试用期辞退要赔偿吗");
		Screens.tap(publish, R.id.fabu_bt);
		// 取到上传凭证后上传，登记视频后转到分享页；列在我的视频的已发布里，封面是传上去的那张
		Screens.waitUntil("share screen", () -> {
			Screens.idle(20);
			return shadowOf(publish).peekNextStartedActivity() != null;
		});
		assertEquals(ShareActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(MyVideoActivity.class).setup();
		Screens.waitUntil("published", () -> {
			Screens.idle(20);
			return titles(VideoListFragment.live_l_prv.getData()).contains("试用期辞退要赔偿吗");
		});
		// The new entry's picurl is parsed as a Uri, and the file at its path must be non-empty.
		for (Object o : VideoListFragment.live_l_prv.getData()) {
			VideoListBean.DBean v = (VideoListBean.DBean) o;
			if (v.getTitle().equals("试用期辞退要赔偿吗")) {
				assertTrue(new File(Uri.parse(v.getPicurl()).getPath()).length() > 0);
			}
		}
	}
}
