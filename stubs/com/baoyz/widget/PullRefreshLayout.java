package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Stand-in for PullRefreshLayout (baoyz), built on the served ultra-ptr classic layout: pulling the
 * content (the child placed in the layout) down at its top calls the refresh listener;
 * setRefreshing(false) ends it.
 */
public class PullRefreshLayout extends PtrClassicFrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLastUpdateTimeRelateObject(this);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				listener.onRefresh();
			}
		});
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			autoRefresh();
		} else {
			refreshComplete();
		}
	}
}
