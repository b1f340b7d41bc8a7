package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 3.x: a RecyclerView adapter over
 * a list of items, one row layout, bound through the subclass's convert(); row and child taps go
 * to the click listeners.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
	private final int layoutResId;
	private List<T> data = new ArrayList<>();
	private OnItemClickListener mOnItemClickListener;
	private OnItemChildClickListener mOnItemChildClickListener;
	private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
	private BaseDraggableModule mDraggableModule;
	private RecyclerView mRecyclerView;

	public BaseQuickAdapter(int layoutResId) {
		this.layoutResId = layoutResId;
		if (this instanceof DraggableModule) {
			mDraggableModule = new BaseDraggableModule(this);
		}
	}

	public BaseQuickAdapter() {
		this(0);
	}

	protected abstract void convert(VH holder, T item);

	/** Partial bind with the payloads given to notifyItemChanged. */
	protected void convert(VH holder, T item, List<?> payloads) {
	}

	/** The layout of rows of the given view type. */
	protected int getLayoutId(int viewType) {
		return layoutResId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
		final VH holder = (VH) new BaseViewHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					onItemClick(holder, v, position);
				}
			}
		});
		for (int id : childClickViewIds) {
			View child = view.findViewById(id);
			if (child != null) {
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = holder.getAdapterPosition();
						if (position != RecyclerView.NO_POSITION && mOnItemChildClickListener != null) {
							mOnItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, position);
						}
					}
				});
			}
		}
		return holder;
	}

	protected void onItemClick(VH holder, View view, int position) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position);
		}
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		convert(holder, data.get(position));
	}

	@Override
	public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			convert(holder, data.get(position), payloads);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		mRecyclerView = recyclerView;
		if (mDraggableModule != null) {
			mDraggableModule.attachToRecyclerView(recyclerView);
		}
	}

	public List<T> getData() {
		return data;
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public int getItemPosition(T item) {
		return data.indexOf(item);
	}

	/** Replaces the rows with a copy of the given items. */
	public void setList(Collection<? extends T> list) {
		// Unlike the library, which clears and refills the list it already holds, this stub swaps
		// in a new list, so a list taken from getData() earlier no longer shows the rows.
		List<T> newData = new ArrayList<>();
		if (list != null) {
			newData.addAll(list);
		}
		data = newData;
		notifyDataSetChanged();
	}

	public void setNewData(List<T> list) {
		// This stub copies the list; the library's setNewData keeps the caller's list itself as
		// the data.
		setList(list);
	}

	public void addData(Collection<? extends T> newData) {
		int start = data.size();
		data.addAll(newData);
		notifyItemRangeInserted(start, newData.size());
	}

	public void remove(T item) {
		int position = data.indexOf(item);
		if (position >= 0) {
			data.remove(position);
			notifyItemRemoved(position);
		}
	}

	/** The child view of a row now on screen, or null. */
	public View getViewByPosition(int position, int viewId) {
		if (mRecyclerView == null) {
			return null;
		}
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
		return holder == null ? null : holder.itemView.findViewById(viewId);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		mOnItemChildClickListener = listener;
	}

	public void addChildClickViewIds(int... viewIds) {
		for (int id : viewIds) {
			childClickViewIds.add(id);
		}
	}

	/** Only for adapters that implement DraggableModule. */
	public BaseDraggableModule getDraggableModule() {
		if (mDraggableModule == null) {
			throw new IllegalStateException("Please implement the DraggableModule interface first.");
		}
		return mDraggableModule;
	}
}
