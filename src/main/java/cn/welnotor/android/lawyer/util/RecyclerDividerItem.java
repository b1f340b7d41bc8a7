/*
 * Draws a solid coloured strip below every visible child of a vertical RecyclerView.
 * getItemOffsets reserves dividerHeight pixels under each item. onDraw fills that strip across the
 * parent's width inside its horizontal padding, using the one Paint set up in the constructor.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表条目下方的分割线
 */
public class RecyclerDividerItem extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final Paint paint = new Paint();

    /** 1px 浅灰分割线 */
    public RecyclerDividerItem(Context context) {
        // The default divider is one physical pixel, whatever the screen density.
        this.dividerHeight = 1;
        paint.setColor(0xFFE5E5E5);
    }

    /**
     * @param colorRes  颜色资源id
     * @param heightRes 高度（dimen资源id）
     */
    public RecyclerDividerItem(Context context, int colorRes, int heightRes) {
        // The dimen resource is resolved to whole pixels for the current display, so dp values
        // scale with density.
        this.dividerHeight = context.getResources().getDimensionPixelSize(heightRes);
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds are the same for every child, so they are computed once before the
        // loop.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
