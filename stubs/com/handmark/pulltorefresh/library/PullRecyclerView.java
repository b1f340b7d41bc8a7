package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for PullRecyclerView, added by the app's fork of the Android-PullToRefresh library: a
 * pull-to-refresh RecyclerView, used like PullToRefreshRecyclerView.
 */
public class PullRecyclerView extends PullToRefreshRecyclerView {

	public PullRecyclerView(Context context) {
		super(context);
	}

	public PullRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
