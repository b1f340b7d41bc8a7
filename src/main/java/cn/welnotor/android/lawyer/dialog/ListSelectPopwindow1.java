/*
 * Works like ListSelectPopwindow, built on ListItemSelectAdapter1, but setData puts a summary
 * entry first. Taps on rows mark them, report position and entity to the listener and close the
 * popup. Background taps just close it.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.ListItemSelectAdapter1;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;

import java.util.List;

public class ListSelectPopwindow1 extends CommonPopup implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListItemSelectAdapter1 adapter;
	private SelectItemLestener<ContractCategoreEntity> listener;
	private View bgView;

	public ListSelectPopwindow1(Activity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popup_list_view, null);
		bgView = view.findViewById(R.id.bg_view);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		bgView.setOnClickListener(this);
		adapter = new ListItemSelectAdapter1(getContext());
		listView.setAdapter(adapter);
		return view;
	}

	public void setData(List<ContractCategoreEntity> datas) {
		adapter.clear();
		// The summary entry gets id 0 and a count equal to the sum of the given counts: counts 3
		// and 5 give 8.
		ContractCategoreEntity e = new ContractCategoreEntity();
				e
				.setClassificationName("全部搜索结果");
		int cnt = 0 ;
		for(int i = 0 ; i < datas.size() ; i++){
			cnt += datas.get(i).getCount();
		}
		e.setCount(cnt);
		e.setId(0L);
		// The entry goes into the caller's own list at index 0, so that list grows by one and
		// every given entry shifts down a position; the listener's position 0 is the summary.
		datas.add(0, e);
		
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
		adapter.setSelect(select);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
