/*
 * EditText that scrolls its text sideways as a marquee. Each setText hides the view, replaces the
 * text and calls startScroll. startScroll resets the offset, posts this Runnable and shows the
 * view again. The first draw afterwards measures the text width, and run advances the scroll one
 * pixel per 30 ms until the end is passed. Five seconds after the end, or after text that already
 * fits, the Scroll listener is called.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class MarqueeTextView extends EditText implements Runnable {
    private int currentScrollX;//当前滚动的位置
    private boolean isStop = false;
    private int textWidth;//文本长度
    private int viewWidht = 0;//textview控件得长度
    /**
     * Reset by startScroll, so the text width is measured once again after every text change.
     */
    private boolean isMeasure = false;//控件是否测量

    Scroll scrollListener;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollFinish(Scroll scroll){
        scrollListener = scroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        // Records the size from the width spec, meaning the space the parent offers, rather than
        // the final measured width.
        viewWidht = MeasureSpec.getSize(widthMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isMeasure) {//文字宽度只需要获取一次就可以了
            getTextWidth();
            isMeasure = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    /**
     * 获取文字宽度
     */
    private void getTextWidth() {
        Paint paint = getPaint();
        String str = getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    @Override
    public void run() {
        // Only text wider than the view scrolls. For example, text 500 px wide in a 300 px view
        // moves from x -9 until x passes 220, about 230 steps or roughly 7 s, and then the
        // listener fires 5 s later.
        if (textWidth > viewWidht) {
            scrollTo(++currentScrollX, 0);//滚动的核心语句
            // isStop is checked only after the step, so stopScroll halts the loop after one more
            // pixel and the finish callback is not posted.
            if (isStop) {
                return;
            }
            if (currentScrollX > textWidth - viewWidht + 20) {
                if (scrollListener != null){
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollListener.onScroolFinish();
                        }
                    },5000);
                }
                return;
            }
            postDelayed(this, 30);//30ms刷新一次界面
        }else  if (scrollListener != null){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollListener.onScroolFinish();
                }
            },5000);

        }
    }

    private void startScroll() {
        getScrollX();
        isStop = false;
        isMeasure = false;
        // Drops any pending scroll step so that only one loop is ever running; the offset of -10
        // starts the text shifted 10 px to the right.
        removeCallbacks(this);
        currentScrollX = -10;

        post(this);

        setVisibility(VISIBLE);
    }

    public void stopScroll() {
        isStop = true;
    }

    public void startFor0() {
        currentScrollX = 0;
        startScroll();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Hidden during the change; startScroll makes it visible again.
        setVisibility(INVISIBLE);
        super.setText(text, type);
        startScroll();
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    /**
     * Called 5 s after a scroll pass ends, or 5 s after text that needs no scrolling is shown.
     */
    public interface Scroll{
        void onScroolFinish();
    }
}
