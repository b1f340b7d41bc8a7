package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.oneservice.view.SearchResultView;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J08：搜索无结果时点"查看更多法律资讯"，先取幻灯片资讯再打开法律资讯页；列表按发布时间列出资讯，点一条进详情 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HotNewsActivityTest {

	@Test
	public void newsFromEmptySearch() {
		MainActivity m = MainActivityTest.main("13800000001");
		SearchResultView v = new SearchResultView(m);
		v.setData(4, "不存在的词");
		v.findViewById(R.id.txt_2).performClick();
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
		assertEquals(804L, detail.getLongExtra("articleId", 0));
		see(Screens.open(detail), "新闻详情");
	}
}
