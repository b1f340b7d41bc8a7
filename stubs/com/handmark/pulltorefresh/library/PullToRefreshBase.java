/*
 * Unlike the library, which scrolls the whole layout to uncover loading layouts of fixed size and
 * animates between positions, this stub sets the header or footer height directly with no
 * animation, and the pull needed to reach release-to-refresh is a fixed 60dp rather than the
 * loading layout's own size.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for PullToRefreshBase of the (customised) Android-PullToRefresh library by handmark.
 * A vertical LinearLayout holding a header loading layout, the refreshable view and a footer
 * loading layout. Pulling down at the top (or up at the end, as the mode permits) past the
 * threshold and letting go starts a refresh and calls the refresh listener, as does
 * setRefreshing(); onRefreshComplete() hides the loading layout again. Children placed inside it in
 * a layout go into the refreshable view (e.g. the content of a ScrollView).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	T mRefreshableView;
	private final LoadingLayout mHeader, mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPullEventListener<T> mOnPullEventListener;
	private final int mTouchSlop, mRefreshHeight;
	private float mInitialY;
	private boolean mIsBeingDragged, mInited;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		mFooter = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		mRefreshableView = createRefreshableView(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mInited = true;
	}

	/** Builds the wrapped view (ListView, ScrollView, RecyclerView ...). */
	protected abstract T createRefreshableView(Context context);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// When the refreshable view is not a ViewGroup, the child is added to this layout here,
		// whereas the library throws UnsupportedOperationException.
		if (mInited && mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeader.setLastUpdatedLabel(label);
				mFooter.setLastUpdatedLabel(label);
			}
		};
	}

	public void setMode(Mode mode) {
		mMode = mode;
		mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
	}

	/** Sets the direction the next setRefreshing() shows and reports. */
	public void setCurrentMode(Mode mode) {
		mCurrentMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public void setRefreshing() {
		setRefreshing(true);
	}

	/** Shows the loading layout of the current direction and calls the refresh listener. */
	public void setRefreshing(boolean doScroll) {
		// doScroll is ignored: the loading layout always opens to full height before the listener
		// is called, whereas the library with doScroll false calls the listener without scrolling
		// the layout into view.
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING);
		}
	}

	public void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	private void setState(State state) {
		mState = state;
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
		if (state == State.RESET) {
			setHeight(mHeader, 0);
			setHeight(mFooter, 0);
		} else if (isRefreshing()) {
			setHeight(layout, mRefreshHeight);
		}
		layout.show(state);
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
		}
		if (isRefreshing()) {
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh(this);
			} else if (mOnRefreshListener2 != null) {
				if (mCurrentMode == Mode.PULL_FROM_END) {
					mOnRefreshListener2.onPullUpToRefresh(this);
				} else {
					mOnRefreshListener2.onPullDownToRefresh(this);
				}
			}
		}
	}

	private static void setHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}

	/** Starts a drag when the finger moved past the slop and the view is at that end. */
	private void checkDrag(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
			mCurrentMode = Mode.PULL_FROM_START;
			mIsBeingDragged = true;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
			mCurrentMode = Mode.PULL_FROM_END;
			mIsBeingDragged = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mInitialY = ev.getY();
			mIsBeingDragged = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
			checkDrag(ev);
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkDrag(ev);
				}
				if (mIsBeingDragged) {
					int distance = (int) ((ev.getY() - mInitialY) / 2);
					if (mCurrentMode == Mode.PULL_FROM_END) {
						distance = -distance;
					}
					distance = Math.max(0, distance);
					setHeight(mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader, distance);
					State state = distance >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
					if (state != mState) {
						setState(state);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
				}
				return true;
		}
		return false;
	}

	/** Header/footer: a spinner, the state label and the last-updated label. */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		private final String mPull, mRelease, mRefreshing;
		private final ProgressBar mProgress;
		private final TextView mLabel, mSubLabel;

		LoadingLayout(Context context, String pull, String release, String refreshing) {
			super(context);
			mPull = pull;
			mRelease = release;
			mRefreshing = refreshing;
			setGravity(Gravity.CENTER);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgress.setVisibility(GONE);
			addView(mProgress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			texts.setPadding(20, 0, 0, 0);
			mLabel = new TextView(context);
			mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			mLabel.setText(pull);
			mSubLabel = new TextView(context);
			mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mSubLabel.setVisibility(GONE);
			texts.addView(mLabel);
			texts.addView(mSubLabel);
			addView(texts);
		}

		void show(State state) {
			boolean refreshing = state == State.REFRESHING || state == State.MANUAL_REFRESHING;
			mProgress.setVisibility(refreshing ? VISIBLE : GONE);
			mLabel.setText(refreshing ? mRefreshing : state == State.RELEASE_TO_REFRESH ? mRelease : mPull);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mSubLabel.setText(label);
			mSubLabel.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
		}
	}
}
