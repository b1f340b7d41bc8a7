/*
 * Shows a bottom-aligned popup with year, month and day wheels covering years 1970 through the
 * current year, capped at today within the current year, plus separate cancel and confirm panels.
 * The wheel listeners copy positions into year_s, moth_s and day_s and into mselctDate.
 * updateMonth and updateDay reset the later fields and re-bind adapters sized from those fields
 * and from the captured date in year_c, moth_c and day_c. Either panel closes the popup; only
 * confirm hands mselctDate to the callback set by setData.
 */
package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

public class ZhiyeYearDatePicker implements View.OnClickListener{

	private WheelView wv_year = null;
	private WheelView wv_month = null;
	private WheelView wv_day = null;
	private RelativeLayout mLayout = null;
	private View mParent = null;
	private Context mContext = null;
	
	private PopupWindow mPopWindow = null;
	/**
	 * Set by setData; while null, confirm only closes the popup.
	 */
	private ISelectCallback mCallback = null;
	
	private RelativeLayout rl_date_pick_cancle;
	
	private RelativeLayout rl_date_pick_confirm;
	
	/**
	 * Today's year, 0-based month and day, captured in init; setYear_c can later replace the year.
	 */
	private int year_c = 0;
	private int moth_c = 0;
	private int day_c = 0;
	
	/**
	 * The selected year, 0-based month and day, always written together with the matching
	 * mselctDate field.
	 */
	private int year_s = 0;
	private int moth_s = 0;
	private int day_s = 0;

	/**
	 * The same Calendar object is passed on every confirm, so a caller that keeps it sees later
	 * wheel changes.
	 */
	private Calendar mselctDate = null;
	private Calendar mCurrentDate = null;
	
	public ZhiyeYearDatePicker(Context context, View parent){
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
		
		mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.zhiye_shijian_wheel_date_picker, null);
		
		rl_date_pick_cancle = (RelativeLayout)mLayout.findViewById(R.id.datepick_cancle);
		
		rl_date_pick_confirm = (RelativeLayout)mLayout.findViewById(R.id.datepick_confirm);
		
		wv_year = (WheelView) mLayout.findViewById(R.id.wv_year);
		wv_month = (WheelView) mLayout.findViewById(R.id.wv_month);
		wv_day = (WheelView) mLayout.findViewById(R.id.wv_day);
		
		
		mPopWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable colorDrawable = new ColorDrawable(0xB0000000); 
		mPopWindow.setBackgroundDrawable(colorDrawable);
		//设置动画
		mPopWindow.setAnimationStyle(R.style.popupAnimation);
		
		rl_date_pick_cancle.setOnClickListener(this);
		rl_date_pick_confirm.setOnClickListener(this);
		
		
		wv_year.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 年份列表从 1970 开始
				year_s = wv_year.getCurrentItem() + 1970;
				mselctDate.set(Calendar.YEAR, year_s);
				// A year change rebuilds both later wheels, because their lengths depend on
				// whether this is the current year.
				updateMonth();
				
			}
		});
		
		wv_month.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				moth_s = wheel.getCurrentItem() ;
				mselctDate.set(Calendar.MONTH, moth_s);
				// The day list is rebuilt because the month length may differ.
				updateDay();
			}
		});
		
		
		wv_day.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				day_s = wheel.getCurrentItem() + 1;
				// Wheel index 0 is day 1.
				mselctDate.set(Calendar.DAY_OF_MONTH, day_s);
			}
		});
		
		yAdapter = new YearAdapter() ;
		wv_year.setViewAdapter(yAdapter);
		// The last index corresponds to year_c.
		wv_year.setCurrentItem(yAdapter.getItemsCount() - 1);
		
		// year_s is set directly, so updateMonth below starts from the current year without
		// depending on the wheel's listener.
		year_s = mCurrentDate.get(Calendar.YEAR);
		mselctDate.set(Calendar.YEAR, year_s);
		
		wv_year.setVisibleItems(7) ;
		wv_month.setVisibleItems(0) ;
		wv_day.setVisibleItems(0) ;
		
		updateMonth();
	}
	
	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		// The popup closes before the callback runs; the cancel panel does nothing else.
		mPopWindow.dismiss();
		
		if(btnId == R.id.datepick_confirm) {
			if( mCallback != null ){
				// Reports -1 for both ints and the shared mselctDate.
				mCallback.onSelect(-1, -1, mselctDate);
			}
		}
	}
	
	private void updateMonth(){
		// In the current year the month starts at today's; in any other year it starts at January,
		// index 0.
		if(year_s == year_c) moth_s = moth_c;
		else moth_s = 0;
		mselctDate.set(Calendar.MONTH, moth_s);
		wv_month.setViewAdapter(new MothAdapter());
		wv_month.setCurrentItem(moth_s);
		// The day is reset after the month because its range depends on both fields.
		updateDay();
	}
	
	private void updateDay(){
		// Only today's year and month start on today's day; otherwise the wheel starts on day 1.
		if(year_s == year_c && moth_s == moth_c) day_s = day_c;
		else day_s = 1;
		
		mselctDate.set(Calendar.DAY_OF_MONTH, day_s);
		
		wv_day.setViewAdapter(new DayAdapter());
		// setCurrentItem takes a 0-based index, hence day_s - 1.
		wv_day.setCurrentItem(day_s - 1);
	}

	public void setData(ISelectCallback callback ) {
		mCallback = callback;
	}

	public void show() {
		// Anchored to the bottom edge and centered horizontally within the parent's window.
		mPopWindow.showAtLocation(mParent, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private class MothAdapter extends AbstractWheelAdapter {
		
		@Override
		public int getItemsCount() {
			// With moth_c at 2 in the current year, the wheel lists 3 months, January to March.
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
			// Years 1970 through year_c inclusive, so index 0 is 1970.
			return year_c - 1970 + 1 ;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			if( cachedView == null ){
				cachedView = new TextItemView(mContext);
			}
			
			// Reduces to 1970 + index; for example, index 3 shows 1973.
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
			// Within today's year and month the list stops at today; other months list their full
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
	 * Created in init and bound to the year wheel; its count follows year_c on each query.
	 */
	YearAdapter yAdapter = null ;
	public int getYear_c() {
		return year_c;
	}

	/**
	 * Replaces the year that bounds the year list and decides when months and days are capped at
	 * today. Only the field changes and no wheel is re-bound here, so the new value takes effect
	 * when the adapters are next queried or updateMonth next runs.
	 */
	public void setYear_c(int year_c) {
		this.year_c = year_c;
	}

	/**
	 * Counts the days in a 0-based month of a year. Fixing the day at 1 keeps a current day such
	 * as 31 from pushing a shorter month into the next one. Rolling back one day from day 1 wraps
	 * to the last day of the same month; month 3 gives 30.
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
