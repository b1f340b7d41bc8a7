/*
 * A LinearLayoutManager that turns a RecyclerView into a one-page-per-swipe pager and reports page
 * events. On attach it installs a PagerSnapHelper and a child attach listener on the RecyclerView.
 * scrollVerticallyBy records the direction of the latest scroll, and the detach callback passes
 * that direction to onPageRelease. When scrolling stops, the snapped view's position goes to
 * onPageSelected along with whether it is the last item.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.oneservice.utils.OnViewPagerListener;

/**
 * 整页滑动的LayoutManager（一次滑过一页），通过 OnViewPagerListener 通知
 * 初始化完成、页面离开和选中
 */
public class MyLyoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    //最近一次滑动的方向，>=0 为向下一页
    private int mDrift;

    public MyLyoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // The snap helper makes each fling or drag come to rest on exactly one page.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // The snap view is the child closest to the center. It is null when no children are
            // laid out.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // Example: with 5 items, settling on position 4 passes true.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // 第一页出现时即为初始化完成
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null && mRecyclerView != null) {
                        // For a view whose item was removed, the adapter position can be
                        // NO_POSITION (-1).
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, mRecyclerView.getChildAdapterPosition(view));
                    }
                }
            };
}
