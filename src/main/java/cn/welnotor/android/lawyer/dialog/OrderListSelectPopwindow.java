/*
 * A popup list of plain strings built on CommonPopup, with its own nested adapter that shows each
 * string in one TextView. Tapping a row passes the position and string to the listener and closes
 * the popup. Tapping the background view closes it without reporting. Rows carry no selection
 * mark.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.adapter.JavaBeanBaseAdapter;

import java.util.List;

public class OrderListSelectPopwindow extends CommonPopup implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListItemSelectAdapter adapter;
	private SelectItemLestener<String> listener;
	private View bgView;

	public OrderListSelectPopwindow(Activity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popup_list_view, null);
		bgView = view.findViewById(R.id.bg_view);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		bgView.setOnClickListener(this);
		adapter = new ListItemSelectAdapter(getContext());
		listView.setAdapter(adapter);
		return view;
	}

	/**
	 * The adapter is not cleared here, so a second call appends after the rows already shown.
	 */
	public void setData(List<String> datas) {
		adapter.addAll(datas);

	}

	public void setFinishListener(SelectItemLestener<String> listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no rows there is nothing to report.
		if (adapter.getCount() == 0) {
			return;
		}
		if (listener != null) {
			listener.onItemClick(position, adapter.getItem(position), parent);
		}
		dismiss();
	}

	/**
	 * 获取list item的数据
	 */
	public String getItem(int i) {
		return adapter.getItem(i);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Binds each string into R.layout.item_text; a null string shows as empty text.
	 */
	private static class ListItemSelectAdapter extends JavaBeanBaseAdapter<String> {

		public ListItemSelectAdapter(Context context) {
			super(context, R.layout.item_text);
		}

		@Override
		protected void bindView(int position, JavaBeanBaseAdapter.ViewHolder holder, String bean) {
			final TextView textView = (TextView) holder.getView(R.id.textview);
			textView.setText(bean == null ? "" : bean);


		}
	}


}
