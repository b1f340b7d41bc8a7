package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for OnLoadMoreListener of SmartRefreshLayout 1.x: the pull-up load-more started. */
public interface OnLoadMoreListener {
	void onLoadMore(RefreshLayout refreshLayout);
}
