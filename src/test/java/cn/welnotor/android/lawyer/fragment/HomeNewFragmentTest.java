/*
 * Adds the list-style home fragment to the main activity and removes it again. It then checks that
 * the count of registered skin-change receivers is back where it was, so neither the fragment nor
 * its list keeps one.
 */
package cn.welnotor.android.lawyer.fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static org.junit.Assert.assertEquals;

/** 列表式首页（HomeNewFragment）：页面拿掉以后，它和它的列表都不再收换肤广播 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

	@Test
	public void removedHomeLeavesNoSkinReceiver() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.idle(100);
		// The baseline is taken after the main screen settles, so receivers it already holds are
		// left out of the comparison.
		int before = MainActivityTest.skinReceivers();
		HomeNewFragment home = new HomeNewFragment();
		m.getSupportFragmentManager().beginTransaction().add(R.id.main_content, home).commitNow();
		Screens.idle(100);
		// commitNow removes the fragment synchronously, so the count can be read straight away.
		m.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
		assertEquals(before, MainActivityTest.skinReceivers());
	}
}
