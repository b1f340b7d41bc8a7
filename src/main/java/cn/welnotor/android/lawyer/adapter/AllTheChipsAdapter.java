/*
 * Feeds a ListView from a list of AlltheChips, one AlltheChipsView per row. dataChanged swaps in a
 * whole new list and redraws.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.adapter.view.AlltheChipsView;
import cn.welnotor.android.lawyer.entity.AlltheChips;

import java.util.List;

/**
 * 全民凑列表适配器，每行为一个 AlltheChipsView
 */
public class AllTheChipsAdapter extends BaseAdapter {
	private Context context;
	private List<AlltheChips> data;

	public AllTheChipsAdapter(Context context, List<AlltheChips> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * 换成新的数据并刷新
	 */
	public void dataChanged(List<AlltheChips> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		// getItem and getView index the list directly.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row view is built only when there is none to recycle. A recycled one is
			// refilled by setData with the item at this position.
			convertView = new AlltheChipsView(context);
		}
		((AlltheChipsView) convertView).setData(data.get(position), position);
		return convertView;
	}
}
