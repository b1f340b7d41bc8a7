/*
 * Three equal-width ListViews side by side for province, city and county, all reading shared
 * fields through one adapter class indexed by level. Clicking a row stores that choice, takes its
 * children as the next level's list, clears every deeper choice and list, redraws all three lists,
 * and reports the current three choices to the callback. setData replaces the top list and resets
 * all choices without calling the callback.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.AreaSelectCallback;

import java.util.List;

/**
 * 服务方地址选择：省、市、区县三列。每选一级即回调一次已选的各级，
 * 调用方据选到的深度组成地址。
 */
public class FuwufangAddressLayout extends LinearLayout {

	/**
	 * The rows for each level; the city and county lists are the children of the selected parent
	 * and stay null until that parent is picked.
	 */
	private List<PPSType> mProvinceData;
	private List<PPSType> mCityData;
	private List<PPSType> mCountyData;
	/**
	 * The choice per level; deeper choices stay null until picked.
	 */
	private PPSType mSelectProvince;
	private PPSType mSelectCity;
	private PPSType mSelectCounty;
	private AreaSelectCallback mCallback;
	private AreaAdapter mProAdapter;
	private AreaAdapter mCityAdapter;
	private AreaAdapter mCountyAdapter;

	public FuwufangAddressLayout(Context context) {
		super(context);
		init(context);
	}

	public FuwufangAddressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		// Levels are 0 province, 1 city, 2 county; the adapter uses the level to choose which list
		// and selection to read.
		mProAdapter = new AreaAdapter(0);
		mCityAdapter = new AreaAdapter(1);
		mCountyAdapter = new AreaAdapter(2);
		ListView lvProvince = addList(context, mProAdapter);
		ListView lvCity = addList(context, mCityAdapter);
		ListView lvCounty = addList(context, mCountyAdapter);
		lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectProvince = mProvinceData.get(position);
				// Picking a province with three cities fills the middle list with them and empties
				// the county list until a city is picked.
				mCityData = mSelectProvince.getChildren();
				mSelectCity = null;
				mCountyData = null;
				mSelectCounty = null;
				// All three adapters refresh because the highlighted row and the deeper lists
				// change together.
				notifyAll3();
				select();
			}
		});
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectCity = mCityData.get(position);
				mCountyData = mSelectCity.getChildren();
				mSelectCounty = null;
				notifyAll3();
				select();
			}
		});
		lvCounty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// County is the deepest level, so only the choice and its highlight change.
				mSelectCounty = mCountyData.get(position);
				notifyAll3();
				select();
			}
		});
	}

	private ListView addList(Context context, BaseAdapter adapter) {
		ListView lv = new ListView(context);
		lv.setAdapter(adapter);
		addView(lv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return lv;
	}

	private void notifyAll3() {
		mProAdapter.notifyDataSetChanged();
		mCityAdapter.notifyDataSetChanged();
		mCountyAdapter.notifyDataSetChanged();
	}

	private void select() {
		if (mCallback != null) {
			// Runs after every click, so partial choices are reported; after only a province click
			// the callback gets (province, null, null).
			mCallback.onAreaSelecte(mSelectProvince, mSelectCity, mSelectCounty);
		}
	}

	/**
	 * Choices are reset so a choice from an earlier list is never highlighted or reported.
	 */
	public void setData(List<PPSType> data) {
		mProvinceData = data;
		mSelectProvince = null;
		mCityData = null;
		mSelectCity = null;
		mCountyData = null;
		mSelectCounty = null;
		notifyAll3();
	}

	public void setCallback(AreaSelectCallback callback) {
		mCallback = callback;
	}

	private class AreaAdapter extends BaseAdapter {
		private int level;

		AreaAdapter(int level) {
			this.level = level;
		}

		private List<PPSType> data() {
			return level == 0 ? mProvinceData : level == 1 ? mCityData : mCountyData;
		}

		private PPSType selected() {
			return level == 0 ? mSelectProvince : level == 1 ? mSelectCity : mSelectCounty;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so a level whose parent is not chosen shows no rows.
			return data() == null ? 0 : data().size();
		}

		@Override
		public Object getItem(int position) {
			return data().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new TextItemLayout(getContext());
			}
			((TextItemLayout) convertView).setData(data().get(position).getName(), data().get(position) == selected());
			return convertView;
		}
	}
}
