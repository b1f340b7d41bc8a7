package com.chad.library.adapter.base.entity.node;

/**
 * Stand-in for BaseExpandNode of BaseRecyclerViewAdapterHelper 3.x: a group node whose children
 * are shown only while it is expanded (BaseNodeAdapter.expandOrCollapse toggles it).
 */
public abstract class BaseExpandNode extends BaseNode {
	private boolean isExpanded = true;

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}
}
