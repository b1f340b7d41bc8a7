package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for OnItemChildClickListener of BaseRecyclerViewAdapterHelper 3.x: a tap on a child view
 * registered with addChildClickViewIds.
 */
public interface OnItemChildClickListener {
	void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
