/*
 * Checks that MyRadioButton draws the checked entry of its button drawable after a user click.
 * Before the click the gray default entry is current. After the click the red state_checked entry
 * is current.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 自己画按钮图的单选钮：用户点选后，画出来的是"选中"那张图 */
@RunWith(RobolectricTestRunner.class)
public class MyRadioButtonTest {

	@Test
	public void checkedStateIsDrawn() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MyRadioButton b = new MyRadioButton(a);
		ColorDrawable on = new ColorDrawable(Color.RED);
		ColorDrawable off = new ColorDrawable(Color.GRAY);
		StateListDrawable d = new StateListDrawable();
		// The checked entry is added before the empty state set. StateListDrawable picks the first
		// entry that matches, and an empty set matches every state, so this order matters.
		d.addState(new int[] {android.R.attr.state_checked}, on);
		d.addState(new int[0], off);
		b.setButtonDrawable(d);
		a.setContentView(b);
		assertSame(off, d.getCurrent());
		b.performClick();
		assertTrue(b.isChecked());
		assertSame(on, d.getCurrent());
	}
}
