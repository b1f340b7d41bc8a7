/*
 * Lists plain strings in one of two row styles, chosen by the type set through setType.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.view.TextItemLayout;
import cn.welnotor.android.lawyer.view.TextItemView;

import java.util.List;

/**
 * 文字列表适配器。类型为 "bankname" (选择银行)时每行带向右箭头，进入下一步。
 */
public class StringAdapter extends BaseAdapter {
	private Context context;
	private List<String> data;
	private String type;

	public StringAdapter(List<String> data, Context context) {
		this.data = data;
		this.context = context;
	}

	public void setType(String type) {
		// Changing the type redraws every row, since the row class depends on it.
		this.type = type;
		notifyDataSetChanged();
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
		// equals is called on the literal, so a null type falls to the plain-text branch.
		if ("bankname".equals(type)) {
			// After a type change, rows of the other class can come back from recycling. The
			// view's class is therefore checked, not just null, and a view of the wrong class is
			// replaced with a new one.
			if (!(convertView instanceof TextItemLayout)) {
				convertView = new TextItemLayout(context);
			}
			((TextItemLayout) convertView).setData(data.get(position), false);
		} else {
			if (!(convertView instanceof TextItemView)) {
				convertView = new TextItemView(context);
			}
			((TextItemView) convertView).setData(data.get(position));
		}
		return convertView;
	}
}
