package com.chad.library.adapter.base.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for BaseNodeProvider of BaseRecyclerViewAdapterHelper 3.x: binds the nodes of one view
 * type of a BaseNodeAdapter with its own row layout and handles taps on those rows.
 */
public abstract class BaseNodeProvider {
	private BaseNodeAdapter adapter;

	public abstract int getItemViewType();

	public abstract int getLayoutId();

	public abstract void convert(BaseViewHolder helper, BaseNode item);

	/** Partial bind with the payloads given to notifyItemChanged. */
	public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
	}

	public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
	}

	public BaseNodeAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseNodeAdapter adapter) {
		this.adapter = adapter;
	}
}
