/*
 * Shows a full-screen popup with year, month and day wheels for picking a date from 1900 up to
 * today. Wheel change listeners copy each choice into the year_s/moth_s/day_s fields and into
 * mselctDate. Changing the year resets and rebuilds the month wheel, and changing the month resets
 * and rebuilds the day wheel, so the later wheels never offer dates after today. The confirm
 * button hands mselctDate to the ISelectCallback set by setData.
 */
package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.iInterface.ISelectCallback;
import cn.welnotor.android.lawyer.view.TextItemView;
import cn.welnotor.android.lawyer.view.wheel.OnWheelChangedListener;
import cn.welnotor.android.lawyer.view.wheel.WheelView;
import cn.welnotor.android.lawyer.view.wheel.adapters.AbstractWheelAdapter;

import java.util.Calendar;

public class FuwuFangDatePicker implements View.OnClickListener {

	private WheelView wv_year = null;
	private WheelView wv_month = null;
	private WheelView wv_day = null;
	private RelativeLayout mLayout = null;

	private View mParent = null;
	private Context mContext = null;

	private PopupWindow mPopWindow = null;

	private ISelectCallback mCallback = null;

	/**
	 * Today's year, zero-based month (as Calendar.MONTH) and day of month, read once in init; they
	 * cap how far each wheel runs.
	 */
	private int year_c = 0;
	private int moth_c = 0;
	private int day_c = 0;

	/**
	 * The selected year, zero-based month and one-based day, kept in step with mselctDate by the
	 * listeners and the update methods.
	 */
	private int year_s = 0;
	private int moth_s = 0;
	private int day_s = 0;

	private RelativeLayout rl_date_pick_cancle;
	private RelativeLayout rl_date_pick_confirm;

	private Calendar mselctDate = null;
	private Calendar mCurrentDate = null;

	YearAdapter yAdapter = null;

	/**
	 * 0 ---- 显示 年---月---日
	 * 
	 * 1 ---- 显示 年
	 * 
	 * 2 ---- 显示 年---月
	 */
	int type = 0;

	public FuwuFangDatePicker(Context cxt, View parent) {

		mParent = parent;
		init(cxt);

	}

