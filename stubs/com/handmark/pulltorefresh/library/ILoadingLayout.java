package com.handmark.pulltorefresh.library;

/**
 * Stand-in for ILoadingLayout of the Android-PullToRefresh library (handmark): the labels of the
 * header/footer loading layouts, reached through PullToRefreshBase.getLoadingLayoutProxy().
 */
public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
}
