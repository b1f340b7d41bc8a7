/*
 * A popup list of contract categories built on CommonPopup. setData fills ListItemSelectAdapter.
 * Tapping a row marks it as selected, passes the position and entity to the listener and closes
 * the popup. Tapping the background view closes it without reporting.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.ListItemSelectAdapter;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;

import java.util.List;

public class ListSelectPopwindow extends CommonPopup implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListItemSelectAdapter adapter;
	private SelectItemLestener<ContractCategoreEntity> listener;
	private View bgView;

	public ListSelectPopwindow(Activity activity) {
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
	 * The adapter is cleared first, so each call replaces the list instead of appending.
	 */
	public void setData(List<ContractCategoreEntity> datas) {
		adapter.clear();
		adapter.addAll(datas);
	}

	public void setFinishListener(SelectItemLestener<ContractCategoreEntity> listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no rows there is nothing to select or report.
		if (adapter.getCount() == 0) {
			return;
		}
		// The mark is set before the listener runs, so the listener sees the new selection through
		// the adapter.
		adapter.setSelect(position);
		if (listener != null) {
			listener.onItemClick(position, adapter.getItem(position), parent);
		}
		dismiss();
	}
	
	/**
	 * 获取list item的数据
	 */
	public ContractCategoreEntity getItem(int i) {
		return adapter.getItem(i);
	}

	/**
	 * 设置选中项
	 */
	public void setSelect(int select) {
		// Sets the marked row without notifying the listener or closing the popup.
		adapter.setSelect(select);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
