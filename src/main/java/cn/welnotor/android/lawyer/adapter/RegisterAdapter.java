/*
 * Lists identity verification types during registration, one TextItemView per row showing each
 * LawyerVerifyType's type text.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.entity.LawyerVerifyType;
import cn.welnotor.android.lawyer.view.TextItemView;

import java.util.List;

/**
 * 注册时身份类型选择列表适配器
 */
public class RegisterAdapter extends BaseAdapter {
	private Context context;
	private List<LawyerVerifyType> data;

	public RegisterAdapter(List<LawyerVerifyType> data, Context context) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list means no rows. getItem and getView index the list directly.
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
			// A new row is built only when the ListView has none to recycle. Recycled rows are
			// just given the new text.
			convertView = new TextItemView(context);
		}
		((TextItemView) convertView).setData(data.get(position).getType());
		return convertView;
	}
}
