/*
 * Shows an order's lawyers as plain strings, one TextItemView per row. The context and list are
 * protected so that subclasses such as DeleteOrderLawyerInfoAdapter share them.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.view.TextItemView;

import java.util.List;

/**
 * 订单中的律师列表适配器
 */
public class OrderLawyerInfoAdapter extends BaseAdapter {
	protected Context context;
	protected List<String> data;

	public OrderLawyerInfoAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows, so the adapter can be created before the list is loaded.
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
			convertView = new TextItemView(context);
		}
		((TextItemView) convertView).setData(data.get(position));
		return convertView;
	}
}
