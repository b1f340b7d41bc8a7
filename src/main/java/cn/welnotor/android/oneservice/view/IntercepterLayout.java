/*
 * A RelativeLayout that lets an outside callback decide when it takes touch events away from its
 * children. Without a listener, it behaves like a plain RelativeLayout.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class IntercepterLayout  extends RelativeLayout {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked on every event, so setting the listener to null restores default interception at
        // any time.
        if(listener!=null) {
            return listener.onInterceptTouchEvent(ev);
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Returning true takes the rest of the gesture from the child views.
     */
    public interface IntercepterListener{
        public boolean onInterceptTouchEvent(MotionEvent ev);
    }

    IntercepterListener listener;

    public void setListener(IntercepterListener listener) {
        this.listener = listener;
    }

    public IntercepterLayout(Context context) {
        super(context);
    }

    public IntercepterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntercepterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
