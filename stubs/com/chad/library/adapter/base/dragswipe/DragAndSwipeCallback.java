package com.chad.library.adapter.base.dragswipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;

import java.util.Collections;

/**
 * Stand-in for DragAndSwipeCallback of BaseRecyclerViewAdapterHelper 3.x: the ItemTouchHelper
 * callback that moves rows on drag and removes them on swipe, as the module allows.
 */
public class DragAndSwipeCallback extends ItemTouchHelper.Callback {
	private final BaseDraggableModule module;
	private final BaseQuickAdapter<?, ?> adapter;
	private int dragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
	private int swipeMoveFlags = ItemTouchHelper.END;

	public DragAndSwipeCallback(BaseDraggableModule module, BaseQuickAdapter<?, ?> adapter) {
		this.module = module;
		this.adapter = adapter;
	}

	public void setSwipeMoveFlags(int swipeMoveFlags) {
		this.swipeMoveFlags = swipeMoveFlags;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return module.isDragEnabled();
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return module.isSwipeEnabled();
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return makeMovementFlags(dragMoveFlags, swipeMoveFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		int from = source.getAdapterPosition(), to = target.getAdapterPosition();
		// Only the two end rows trade places and no drag listener hears of it, whereas the
		// library's module shifts each row between from and to by one and reports the move.
		Collections.swap(adapter.getData(), from, to);
		adapter.notifyItemMoved(from, to);
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		int position = viewHolder.getAdapterPosition();
		if (position != RecyclerView.NO_POSITION) {
			adapter.getData().remove(position);
			adapter.notifyItemRemoved(position);
		}
	}
}
