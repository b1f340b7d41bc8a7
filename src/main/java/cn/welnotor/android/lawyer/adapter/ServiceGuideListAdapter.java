/*
 * Shows ServiceGuide entries, each drawn by its own ServiceGuideView, which receives the whole
 * object.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.adapter.view.ServiceGuideView;
import cn.welnotor.android.lawyer.entity.ServiceGuide;

import java.util.List;

/**
 * 服务方指南列表适配器，每行为一个 ServiceGuideView
 */
public class ServiceGuideListAdapter extends BaseAdapter {
	private Context context;
	private List<ServiceGuide> data;

	public ServiceGuideListAdapter(Context context, List<ServiceGuide> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list is only indexed when it exists.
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
			// Views are created only when none is recycled. Every row in this list is a
			// ServiceGuideView, so the cast below holds.
			convertView = new ServiceGuideView(context);
		}
		((ServiceGuideView) convertView).setData(data.get(position));
		return convertView;
	}
}
