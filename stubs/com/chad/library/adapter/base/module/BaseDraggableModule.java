package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;

/**
 * Stand-in for BaseDraggableModule of BaseRecyclerViewAdapterHelper 3.x: long-press drag to
 * reorder and swipe to remove the adapter's rows, each switched on or off.
 */
public class BaseDraggableModule {
	private final DragAndSwipeCallback itemTouchHelperCallback;
	private boolean dragEnabled, swipeEnabled;

	public BaseDraggableModule(BaseQuickAdapter<?, ?> adapter) {
		itemTouchHelperCallback = new DragAndSwipeCallback(this, adapter);
	}

	public void attachToRecyclerView(RecyclerView recyclerView) {
		// A new ItemTouchHelper is made on each attach, while the library keeps one helper, whose
		// attach also detaches it from an earlier RecyclerView.
		new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public DragAndSwipeCallback getItemTouchHelperCallback() {
		return itemTouchHelperCallback;
	}
}
