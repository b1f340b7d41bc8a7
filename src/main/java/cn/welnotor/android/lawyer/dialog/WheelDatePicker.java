/*
 * Pops up year, month and day wheels limited to years 1900 through the current year and, within
 * the current year, to dates no later than today. The wheel change listeners copy each position
 * into year_s, moth_s and day_s and into mselctDate. A year change resets month and day through
 * updateMonth, and a month change resets the day through updateDay. The adapters read those same
 * fields to size each wheel, so the fields must be set before an adapter is re-bound. setData
 * supplies the title and callback; pressing the title's complete button hands mselctDate to the
 * callback.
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
import cn.welnotor.android.lawyer.view.TextItemView;
import cn.welnotor.android.lawyer.view.TitleLayout;
import cn.welnotor.android.lawyer.view.wheel.OnWheelChangedListener;
import cn.welnotor.android.lawyer.view.wheel.WheelView;
import cn.welnotor.android.lawyer.view.wheel.adapters.AbstractWheelAdapter;

import java.util.Calendar;

public class WheelDatePicker {

	private WheelView wv_year = null;
	private WheelView wv_month = null;
	private WheelView wv_day = null;
	private RelativeLayout mLayout = null;
	private View mParent = null;
	private Context mContext = null;
	private TitleLayout title_layout = null;
	
	private PopupWindow mPopWindow = null;
	private EdittextDialog.ISelectCallback mCallback = null;
	
	/**
	 * Today's year, 0-based month and day of month, captured once in init; the adapters compare
	 * against these to cut the month and day lists at today.
	 */
	private int year_c = 0;
	private int moth_c = 0;
	private int day_c = 0;
	
	/**
	 * The selected year, 0-based month and day of month, kept in step with mselctDate.
	 */
	private int year_s = 0;
	private int moth_s = 0;
	private int day_s = 0;

	/**
	 * The selection handed to the callback. It is the same object on every report, so a caller
	 * that keeps it sees later wheel changes.
	 */
	private Calendar mselctDate = null;
	private Calendar mCurrentDate = null;
	YearAdapter yAdapter = null ;
	
	public WheelDatePicker(Context context, View parent){
		mParent = parent;
		init(context);
	}

	private void init(Context context) {
		mCurrentDate = Calendar.getInstance();

		year_c = mCurrentDate.get(Calendar.YEAR);
		moth_c  = mCurrentDate.get(Calendar.MONTH);
		day_c = mCurrentDate.get(Calendar.DAY_OF_MONTH);
		
		mselctDate = Calendar.getInstance();
		mContext = context;
		
		mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_wheel_date_picker, null);
		
		title_layout = (TitleLayout)mLayout.findViewById(R.id.title_layout);
		
		wv_year = (WheelView) mLayout.findViewById(R.id.wv_year);
		wv_month = (WheelView) mLayout.findViewById(R.id.wv_month);
		wv_day = (WheelView) mLayout.findViewById(R.id.wv_day);
		
		mPopWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.comm_touming_gray)));
		
		title_layout.setCallback(new TitleCallback() );
		title_layout.setBtnRight(TitleLayout.BTN_COMPLETE);
		
		wv_year.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Wheel index 0 is 1900, so index 5 means 1905.
				year_s = wv_year.getCurrentItem() + 1900;
				mselctDate.set(Calendar.YEAR, year_s);
				// The month and day lists change length depending on whether the year is the
				// current one, so both are rebuilt.
				updateMonth();
				
			}
		});
		
		wv_month.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				moth_s = wheel.getCurrentItem() ;
				mselctDate.set(Calendar.MONTH, moth_s);
				// Month lengths differ, so the day wheel is rebuilt for the new month.
				updateDay();
			}
		});
		
		
		wv_day.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				day_s = wheel.getCurrentItem() + 1;
				mselctDate.set(Calendar.DAY_OF_MONTH, day_s);
			}
		});
		
		yAdapter = new YearAdapter() ;
		wv_year.setViewAdapter(yAdapter);
		// The last index is the current year.
		wv_year.setCurrentItem(yAdapter.getItemsCount() - 1);
		
		// year_s is assigned here rather than left to the year wheel's listener, so updateMonth
		// below sees the current year and opens on today's month and day.
		year_s = mCurrentDate.get(Calendar.YEAR);
		mselctDate.set(Calendar.YEAR, year_s);
		
		wv_year.setVisibleItems(7) ;
		wv_month.setVisibleItems(7) ;
		wv_day.setVisibleItems(7) ;
		
		updateMonth();
	}
	
	private class TitleCallback implements TitleLayout.TitleLayoutCallback{

		@Override
		public void onButtonClick(int leftright, View view) {
			// 1 为右侧按钮（确定）
			if( leftright == TitleLayout.BTN_COMPLETE){
				if( mCallback != null ){
					// Passes -1 for both ints along with the shared mselctDate. Any title button
					// closes the popup, but only the complete button reports.
					mCallback.onSelect(-1, -1, mselctDate);
				}
			}
			mPopWindow.dismiss();
		}
		
	}
	
	private void updateMonth(){
		// In the current year the month starts at today's month; otherwise it starts at January,
		// index 0.
		if(year_s == year_c) moth_s = moth_c;
		else moth_s = 0;
		mselctDate.set(Calendar.MONTH, moth_s);
		// A fresh adapter is bound because the month count depends on the year.
		wv_month.setViewAdapter(new MothAdapter());
		wv_month.setCurrentItem(moth_s);
		// The day must be handled last because its range depends on both the year and the month.
		updateDay();
	}
	
	private void updateDay(){
		// Only today's year and month start on today's day; any other month starts on day 1.
		if(year_s == year_c && moth_s == moth_c) day_s = day_c;
		else day_s = 1;
		
		// The day field is always rewritten after a month change, before mselctDate is read again.
		mselctDate.set(Calendar.DAY_OF_MONTH, day_s);
		
		wv_day.setViewAdapter(new DayAdapter());
		// Converts the 1-based day to the wheel's 0-based index.
		wv_day.setCurrentItem(day_s - 1);
	}

	public void setData(String data,EdittextDialog.ISelectCallback callback ) {
		mCallback = callback;
		title_layout.setTitle(data);
	}

	public void show() {
		mPopWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
		
	}
	private class MothAdapter extends AbstractWheelAdapter {
		
		@Override
		public int getItemsCount() {
			// In the current year only months up to today's are listed: with moth_c at 4 the wheel
			// has 5 items, January to May.
			if (year_c == year_s) {
				return moth_c + 1;
			} else{
				return 12;
			}
		}
	
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			if( cachedView == null ){
				cachedView = new TextItemView(mContext);
			}
			
			((TextItemView)cachedView).setData( String.valueOf(index+1) + " 月" );
			
			return cachedView;
		}
	
		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			if( convertView == null ){
				convertView = new TextItemView(mContext);
			}
			((TextItemView)convertView).setData("");
			return convertView;
		}
	}

	private class YearAdapter extends AbstractWheelAdapter{

		@Override
		public int getItemsCount() {
			// One item per year from 1900 to year_c inclusive.
			return year_c - 1900 + 1 ;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			if( cachedView == null ){
				cachedView = new TextItemView(mContext);
			}
			
			// With count = year_c - 1899, this reduces to 1900 + index, so index 0 shows 1900 and
			// the last index shows year_c.
			int y = year_c - (getItemsCount() - 1 - index) ;
			((TextItemView)cachedView).setData(  String.valueOf( y ) + " 年"  );
			return cachedView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			if( convertView == null ){
				convertView = new TextItemView(mContext);
			}
			((TextItemView)convertView).setData("");
			return convertView;
		}
	}
	private class DayAdapter extends AbstractWheelAdapter {
		@Override
		public int getItemsCount() {
			// Today's year and month list days only up to today; any other month lists its full
			// length.
			if (year_c == year_s && moth_c == moth_s) {
				return day_c;
			} else {
				return getDaysByYearMonth(year_s, moth_s);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			if( cachedView == null ){
				cachedView = new TextItemView(mContext);
			}
			((TextItemView)cachedView).setData( String.valueOf(index+1) + " 日" );
			return cachedView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			if( convertView == null ){
				convertView = new TextItemView(mContext);
			}
			((TextItemView)convertView).setData("");
			return convertView;
		}

	}
	/**
	 * Returns the number of days in a 0-based month of a year. The day is set to 1 so that a
	 * current day such as 31 cannot spill into the next month when the target month is shorter.
	 * Rolling the date back one step from day 1 wraps to the month's last day without changing the
	 * month, so month 1 in a leap year gives 29.
	 */
	public static int getDaysByYearMonth( int year, int month) {
		Calendar a = Calendar.getInstance();	   
		a.set(Calendar.YEAR, year);
		a.set(Calendar.DATE, 1);
		a.set(Calendar.MONTH, month);
		a.roll(Calendar.DATE, -1);
		return a.get(Calendar.DATE);
	}

}
