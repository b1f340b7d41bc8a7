package cn.welnotor.android.lawyer.act;

import android.app.Activity;

import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27：法律援助列表显示众筹项目和它们的状态 */
@RunWith(RobolectricTestRunner.class)
public class AlltheChipsIndexActivityTest {

	@Test
	public void listsAidProjects() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(AlltheChipsIndexActivity.class).setup().get();
		Screens.waitFor(a, "农民工讨薪援助");
		String screen = Screens.describe(a);
		assertTrue(screen.contains("法律援助"));
		assertTrue(screen.contains("为二十名工人追讨欠薪"));
		assertTrue(screen.contains("援助中"));
		// 列表头（横幅）加两个项目
		assertEquals(3, ((ListView) a.findViewById(R.id.lv_zhongchou)).getAdapter().getCount());
	}
}
