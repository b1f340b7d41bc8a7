package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Stand-in for OnItemClickListener of BaseRecyclerViewAdapterHelper 3.x: a tap on a row. */
public interface OnItemClickListener {
	void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
