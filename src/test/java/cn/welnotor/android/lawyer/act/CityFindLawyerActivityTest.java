package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10：首页的同城律师；在城市页选上海后，首页换成上海的律师 */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class CityFindLawyerActivityTest {

	@Test
	public void pickCityShowsItsLawyers() {
		MainActivity main = MainActivityTest.main("13800000001");
		MainActivityTest.see(main, "张明");
		Screens.tap(main, R.id.tv_local_layout);
		Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity city = Screens.next(main);
		assertTrue(city instanceof CityFindLawyerActivity);
		MainActivityTest.row(city, "上海 律师");
		assertTrue(city.isFinishing());
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		MainActivityTest.see(main, "李诗");
		assertTrue(!Screens.describe(main).contains("张明"));
	}
}
