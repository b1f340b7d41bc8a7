/*
 * AppCompatTextView that, when inflated from XML, installs a Scroller whose fling just uses the
 * default behaviour. It measures the pixel width of its current text on every draw and stores it
 * in textWidth. Its other overrides only pass straight through to the superclass.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView1 extends AppCompatTextView {

    int  textWidth;
    public MarqueeTextView1(Context context) {
        super(context);
    }

    public MarqueeTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor, the one used for XML inflation, installs this
        // scroller.
        setScroller(new Scroller(context) {
            @Override
            public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
                super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            }
        });
    }

    public MarqueeTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // textWidth is refreshed on every draw, so it always matches the text last drawn.
        getTextWidth();
    }

    /**
     * 获取文字宽度
     */
    private void getTextWidth() {
        Paint paint = getPaint();
        String str = getText().toString();
        // Measures the whole text as a single line with the view's current paint.
        textWidth = (int) paint.measureText(str);
    }
}
