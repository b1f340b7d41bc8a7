package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the RefreshLayout interface of SmartRefreshLayout 1.x: pull-down refresh and
 * pull-up load-more, each ended by the caller.
 */
public interface RefreshLayout {
	void setOnRefreshListener(OnRefreshListener listener);

	void setOnLoadMoreListener(OnLoadMoreListener listener);

	void finishRefresh();

	void finishLoadMore();
}
