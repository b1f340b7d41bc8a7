/*
 * Lists provinces from LawOffiect entries, each row showing the province name with its address
 * count.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.entity.LawOffiect;
import cn.welnotor.android.lawyer.view.TextItemView;

import java.util.List;

/**
 * 律所地址的省份列表适配器，显示省份及其律所数
 */
public class ProvinceAdapter extends BaseAdapter {
	private Context context;
	private List<LawOffiect> data;

	public ProvinceAdapter(Context context, List<LawOffiect> data) {
		this.context = context;
		this.data = data;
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
			convertView = new TextItemView(context);
		}
		((TextItemView) convertView).setData(data.get(position).getProvince() + "(" + data.get(position).getAddress().size() + ")");
		return convertView;
	}
}
