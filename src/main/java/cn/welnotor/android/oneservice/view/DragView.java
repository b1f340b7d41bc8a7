/*
 * A swipe-to-reveal row built on ViewDragHelper. onFinishInflate takes child 0 as the action area
 * pinned to the right edge and child 1 as the content on top. Only the content can be captured,
 * and its left edge is clamped between 0 and minus the action width. On release it settles fully
 * open or closed, and when the drag goes idle setOpen records the state and notifies the listener.
 * onLayout positions the content from isOpen, so close() can snap shut just by clearing the flag
 * and relaying out.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 左滑显示操作按钮的列表项。第一个子View为底部的操作区（靠右），第二个为上层内容；
 * 上层向左拖动超过操作区一半宽度时打开，否则关闭
 */
public class DragView extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View backgroundView;
    private View foregroundView;
    private DragStateListener listener;
    /**
     * Drives the content offset in onLayout. It changes only in setOpen and close.
     */
    private boolean isOpen;
    //是否允许滑动
    private boolean isSmooth = true;

    public interface DragStateListener {
        void onOpened(DragView dragView);

        void onClosed(DragView dragView);

        void onForegroundViewClick(DragView dragView, View foregroundView);

        void onBackgroundViewClick(DragView dragView, View backgroundView);
    }

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Capturing requires the flag to be on, the touched child to be the content, and
                // the action area to be visible with a nonzero width.
                return isSmooth && child == foregroundView && dragRange() > 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Left is clamped to [-range, 0]. Example: with range 200, a proposed -260 becomes
                // -200, and any rightward position becomes 0.
                return Math.max(-dragRange(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The row opens if dragged past half the range (more than 100 of 200 pixels) or
                // flung left faster than 1000 px/s. Otherwise it returns to 0.
                boolean open = -releasedChild.getLeft() > dragRange() / 2 || xvel < -1000;
                dragHelper.settleCapturedViewAt(open ? -dragRange() : 0, 0);
                // Invalidating starts computeScroll, which keeps stepping the settle animation.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    // Only the resting position counts, so the listener is notified once per
                    // gesture and not during movement.
                    setOpen(foregroundView.getLeft() < 0);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least two children in this order in the layout XML.
        backgroundView = getChildAt(0);
        foregroundView = getChildAt(1);
        foregroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForegroundViewClick(DragView.this, v);
                }
            }
        });
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackgroundViewClick(DragView.this, v);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The action view keeps its measured width at the right edge and spans the full height.
        backgroundView.layout(width - backgroundView.getMeasuredWidth(), 0, width, height);
        // ViewDragHelper moves the content only by offsetting it, so a relayout would otherwise
        // put an open row back at 0.
        int offset = isOpen ? -dragRange() : 0;
        foregroundView.layout(offset, 0, offset + width, height);
    }

    /**
     * 可拖动的距离，即操作区宽度（操作区隐藏时为0）
     */
    private int dragRange() {
        return backgroundView.getVisibility() == GONE ? 0 : backgroundView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps delivering the rest of the gesture after DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called on each frame while settling, and reposts itself until the helper reports it is
        // done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setOpen(boolean open) {
        // Repeating the current state does nothing, so onOpened and onClosed fire only on a real
        // change.
        if (isOpen == open) {
            return;
        }
        isOpen = open;
        if (listener != null) {
            if (open) {
                listener.onOpened(this);
            } else {
                listener.onClosed(this);
            }
        }
    }

    public void setOnDragStateListener(DragStateListener listener) {
        this.listener = listener;
    }

    public void setIsSmooth(boolean isSmooth) {
        this.isSmooth = isSmooth;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 立即关闭（不带动画）
     */
    public void close() {
        // The field is set directly rather than through setOpen, so the listener is not told about
        // this close.
        isOpen = false;
        requestLayout();
    }

    /**
     * 以动画方式关闭
     */
    public void closeAnim() {
        // onClosed follows once the slide ends and the helper returns to idle.
        if (dragHelper.smoothSlideViewTo(foregroundView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
