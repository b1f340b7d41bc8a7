package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for OnItemDragListener of BaseRecyclerViewAdapterHelper 3.x: drag-to-reorder events. */
public interface OnItemDragListener {
	void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

	void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

	void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
