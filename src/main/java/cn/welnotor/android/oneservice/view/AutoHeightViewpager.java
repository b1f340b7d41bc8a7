/*
 * Sizes a ViewPager to the height of its current page. resetHeight stores the position and
 * requests a new layout. onMeasure then measures that page with unlimited height and forces the
 * pager to exactly that height. If no view is registered for the position through
 * setObjectForPosition, the page is found among the laid-out children by its left edge, and the
 * tallest page is the fallback.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的ViewPager。各页的View通过 setObjectForPosition 登记，
 * 切换页面时调用 resetHeight 按该页重新计算高度
 */
public class AutoHeightViewpager extends ViewPager {
    /**
     * Page views are keyed by adapter position. Registering the same position again replaces the
     * entry, and nothing here removes entries.
     */
    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int current;

    public AutoHeightViewpager(Context context) {
        super(context);
    }

    public AutoHeightViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child == null) {
            child = pageAt(current, widthMeasureSpec);
        }
        if (child != null) {
            // UNSPECIFIED lets the page report its full content height, which then becomes an
            // EXACTLY spec for the pager itself.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 没有登记视图的页：取上次布局时排在这一页位置上的子视图；还没布局过时取最高的一页
     */
    private View pageAt(int position, int widthMeasureSpec) {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // This is where the page's left edge is expected. Example: padding 0, page width 1080 and
        // margin 20 at position 2 give 2200.
        int left = getPaddingLeft() + position * (pageWidth + getPageMargin());
        View tallest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (((LayoutParams) c.getLayoutParams()).isDecor) {
                continue;
            }
            // A one-pixel rounding difference is allowed. Before the first layout every width is
            // 0, so each child is measured and the tallest one is kept.
            if (pageWidth > 0 && c.getWidth() > 0 && Math.abs(c.getLeft() - left) <= 1) {
                return c;
            }
            c.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (tallest == null || c.getMeasuredHeight() > tallest.getMeasuredHeight()) {
                tallest = c;
            }
        }
        return tallest;
    }

    public void resetHeight(int position) {
        current = position;
        // The WRAP_CONTENT reset runs only when the number of registered views is greater than the
        // position value. requestLayout runs in either case.
        if (mChildrenViews.size() > position) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
        }
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
