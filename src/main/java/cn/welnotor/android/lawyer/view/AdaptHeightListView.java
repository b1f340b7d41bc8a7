/*
 * ListView that measures to the full height of all its rows instead of a bounded height.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AdaptHeightListView extends ListView {
    public AdaptHeightListView(Context context) {
        super(context);
    }

    public AdaptHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE / 4 is about the
        // largest size that fits; AT_MOST with it lets ListView add up every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
