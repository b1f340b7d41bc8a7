/*
 * Drives the date picker popup through its year, month and day wheels and records each date the
 * confirm callback delivers as year-month-day. The test checks that the wheels stop at today in
 * the current year and at each month's length in other years. It also checks that cancel delivers
 * nothing.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 服务方资料的日期选择：1900 年到今天，月份天数（闰年 2 月 29 天），不能选将来 */
@RunWith(RobolectricTestRunner.class)
public class FuwuFangDatePickerTest {

	@Test
	public void onlyRealPastDates() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FuwuFangDatePicker p = new FuwuFangDatePicker(a, a.getWindow().getDecorView());
		List<String> got = new ArrayList<>();
		p.setData((t, pos, obj) -> {
			Calendar c = (Calendar) obj;
			got.add(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
		});
		p.show();
		// The picker shows as a popup window, so its wheels are found through the latest popup's
		// content view and not through the activity.
		View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView year = root.findViewById(R.id.wv_year), month = root.findViewById(R.id.wv_month), day = root.findViewById(R.id.wv_day);
		Calendar now = Calendar.getInstance();
		// 今年：月、日都到今天为止（超出的选择停在最后一项）
		month.setCurrentItem(11);
		// The month wheel is zero-based, so today's month index equals Calendar.MONTH.
		assertEquals(now.get(Calendar.MONTH), month.getCurrentItem());
		day.setCurrentItem(30);
		assertEquals(now.get(Calendar.DAY_OF_MONTH) - 1, day.getCurrentItem());

		// The year wheel counts from 1900, so index 100 is 2000. Changing the year puts the month
		// wheel back at January.
		year.setCurrentItem(2000 - 1900);
		assertEquals(0, month.getCurrentItem());
		month.setCurrentItem(1);
		day.setCurrentItem(30);
		// Day index 30 asks for the 31st. In February it stops at 29 in the leap year 2000 and at
		// 28 in 2001, which gives the two recorded dates.
		root.findViewById(R.id.datepick_confirm).performClick();
		year.setCurrentItem(2001 - 1900);
		month.setCurrentItem(1);
		day.setCurrentItem(30);
		root.findViewById(R.id.datepick_confirm).performClick();
		month.setCurrentItem(3);
		day.setCurrentItem(30);
		// April 31 is chosen and then cancelled, so nothing more is added.
		root.findViewById(R.id.datepick_cancle).performClick();
		assertEquals("[2000-2-29, 2001-2-28]", got.toString());
		// The month argument is zero-based here: 11 stands for December, which has 31 days.
		assertEquals(31, FuwuFangDatePicker.getDaysByYearMonth(2023, 11));
	}
}
