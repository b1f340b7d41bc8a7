/*
 * Page indicator view that draws one hollow circle per page in a row, with a filled circle over
 * the current page. Once the page count exceeds upLimit it switches to centered text such as 3/8.
 * initData sets the count and requests a new layout, while setCurrentPage only redraws. The size
 * comes from the radius, gap and padding in circle mode, and from the text height in text mode;
 * colours come from XML attributes or the setters.
 */
package cn.welnotor.android.lawyer.view.imgloops;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.welnotor.android.lawyer.R;

/**
 * 轮播图 实心空心圆形小圆点
 */
public class XCircleIndicator extends View {
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mPaintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int radius = 4; // 圆的半径
    /**
     * This must be set before initColors, which sizes the text as 18 * mDensity. Both
     * constructors assign it.
     */
    private float mDensity; // 显示密度 即 1dp = 1*mDensity px

    private int currentScroll = 0;
    private int flowWidth = 0;
    private int count = 1;
    private int currentPage = 0;

    /**
     * Gap between circles; it starts equal to the radius, 4 px.
     */
    private int circleInterval = radius;


    // 圆的个数大于upLimit时，采用文字显示
    private int upLimit = 6;
    private int mTextHeight;

    public XCircleIndicator(Context context) {
        super(context);

        mDensity = getContext().getResources().getDisplayMetrics().density;
        initColors(Color.WHITE, Color.WHITE);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCircleIndicator);

        try {
            // 填充颜色
            int select_color = a.getColor(1, Color.WHITE);
            // 空心颜色
            int normal_color = a.getColor(3, Color.WHITE);
            // 空心圆的半径
            radius = (int) a.getDimension(2, radius);
            // 空心圆的外边距
            circleInterval = (int) a.getDimension(0, radius);

            mDensity = getContext().getResources().getDisplayMetrics().density;

            initColors(select_color, normal_color);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // recycle runs in finally, so the TypedArray is released even when reading fails.
            a.recycle();
        }

    }

    public void setUpLimit(int upLimit) {
        this.upLimit = upLimit;
    }

    // 更新数据
    public void initData(int count, int flowWidth) {
        // A new count can change the measured size, so a layout is requested as well.
        this.count = count;
        this.flowWidth = flowWidth;

        requestLayout();
        invalidate(); // 刷新视图
    }

    // 设置当前指示指针
    public void setCurrentPage(int index) {
        // Only redraws, because the page index does not affect the measured size.
        this.currentPage = index;
        invalidate();
    }

    private void initColors(int select_color, int normal_color) {
        mPaintStroke.setStyle(Paint.Style.STROKE); // 空心样式
        mPaintStroke.setColor(normal_color); // 空心颜色

        mPaintFill.setStyle(Paint.Style.FILL); // 实心样式
        mPaintFill.setColor(select_color); // 实心颜色

        mPaintText.setColor(Color.parseColor("#F96A0E")); // 字体颜色
        // Sets the text size to 18 dp in pixels, e.g. 36 px at density 2.
        mPaintText.setTextSize(18 * mDensity);
        android.graphics.Paint.FontMetrics fm = mPaintText.getFontMetrics();
        // The height runs from the top of the tallest glyph to the descent, rounded up, plus 2 px;
        // measureHeight uses it in text mode.
        mTextHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 开始绘制圆
        if (count <= upLimit) { // 如果数量小于等于 upLimit 则 绘制圆形，否则 文字描述，  当前page / count

            // 根据count的数量，绘制空心圆
            for (int i = 0; i < count; i++) {
                // Each step is one diameter plus the gap: with radius 4, gap 4 and no padding, the
                // centers fall at 4, 16 and 28.
                final float cx = getPaddingLeft() + radius + (radius * 2 + circleInterval) * i; // cx
                final float cy = getPaddingTop() + radius; // cy
                canvas.drawCircle(cx, cy, radius, mPaintStroke);
            }


            // 根据当前page，绘制实心圆
            float ox = (radius * 2 + circleInterval) * currentPage; // 初始偏移量
            // Drawn after the hollow circles and with the same spacing, so it covers circle number
            // currentPage.
            final float cx = getPaddingLeft() + radius + ox; // 初始位置
            final float cy = getPaddingTop() + radius; // cy
            canvas.drawCircle(cx, cy, radius, mPaintFill);

        } else {
            // Shows one-based pages, e.g. currentPage 2 of 8 gives 3/8, while the width used for
            // centering is measured on the zero-based form 2/7.
            String text = (currentPage + 1) + "/" + count;
            float textWidth = Layout.getDesiredWidth(currentPage + "/" + (count - 1), mPaintText);

            final float cx = (getMeasuredWidth() - textWidth) / 2;
            // The baseline sits at paddingTop plus the measured height.
            final float cy = getPaddingTop() + getMeasuredHeight();
            canvas.drawText(text, cx, cy, mPaintText);
        }
    }

    /**
     * 宽度测量
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // 宽度所需 = paddingLeft + paddingRight + 间隔宽度 + 空心圆总宽度
            result = getPaddingLeft() + getPaddingRight() + (count * 2) * radius + (count - 1) * circleInterval;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    public void onScrolled(int i, int i1, int i4, int i3) {
        currentScroll = i;
        invalidate(); //刷新视图
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = 0;
        measuredHeight = measureHeight(heightMeasureSpec);
        int measuredWidth = 0;
        measuredWidth = measureWidth(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    /**
     * 测量高度
     */
    private int measureHeight(int measureSpec) {
        // Text mode ignores the measure spec, even EXACTLY, and uses the text height plus padding.
        // Circle mode needs one diameter plus padding, capped under AT_MOST.
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (count > upLimit) {
            // 使用文字描述
            result = mTextHeight + getPaddingTop() + getPaddingBottom();
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // 实际所需 = paddingTop + paddingBottom + 空心圆直径
            result = radius * 2 + getPaddingTop() + getPaddingBottom();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    public void setFillColor(int color) {
        mPaintFill.setColor(color);

        // invalidate redraws with the new paint; the size is unchanged, so no layout is requested.
        invalidate();
    }

    public void setStrokeColor(int color) {
        mPaintStroke.setColor(color);

        invalidate();
    }
}