	private void init(Context cxt) {

		mCurrentDate = Calendar.getInstance();

		year_c = mCurrentDate.get(Calendar.YEAR);
		moth_c = mCurrentDate.get(Calendar.MONTH);
		day_c = mCurrentDate.get(Calendar.DAY_OF_MONTH);

		mselctDate = Calendar.getInstance();

		mContext = cxt;

		mLayout = (RelativeLayout) LayoutInflater.from(cxt).inflate(
				R.layout.dialog_fuwufang_wheel_date_picker, null);

		rl_date_pick_cancle = (RelativeLayout) mLayout
				.findViewById(R.id.datepick_cancle);
		rl_date_pick_confirm = (RelativeLayout) mLayout
				.findViewById(R.id.datepick_confirm);

		wv_year = (WheelView) mLayout.findViewById(R.id.wv_year);
		wv_month = (WheelView) mLayout.findViewById(R.id.wv_month);
		wv_day = (WheelView) mLayout.findViewById(R.id.wv_day);

		mPopWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		ColorDrawable cd = new ColorDrawable(0xb0000000); // 半透明黑色背景
		mPopWindow.setBackgroundDrawable(cd);
		mPopWindow.setAnimationStyle(R.style.popupAnimation);

		rl_date_pick_cancle.setOnClickListener(this);
		rl_date_pick_confirm.setOnClickListener(this);

		OnWheelChangedListener yearListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Year index 0 is 1900, matching YearAdapter's labels, so index i means year 1900
				// + i.
				year_s = wv_year.getCurrentItem() + 1900;
				mselctDate.set(Calendar.YEAR, year_s);
				updateMonth();

			}

		};

		OnWheelChangedListener monthListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The index is used as is because Calendar months also start at 0; updateDay then
				// resets the day wheel to fit the new month.
				moth_s = wheel.getCurrentItem();

				mselctDate.set(Calendar.MONTH, moth_s);

				updateDay();
			}

		};

		OnWheelChangedListener dayListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// Day index 0 is the 1st.
				day_s = wheel.getCurrentItem() + 1;

				mselctDate.set(Calendar.DAY_OF_MONTH, day_s);
			}

		};

		wv_year.addChangingListener(yearListener);
		wv_month.addChangingListener(monthListener);
		wv_day.addChangingListener(dayListener);

		yAdapter = new YearAdapter();
		wv_year.setViewAdapter(yAdapter);
		// The year wheel starts on its last item, the current year.
		wv_year.setCurrentItem(yAdapter.getItemsCount() - 1);

		// year_s is set directly here, so the following updateMonth builds the month and day
		// wheels for the current year.
		year_s = mCurrentDate.get(Calendar.YEAR);
		mselctDate.set(Calendar.YEAR, year_s);

		wv_year.setVisibleItems(7);
		wv_month.setVisibleItems(7);
		wv_day.setVisibleItems(7);

		updateMonth();
	}

	/**
	 * 0 ---- 显示 年---月---日
	 * 
	 * 1 ---- 显示 年
	 * 
	 * 2 ---- 显示 年---月
	 * 
	 * @param type
	 */
	public void setShowType(int type) {
		// Wheels are only hidden: type 1 hides month and day, type 2 hides day, and any other
		// value changes no visibility. The Calendar still carries the hidden fields as the update
		// methods set them.
		this.type = type;

		switch (type) {
		case 1:

			wv_month.setVisibility(View.GONE);
			wv_day.setVisibility(View.GONE);
			break;
		case 2:
			wv_day.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		// Both buttons close the popup; only confirm reports, passing -1 for both ints and the
		// mselctDate object itself.
		mPopWindow.dismiss();

		switch (v.getId()) {
		case R.id.datepick_confirm:

			if (mCallback != null) {
				mCallback.onSelect(-1, -1, mselctDate);
			}

			break;

		default:
			break;
		}
	}

	private void updateMonth() {
		// In the current year the month snaps to this month, otherwise to January (0). A new
		// adapter is set because its item count depends on year_s.
		if (year_s == year_c) {
			moth_s = moth_c;
		} else {
			moth_s = 0;
		}

		mselctDate.set(Calendar.MONTH, moth_s);
		wv_month.setViewAdapter(new MothAdapter());
		wv_month.setCurrentItem(moth_s);

		updateDay();
	}

	private void updateDay() {
		// In the current month the day snaps to today, otherwise to the 1st; the wheel index is
		// day_s - 1.
		if (year_s == year_c && moth_s == moth_c) { // 选中当年 和 当月
			day_s = day_c;
		} else {
			day_s = 1;
		}

		mselctDate.set(Calendar.DAY_OF_MONTH, day_s);
		wv_day.setViewAdapter(new DayAdapter());
		wv_day.setCurrentItem(day_s - 1);
	}

	public void setData(ISelectCallback callback) {
		mCallback = callback;
	}

	public void show() {
		mPopWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private class MothAdapter extends AbstractWheelAdapter {

		@Override
		public int getItemsCount() {
			// For the current year only months up to now are listed: if this month is index 4,
			// there are 5 items, January to May.
			if (year_c == year_s) { // 当年
				return moth_c + 1;
			} else {
				return 12;
			}
		}

		/**
		 * Labels are index + 1 because the index is the zero-based Calendar month.
		 */
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			if (null == convertView) {
				convertView = new TextItemView(mContext);
			}

			((TextItemView) convertView).setData(String.valueOf((index + 1))
					+ " 月");

			return convertView;
		}

		/**
		 * Blank view for the wheel's padding slots beyond the items.
		 */
		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = new TextItemView(mContext);
			}

			((TextItemView) convertView).setData("");

			return convertView;
		}

	}

	private class DayAdapter extends AbstractWheelAdapter {

		@Override
		public int getItemsCount() {
			// In the current month the list ends at today; otherwise it holds the whole month, for
			// example 30 items for month index 3 (April).
			if (year_c == year_s && moth_c == moth_s) { // 当年 当月
				return day_c;
			} else {
				return getDaysByYearMonth(year_s, moth_s);
			}
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			if (null == convertView) {
				convertView = new TextItemView(mContext);
			}

			((TextItemView) convertView)
					.setData(String.valueOf((index + 1)) + " 日");

			return convertView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = new TextItemView(mContext);
			}

			((TextItemView) convertView).setData("");

			return convertView;
		}

	}

	private class YearAdapter extends AbstractWheelAdapter {

		@Override
		public int getItemsCount() {
			// One item per year from 1900 to the current year inclusive.
			return year_c - 1900 + 1;
		}

		/**
		 * Index i shows year_c - (count - 1 - i), which works out to 1900 + i, so the last index
		 * is the current year.
		 */
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			if (null == convertView) {
				convertView = new TextItemView(mContext);
			}

			((TextItemView) convertView).setData(String.valueOf(year_c
					- (getItemsCount() - 1 - index))
					+ " 年");

			return convertView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = new TextItemView(mContext);
			}

			((TextItemView) convertView).setData("");

			return convertView;
		}

	}

	public int getYear_c() {
		return year_c;
	}

	/**
	 * The adapters and update methods read year_c on each call, so a new value affects them the
	 * next time they run.
	 */
	public void setYear_c(int year_c) {
		this.year_c = year_c;
	}

	/**
	 * 根据年 月 获取对应的月份 天数
	 * */
	public static int getDaysByYearMonth(int year, int month) {

		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		// The day goes to 1 before the month is set, so the date stays valid in any month; rolling
		// DATE back one from the 1st wraps to that month's last day without changing the month,
		// giving 29 for month 1 in a leap year.
		a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		a.set(Calendar.MONTH, month);
		a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		return a.get(Calendar.DATE);
	}

}
