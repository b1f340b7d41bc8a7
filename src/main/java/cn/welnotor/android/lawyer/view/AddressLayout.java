/*
 * Drives a two-level picker over a PPSType tree inflated from layout_area_select: one list shows
 * the top-level entries, the other shows the children of the tapped entry. All state lives in the
 * shared current-list and selected-item fields. The click handlers rewrite those fields, and the
 * adapters read them back on each notifyDataSetChanged. No rows appear until setData supplies a
 * list, because each adapter reports zero rows while its list is null. A city tap reports the pair
 * to one callback, and the Alipay callback takes precedence over the area callback.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.AlipaySelectCallback;
import cn.welnotor.android.lawyer.iInterface.AreaSelectCallback;

import java.util.List;

//三级联动选择
public class AddressLayout extends LinearLayout {

	private ListView lv_province = null;
	private ListView lv_city = null;
	private Context mContext = null;
	private List<PPSType> mProceData = null;
	private List<PPSType> mCityData = null;
	/**
	 * Children of the selected city: setData and a province tap reset this to null, and a city tap
	 * replaces it.
	 */
	private List<PPSType> mCountyData = null;

	/**
	 * Selections are compared by reference (==), both to skip repeated taps and to pick the
	 * highlighted row, so a list rebuilt from equal but new objects shows no highlight.
	 */
	private PPSType mSelectProvince = null;
	private PPSType mSelectCity = null;
	private PPSType mSelectCounty = null;

	private ProvinceAdapter mProAdapter = null;
	private CityAdapter mCityAdapter = null;
	private CountyAdapter mCountyAdapter = null;

	private AreaSelectCallback mAreaSelectCallback = null;

	private AlipaySelectCallback mAlipaySelectCallback = null;

	public AddressLayout(Context context) {
		super(context);
		init(context);
	}

	public AddressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AddressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_area_select, this);
		lv_province = (ListView) view.findViewById(R.id.lv_province);
		lv_city = (ListView) view.findViewById(R.id.lv_city);

		// The adapters read the fields lazily, so later data changes need only
		// notifyDataSetChanged, not new adapters.
		mProAdapter = new ProvinceAdapter();
		mCityAdapter = new CityAdapter();
		mCountyAdapter = new CountyAdapter();

		lv_province.setAdapter(mProAdapter);
		lv_city.setAdapter(mCityAdapter);

		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the province that is already selected returns early, so the city
				// selection survives a re-tap. A click can only arrive for an existing row, which
				// means mProceData is non-null here.
				if (mSelectProvince == mProceData.get(position)) return;
				mSelectProvince = mProceData.get(position);
				mCityData = mSelectProvince.getChildren();
				// Changing province discards the old city and its children. If getChildren returns
				// null, the city adapter shows an empty list.
				mCountyData = null;
				mSelectCity = null;
				mProAdapter.notifyDataSetChanged();
				mCityAdapter.notifyDataSetChanged();
				mCountyAdapter.notifyDataSetChanged();
			}
		});

		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same re-tap guard applies here, so tapping the current city again fires no
				// callback.
				if (mSelectCity == mCityData.get(position)) return;
				mSelectCity = mCityData.get(position);
				mSelectCounty = null;
				mCountyData = mSelectCity.getChildren();
				mCityAdapter.notifyDataSetChanged();

				mCountyAdapter.notifyDataSetChanged();
				mCountyAdapter.notifyDataSetChanged();

				// If an Alipay callback is set, it alone receives the pair. Otherwise the area
				// callback is called only when the province id equals "35", with null as the third
				// level. A city in any other province triggers no callback.
				if (mAlipaySelectCallback != null)
				{
					mAlipaySelectCallback.onAlipaySelecte(mSelectProvince, mSelectCity);
				}
				else if (mSelectProvince.getId().equals("35"))
				{
					if (mAreaSelectCallback != null)
						mAreaSelectCallback.onAreaSelecte(mSelectProvince, mSelectCity, null);
				}
			}
		});

	}

	/**
	 * Replaces the whole tree and clears every level of selection, so the top list refreshes with
	 * nothing highlighted and the city list empties. Passing null gives an empty picker.
	 */
	public void setData(List<PPSType> data) {
		mProceData = data;
		mSelectProvince = null;
		mCityData = null;
		mSelectCity = null;
		mCountyData = null;
		mSelectCounty = null;
		mProAdapter.notifyDataSetChanged();
		mCityAdapter.notifyDataSetChanged();
		mCountyAdapter.notifyDataSetChanged();
	}

	/**
	 * The two setCallback overloads are resolved by argument type. Both callbacks can be set at
	 * once, but the city tap consults the Alipay one first.
	 */
	public void setCallback(AreaSelectCallback callback) {
		mAreaSelectCallback = callback;
	}

	public void setCallback(AlipaySelectCallback callback) {
		mAlipaySelectCallback = callback;
	}

	private class ProvinceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mProceData == null ? 0 : mProceData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new TextItemLayout(mContext);
			}
			// Rows are reused TextItemLayout instances that receive the name and the highlight
			// flag. An exception is only printed, so a recycled row keeps its previous content.
			try {
				((TextItemLayout) convertView).setData(mProceData.get(position).getName(), mProceData.get(position) == mSelectProvince);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCityData == null ? 0 : mCityData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new TextItemLayout(mContext);
			}
			try {
				((TextItemLayout) convertView).setData(mCityData.get(position).getName(), mCityData.get(position) == mSelectCity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	private class CountyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCountyData == null ? 0 : mCountyData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new TextItemLayout(mContext);
			}
			try {
				((TextItemLayout) convertView).setData(mCountyData.get(position).getName(), mCountyData.get(position) == mSelectCounty);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

}
