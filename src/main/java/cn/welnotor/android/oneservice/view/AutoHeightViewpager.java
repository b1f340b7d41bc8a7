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
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int position) {
        current = position;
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
