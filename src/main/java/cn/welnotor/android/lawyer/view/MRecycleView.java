/*
 * A RecyclerView that never intercepts touch events, so its children always get a gesture first.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

//不拦截触摸事件的RecyclerView
public class MRecycleView extends RecyclerView {


    public MRecycleView(Context context) {
        super(context);
    }

    public MRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false means this view never takes a gesture away from its children. It still
     * handles touches that no child consumes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
