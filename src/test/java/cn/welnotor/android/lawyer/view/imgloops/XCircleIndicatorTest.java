/*
 * Lays out an ImageLoops and then gives its indicator seven pages after layout. After idling, the
 * indicator's height must equal a new measurement at its current width. That height must also
 * differ from the height it had before the count changed.
 */
package cn.welnotor.android.lawyer.view.imgloops;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 轮播图的指示器：布局过后才给它 7 页（多于 6 页时圆点换成"页/总数"的文字），它按文字重新量出高度 */
@RunWith(RobolectricTestRunner.class)
public class XCircleIndicatorTest {

	@Test
	public void remeasuredForNewCount() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoops loops = new ImageLoops(a);
		a.setContentView(loops);
		Screens.idle(100);
		XCircleIndicator indicator = (XCircleIndicator) loops.findViewById(R.id.cIndicator);
		int circles = indicator.getHeight();
		indicator.initData(7, 0);
		Screens.idle(100);
		int shown = indicator.getHeight();
		// Measuring at the exact current width with an unspecified height gives the height the new
		// content needs, whatever height the last layout assigned.
		indicator.measure(View.MeasureSpec.makeMeasureSpec(indicator.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int needed = indicator.getMeasuredHeight();
		// Makes sure the page count change really needs a different height. Without this, the
		// equality check below could pass with nothing re-laid out.
		assertTrue(circles + " != " + needed, circles != needed);
		assertEquals(needed, shown);
	}
}
