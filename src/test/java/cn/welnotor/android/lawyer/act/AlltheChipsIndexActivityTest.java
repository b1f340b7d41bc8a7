package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;

import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	/** 选援助金额：写着"5元"的一项付 5 元 */
	@Test
	public void chosenAmountIsWhatIsPaid() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(AlltheChipsSelectMoneyNumActivity.class, new Intent().putExtra("id", "61")).setup().get();
		assertTrue(Screens.describe(a).contains("2元"));
		Screens.click(a, "5元");
		Screens.tap(a, R.id.bt_next);
		assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("money", 0));
	}
}
