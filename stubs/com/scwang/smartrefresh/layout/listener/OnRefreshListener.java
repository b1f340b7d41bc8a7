package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for OnRefreshListener of SmartRefreshLayout 1.x: the pull-down refresh started. */
public interface OnRefreshListener {
	void onRefresh(RefreshLayout refreshLayout);
}
