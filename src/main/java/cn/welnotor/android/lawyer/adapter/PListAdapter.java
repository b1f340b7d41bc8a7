/*
 * Lists parent categories by name and highlights one row. setPosition records the chosen index and
 * redraws, and getView marks the row whose position matches it.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.view.TextItemLayout1;

import java.util.List;

/**
 * 父分类列表适配器，点中的一行背景高亮
 */
public class PListAdapter extends BaseAdapter {
	public static List<PPSType> data;
	private Context context;
	/**
	 * -1 means nothing is selected, since no row has that position.
	 */
	private int position = -1;

	public PListAdapter(List<PPSType> data, Context context) {
		// data is static, as in CListAdapter, so all instances share it and the latest constructor
		// call sets it.
		PListAdapter.data = data;
		this.context = context;
	}

	/**
	 * 记录点击位置，控制背景颜色
	 */
	public void setPosition(int position) {
		this.position = position;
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
		if (convertView == null) {
			convertView = new TextItemLayout1(context);
		}
		((TextItemLayout1) convertView).setData(data.get(position).getName(), position == this.position);
		return convertView;
	}
}
