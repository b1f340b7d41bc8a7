package com.chad.library.adapter.base.entity.node;

import java.util.List;

/**
 * Stand-in for BaseNode of BaseRecyclerViewAdapterHelper 3.x: an item of a BaseNodeAdapter tree.
 * Group nodes return their children from getChildNode(); leaves keep the default null.
 */
public abstract class BaseNode {
	public List<BaseNode> getChildNode() {
		return null;
	}
}
