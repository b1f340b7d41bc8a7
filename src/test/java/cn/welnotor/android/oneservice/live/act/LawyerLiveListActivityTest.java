package cn.welnotor.android.oneservice.live.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.ContractListActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.OwnCollectActivity;
import cn.welnotor.android.oneservice.aliVideo.AliVodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J21：律师的视频列表（不含草稿）→ 打开横屏视频的播放页，看到作者，收藏（列在收藏夹的视频页），取消收藏 */
@RunWith(RobolectricTestRunner.class)
public class LawyerLiveListActivityTest {

	@Test
	public void watchAndCollect() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LawyerLiveListActivity.class)
				.putExtra("lawyerId", 10001L));
		Screens.idle(1000);
		ContractListActivityTest.shows(list, "劳动合同解除的三个要点");
		assertFalse(Screens.describe(list).contains("草稿"));

		View v = Screens.find(list.getWindow().getDecorView(), "劳动合同解除的三个要点");
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Activity player = Screens.next(list);
		assertEquals(AliVodPlayerActivity.class, player.getClass());
		Screens.waitFor(player, "张明");
		Screens.tap(player, R.id.img_shoucang);
		Screens.waitFor(player, "已收藏");
		// 收藏的视频列在我的收藏夹的视频页；在播放页取消收藏后不再列出
		Activity mine = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OwnCollectActivity.class));
		Screens.click(mine, "视频");
		MainActivityTest.see(mine, "劳动合同解除的三个要点");
		Screens.tap(player, R.id.img_shoucang);
		Screens.idle(1000);
		mine = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OwnCollectActivity.class));
		Screens.click(mine, "视频");
		MainActivityTest.see(mine, "合同文书");
		Screens.idle(1000);
		assertFalse(Screens.describe(mine).contains("劳动合同解除的三个要点"));
	}
}
