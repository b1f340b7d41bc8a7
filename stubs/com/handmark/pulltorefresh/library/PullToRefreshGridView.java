package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import cn.welnotor.android.oneservice.live.customview.GridViewWithHeaderAndFooter;

/**
 * Stand-in for PullToRefreshGridView of the customised Android-PullToRefresh library (handmark):
 * the fork wraps the app's GridViewWithHeaderAndFooter.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridView(Context context) {
		super(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context) {
		return new GridViewWithHeaderAndFooter(context, null);
	}
}
