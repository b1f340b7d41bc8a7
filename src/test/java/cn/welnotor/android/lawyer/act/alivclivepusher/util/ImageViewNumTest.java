/*
 * Checks that ImageViewNum redraws when its number changes after it is on screen, and that it
 * resizes to fit the new digits.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 数字图：显示出来以后换一个数，它重画，并按新数字量出大小（两位数两个数字宽、一个数字高） */
@RunWith(RobolectricTestRunner.class)
public class ImageViewNumTest {

	@Test
	public void newNumberIsDrawnAndMeasured() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout box = new FrameLayout(a);
		ImageViewNum num = new ImageViewNum(a);
		num.setNum(1);
		box.addView(num, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		a.setContentView(box);
		Screens.idle(100);
		// The invalidation flag is cleared after the first layout, so only setNum(2) can set it.
		shadowOf(num).clearWasInvalidated();
		num.setNum(2);
		assertTrue(shadowOf(num).wasInvalidated());
		num.setNum(25);
		Screens.idle(100);
		Bitmap digit = BitmapFactory.decodeResource(a.getResources(), R.drawable.num_2);
		// 25 has two digits, so the width must be twice the num_2 bitmap's width and the height
		// one digit's height; this uses num_2 as the size of every digit image.
		assertEquals(2 * digit.getWidth(), num.getWidth());
		assertEquals(digit.getHeight(), num.getHeight());
	}
}
