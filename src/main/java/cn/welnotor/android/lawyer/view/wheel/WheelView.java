/*
 * A vertical wheel picker that holds visibleItems rows, built by the adapter around currentItem,
 * with empty rows padding both ends. Dragging moves one item per row height, and a tap selects the
 * tapped row. Every change goes through setCurrentItem, which clamps the index, rebuilds the rows
 * and notifies listeners. The view takes all touches away from its rows and draws two lines around
 * the middle row.
 */
package cn.welnotor.android.lawyer.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.view.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示 visibleItems 项，当前项居中并以两条线标出；上下拖动切换当前项。
 */
public class WheelView extends LinearLayout {

	private AbstractWheelAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * Fixed at 40 dp. Both the row height and the view's total height are derived from it.
	 */
	private int itemHeight;
	private float lastY;
	/**
	 * moved is the signed drag distance not yet turned into steps. total is the absolute distance,
	 * used to tell a tap from a drag.
	 */
	private float moved;
	private float total;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint linePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		this.viewAdapter = adapter;
		removeAllViews();
		// The index is clamped to the new last item, or to 0 for an empty adapter, and listeners
		// are not notified.
		if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		rebuildItems();
	}

	public void setVisibleItems(int count) {
		this.visibleItems = count;
		removeAllViews();
		rebuildItems();
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，有变化时通知监听
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		} else {
			rebuildItems();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 以当前项为中心填充可见的各项
	 */
	private void rebuildItems() {
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		for (int i = 0; i < visibleItems; i++) {
			// With 5 visible items and currentItem 0, the slots map to indices -2 to 2, and the
			// two negative indices get empty items.
			int index = currentItem - half + i;
			View cached = i < getChildCount() ? getChildAt(i) : null;
			View item;
			if (index >= 0 && index < viewAdapter.getItemsCount()) {
				item = viewAdapter.getItem(index, cached, this);
			} else {
				item = viewAdapter.getEmptyItem(cached, this);
			}
			if (item == null) {
				item = new View(getContext());
			}
			if (item != cached) {
				if (cached != null) {
					removeViewAt(i);
				}
				addView(item, i, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
			}
			item.setAlpha(index == currentItem ? 1f : 0.5f);
		}
		while (getChildCount() > visibleItems) {
			removeViewAt(getChildCount() - 1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to itemHeight times visibleItems, whatever the parent allows. For
		// example, 5 rows of 40 dp give 200 dp.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * visibleItems, MeasureSpec.EXACTLY));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The lines bound the middle row, which is where currentItem sits, half the rows down from
		// the top.
		int top = itemHeight * (visibleItems / 2);
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting means the row views never receive touches, and all input reaches
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				moved = 0;
				total = 0;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				moved += lastY - event.getY();
				total += Math.abs(lastY - event.getY());
				lastY = event.getY();
				// 每拖过一项的高度，当前项移动一项
				while (Math.abs(moved) >= itemHeight) {
					int step = moved > 0 ? 1 : -1;
					setCurrentItem(currentItem + step);
					// The leftover distance carries over to the next move. For example, a 100 px
					// upward drag with 40 px rows makes two steps and keeps 20. At either end the
					// clamp keeps the index unchanged.
					moved -= step * itemHeight;
				}
				return true;
			case MotionEvent.ACTION_UP:
				// 轻点上下方的项，直接选中它
				if (total < itemHeight / 4) {
					// Rows are counted from the top. With 5 rows, tapping row 0 selects
					// currentItem minus 2, and setCurrentItem clamps the result at the ends.
					int row = (int) (event.getY() / itemHeight);
					setCurrentItem(currentItem + row - visibleItems / 2);
				}
				return true;
		}
		return super.onTouchEvent(event);
	}
}
