/*
 * LinearLayout that clips its whole drawing, children included, to a rounded rectangle. onLayout
 * rebuilds the clip path to fit the current size, and draw applies it before the normal drawing.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

public class RoundLayout extends LinearLayout {
    private Path roundPath;
    private RectF rectF;
    private float roundLayoutRadius = 14;

    public RoundLayout(Context context) {
        super(context);
        init();
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        // Index 0 is the first attribute of R.styleable.RoundLayout; when it is absent the 14 px
        // default is kept.
        roundLayoutRadius = typedArray.getDimensionPixelSize(0, (int) roundLayoutRadius);
        typedArray.recycle();
        init();
    }

    /**
     * This constructor skips the attribute read, so the radius stays 14.
     */
    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(getResources().getDrawable(R.color.transparent));
        setWillNotDraw(false);
        roundPath = new Path();
        rectF = new RectF();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 预先给path对象里面添加一个圆角矩形
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        roundPath.reset();
        // Both corner radii are equal, giving circular corners.
        roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // A radius of zero or less skips the clip, so the layout draws with square corners.
        if (roundLayoutRadius > 0) {
            Paint paint = new Paint();
            //清除锯齿
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // 绘制到画布上，裁减以外的都不显示了
            canvas.clipPath(roundPath);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
        }
        super.draw(canvas);
    }
}
