/*
 * Lists sub-category PPSType entries by name, one TextItemView per row.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.view.TextItemView;

import java.util.List;

/**
 * 子分类列表适配器
 */
public class CListAdapter extends BaseAdapter {
	public static List<PPSType> data;
	private Context context;

	public CListAdapter(List<PPSType> data, Context context) {
		// data is static, so all CListAdapter instances and any outside reader share one list.
		// Each constructor call replaces it for all of them.
		CListAdapter.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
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
			// A new row is built only when none is recycled. A recycled row just gets the name at
			// this position.
			convertView = new TextItemView(context);
		}
		((TextItemView) convertView).setData(data.get(position).getName());
		return convertView;
	}
}
