package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x, built on the served ultra-ptr classic layout: pulling the
 * content (the child placed in the layout) down at its top refreshes; dragging it up at its bottom
 * loads more. finishRefresh()/finishLoadMore() end them.
 */
public class SmartRefreshLayout extends PtrClassicFrameLayout implements RefreshLayout {
	private OnLoadMoreListener mLoadMoreListener;
	private boolean mLoading;
	private float mDownY;
	private final int mTouchSlop;

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setLastUpdateTimeRelateObject(this);
	}

	@Override
	public void setOnRefreshListener(final OnRefreshListener listener) {
		setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				listener.onRefresh(SmartRefreshLayout.this);
			}
		});
	}

	@Override
	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	@Override
	public void finishRefresh() {
		refreshComplete();
	}

	@Override
	public void finishLoadMore() {
		mLoading = false;
	}

	/**
	 * Unlike SmartRefreshLayout, this stub shows no footer. Load-more starts once the finger moves
	 * up more than the touch slop while the content cannot scroll further down. No second one
	 * starts until finishLoadMore().
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mLoadMoreListener != null && !mLoading
				&& !isRefreshing() && mDownY - e.getY() > mTouchSlop) {
			View content = getContentView();
			if (content != null && !content.canScrollVertically(1)) {
				mLoading = true;
				mLoadMoreListener.onLoadMore(this);
			}
		}
		return super.dispatchTouchEvent(e);
	}
}
