/*
 * A ListView that serves as its own scroll listener and adds a text footer for paging. When
 * scrolling stops with the last position visible and no load pending, it sets isLoading, shows the
 * footer and calls the load-more listener. The caller must then call onLoadMoreComplete. That call
 * clears isLoading and either hides the footer or shows an end-of-list message and stops further
 * loads.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上拉加载更多的列表：滚到底部时显示“正在加载…”并回调 OnLoadMore，
 * 加载结束后调用 onLoadMoreComplete
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface IOnLoadMoreListener {
		void OnLoadMore();
	}

	private IOnLoadMoreListener mLoadMoreListener;
	private TextView footer;
	/**
	 * Blocks repeat triggers until onLoadMoreComplete runs; if it is never called, no further load
	 * starts.
	 */
	private boolean isLoading = false;
	/**
	 * While true, stopping at the bottom no longer triggers loads; onLoadMoreComplete(false)
	 * resets it.
	 */
	private boolean noMore = false;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footer = new TextView(context);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(padding, padding, padding, padding);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(0xFF999999);
		footer.setText("正在加载…");
		footer.setVisibility(GONE);
		// The footer counts in getAdapter().getCount(), because ListView wraps the adapter once a
		// footer exists. So the bottom check fires when the footer row is the last visible
		// position; e.g. 20 data rows give a count of 21 and need a last visible position of 20.
		addFooterView(footer, null, false);
		// Registering this view as the scroll listener means a later setOnScrollListener by a
		// caller would replace it and stop load-more.
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
		this.mLoadMoreListener = listener;
	}

	/**
	 * @param isNoMore 是否已没有更多数据
	 */
	public void onLoadMoreComplete(boolean isNoMore) {
		isLoading = false;
		noMore = isNoMore;
		// Reuses the footer that showed the loading text for the end message and leaves it
		// visible.
		if (isNoMore) {
			footer.setText("没有更多了");
			footer.setVisibility(VISIBLE);
		} else {
			footer.setVisibility(GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling comes to rest, so a fling past the bottom triggers once;
		// getAdapter is null before setAdapter, hence the null check.
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !noMore && mLoadMoreListener != null
				&& getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
			isLoading = true;
			footer.setText("正在加载…");
			footer.setVisibility(VISIBLE);
			mLoadMoreListener.OnLoadMore();
		}
	}

	/**
	 * Left empty; only the scroll-state callback drives loading.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
