package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for PullToRefreshListView of the customised Android-PullToRefresh library (handmark):
 * a pull-to-refresh ListView; the fork adds getListView().
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		// 下拉头放在列表的第一个（不可点的）头部视图里，所以列表项的位置比数据下标大 1
		ListView list = new ListView(context);
		list.addHeaderView(new android.widget.FrameLayout(context), null, false);
		return list;
	}

	public ListView getListView() {
		return mRefreshableView;
	}
}
