/*
 * A two-column picker built in code. Two ListViews share the NameAdapter class: one reads mData,
 * the other mCityData. Tapping a province stores it, loads its children as the city list and
 * refreshes both columns. Tapping a city reports its name and the province and city ids through
 * serviceway, then dismisses. Every dismissal, by a city pick or by an outside tap, calls
 * orderaddress. setWay must be called for any callback to fire.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.entity.PPSType;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务方式/地点的下拉选择：左列省份(首项为“无需现场服务”)，右列城市。
 * 选中城市后回调 way(城市名) 与 area(省 id, 市 id)；窗口关闭时回调 orderaddress("Black") 以恢复标题颜色。
 */
public class ServiceWayPop extends PopupWindow {

	public interface serviceway {
		void way(String city);

		void orderaddress(String address);

		void area(String pid, String cid);
	}

	private ArrayList<PPSType> mData;
	/**
	 * Null until a province is tapped, so the city column starts empty.
	 */
	private List<PPSType> mCityData;
	/**
	 * The adapter compares it by reference to highlight the tapped province.
	 */
	private PPSType mSelectProvince;
	private serviceway mWay;

	public ServiceWayPop(Activity context, ArrayList<PPSType> data) {
		super(context);
		mData = data;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundColor(0xFFFFFFFF);
		// Each column is half the screen height, so the window, which wraps its content, is about
		// that tall.
		int height = context.getResources().getDisplayMetrics().heightPixels / 2;
		final ListView lvProvince = new ListView(context);
		final ListView lvCity = new ListView(context);
		root.addView(lvProvince, new LinearLayout.LayoutParams(0, height, 1));
		root.addView(lvCity, new LinearLayout.LayoutParams(0, height, 1));
		final NameAdapter proAdapter = new NameAdapter(true);
		final NameAdapter cityAdapter = new NameAdapter(false);
		lvProvince.setAdapter(proAdapter);
		lvCity.setAdapter(cityAdapter);
		lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectProvince = mData.get(position);
				// The province's children become the city list; null children show an empty city
				// column.
				mCityData = mSelectProvince.getChildren();
				proAdapter.notifyDataSetChanged();
				// Both adapters are refreshed: the province list to move the highlight, the city
				// list to show the new children.
				cityAdapter.notifyDataSetChanged();
			}
		});
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PPSType city = mCityData.get(position);
				if (mWay != null) {
					mWay.way(city.getName());
					// mSelectProvince is always set here, because cities appear only after a
					// province tap.
					mWay.area(mSelectProvince.getId(), city.getId());
				}
				dismiss();
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent background drawable together with outside-touchable lets a tap outside the
		// content close the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mWay != null) {
					// Runs on every dismissal, including right after a city pick, passing the
					// fixed "Black" string.
					mWay.orderaddress("Black");
				}
			}
		});
	}

	public void setWay(serviceway way) {
		mWay = way;
	}

	private class NameAdapter extends BaseAdapter {
		private boolean province;

		NameAdapter(boolean province) {
			this.province = province;
		}

		private List<PPSType> data() {
			// Reads the shared field at call time, so replacing mCityData and notifying is enough
			// to change the city column.
			return province ? mData : mCityData;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, as for the city column before any province is chosen.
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
				convertView = new TextItemLayout(parent.getContext());
			}
			((TextItemLayout) convertView).setData(data().get(position).getName(),
					province && data().get(position) == mSelectProvince);
			return convertView;
		}
	}
}
