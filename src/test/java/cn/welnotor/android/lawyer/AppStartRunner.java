/*
 * Walks the app's launch path inside Robolectric and prints each screen as a user would see it. It
 * opens the welcome activity, accepts the privacy dialog and jumps to the last guide page. Then,
 * up to five times, it presses the confirm view if one is present, opens whatever activity was
 * started, and prints it. Screens supplies the idling, screen reading and navigation. The walk
 * stops at the first screen that starts nothing new.
 */
package cn.welnotor.android.lawyer;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnotor.android.lawyer.act.WelComeActivity;

/**
 * 启动应用（README 的启动命令）：mvn -B -q test -Dtest=AppStartRunner
 * Robolectric 建立 CustomApplication，打开清单里的启动界面，打印屏幕上看得到的文字和当前界面，
 * 同意隐私对话框，再依次打印后面的界面。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRunner {

	@Test
	public void start() {
		backend.Backend.start(); // 应用自己的后端的替身（stubs/backend）
		Activity a = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		// Runs posted and delayed work for 500 ms of simulated time before the screen is read.
		Screens.idle(500);
		System.out.println(Screens.describe(a));
		System.out.println(">> 点 \"同意\"");
		// Fails the run if no dialog is up, or if the dialog has no view with exactly this text.
		Screens.clickInDialog("同意");
		Screens.idle(500);
		System.out.println(Screens.describe(a));
		ViewPager pager = a.findViewById(R.id.showwelom_page);
		// The swipe is skipped when the first screen has no guide pager.
		if (pager != null) {
			System.out.println(">> 滑到引导页最后一页");
			// Jumps straight to the last page; with 4 pages that is index 3.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			Screens.idle(100);
		}
		// At most five hops, so a loop of screens cannot run forever. A null activity also ends
		// the loop.
		for (int i = 0; i < 5 && a != null; i++) {
			View confirm = a.findViewById(R.id.welcome_confirm);
			// The confirm view is pressed only when it is present and the activity is not
			// finishing.
			if (confirm != null && !a.isFinishing()) {
				System.out.println(">> 引导页最后一页，点 \"" + Screens.texts(confirm) + "\"");
				confirm.performClick();
			}
			// Three seconds of simulated time lets delayed transitions fire.
			Screens.idle(3000);
			// Null means nothing new was started, so the current screen is the last one.
			Activity next = Screens.next(a);
			if (next == null) {
				break;
			}
			a = next;
			Screens.idle(1500);
			System.out.println(Screens.describe(a));
		}
		// Reports the class of the last screen reached.
		System.out.println("== on top: " + (a == null ? "nothing" : a.getClass().getName()));
	}
}
