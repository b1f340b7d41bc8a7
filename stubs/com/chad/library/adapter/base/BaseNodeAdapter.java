package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for BaseNodeAdapter of BaseRecyclerViewAdapterHelper 3.x: shows a tree of BaseNodes as
 * a flat list (children follow their group, hidden while a BaseExpandNode is collapsed); each row
 * is bound and clicked through the provider of its view type (getItemType). Full-span providers
 * take a whole row in a GridLayoutManager.
 */
public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {
	private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();
	private final HashSet<Integer> fullSpanTypes = new HashSet<>();

	public BaseNodeAdapter() {
		super();
	}

	protected abstract int getItemType(List<? extends BaseNode> data, int position);

	public void addNodeProvider(BaseNodeProvider provider) {
		provider.setAdapter(this);
		providers.put(provider.getItemViewType(), provider);
	}

	public void addFullSpanNodeProvider(BaseNodeProvider provider) {
		fullSpanTypes.add(provider.getItemViewType());
		addNodeProvider(provider);
	}

	private static List<BaseNode> flatten(Collection<? extends BaseNode> nodes) {
		List<BaseNode> list = new ArrayList<>();
		if (nodes != null) {
			for (BaseNode node : nodes) {
				list.add(node);
				if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
					list.addAll(flatten(node.getChildNode()));
				}
			}
		}
		return list;
	}

	@Override
	public void setList(Collection<? extends BaseNode> list) {
		super.setList(flatten(list));
	}

	/** Shows or hides the children of the group node at position; notifies it with the payload. */
	public void expandOrCollapse(int position, boolean animate, boolean notify, Object payload) {
		// The animate argument is ignored here, so with notify set a change always goes out as a
		// removed or inserted range plus a change of the group row; the library calls
		// notifyDataSetChanged instead when animate is false.
		BaseNode node = getData().get(position);
		if (!(node instanceof BaseExpandNode)) {
			return;
		}
		BaseExpandNode group = (BaseExpandNode) node;
		List<BaseNode> children = flatten(group.getChildNode());
		if (group.isExpanded()) {
			group.setExpanded(false);
			getData().subList(position + 1, position + 1 + children.size()).clear();
			if (notify) {
				notifyItemRangeRemoved(position + 1, children.size());
			}
		} else {
			group.setExpanded(true);
			children = flatten(group.getChildNode());
			getData().addAll(position + 1, children);
			if (notify) {
				notifyItemRangeInserted(position + 1, children.size());
			}
		}
		if (notify) {
			notifyItemChanged(position, payload);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return getItemType(getData(), position);
	}

	@Override
	protected int getLayoutId(int viewType) {
		return providers.get(viewType).getLayoutId();
	}

	@Override
	protected void convert(BaseViewHolder holder, BaseNode item) {
		providers.get(holder.getItemViewType()).convert(holder, item);
	}

	@Override
	protected void convert(BaseViewHolder holder, BaseNode item, List<?> payloads) {
		providers.get(holder.getItemViewType()).convert(holder, item, payloads);
	}

	@Override
	protected void onItemClick(BaseViewHolder holder, View view, int position) {
		providers.get(holder.getItemViewType()).onClick(holder, view, getData().get(position), position);
		super.onItemClick(holder, view, position);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager grid = (GridLayoutManager) manager;
			// This lookup replaces whatever SpanSizeLookup the grid already had and gives each
			// other row one span, whereas the library gives rows that are not full-span the size
			// from the grid's earlier lookup.
			grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return fullSpanTypes.contains(getItemViewType(position)) ? grid.getSpanCount() : 1;
				}
			});
		}
	}
}
