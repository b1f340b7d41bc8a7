/*
 * A ListView that can be paired with a second list of the same type. setList makes the inner list
 * never intercept touches from its children and makes this outer list report its touches as
 * unhandled. It also installs scroll listeners on both lists that keep isTop (this list at its
 * start) and isBottom (inner list at its end) up to date. The touch overrides read the two ignore
 * flags on every event, so setList affects the next event that arrives.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class MListView extends ListView {

    /**
     * Inner list given to setList; stays null until setList runs.
     */
    MListView listView;
    boolean isIgnoreTouchEvent;
    boolean isIgnoreIntercept;
    /**
     * Written only by the scroll listeners installed in setList: isTop tracks this list and
     * isBottom tracks the inner list, and both start false.
     */
    boolean isTop;
    boolean isBottom;

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean isUP = false;
    float tmpY = 10000;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isIgnoreIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so the list still scrolls and handles this event itself; the flag only
        // changes the value reported back to the parent.
        boolean b = super.onTouchEvent(ev);
        if (isIgnoreTouchEvent) {
            return false;
        }
        return b;
    }

    /**
     * The inner list's listener casts getContext() to LawyerDetailActivity3 for logging, so this
     * view must live in that activity or the cast throws. Both setOnScrollListener calls replace
     * any listener set earlier on either list.
     */
    public void setList(final MListView listView) {
        listView.setIgnoreIntercept(true);
        setIgnoreTouchEvent(true);
        this.listView = listView;
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last adapter item is on screen when first + visible reaches the total, e.g.
                // first 7, visible 3, total 10; an empty list (visible 0) goes straight to false.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastChildView = view.getChildAt( visibleItemCount - 1 );
                    // The list counts as at the bottom only when the last child's bottom edge
                    // exactly matches the list height; a partly hidden last row is logged and
                    // falls through to false.
                    if (lastChildView.getBottom() == view.getHeight()){
                        isBottom = true;
                        return;
                    }
                    ((LawyerDetailActivity3)getContext()).log("log=" + lastChildView.getBottom() + " == " + view.getHeight());
                }
                isBottom = false;

            }
        });

        this.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = absListView.getChildAt(0);
                    // Item 0 being visible is not enough; its top must sit exactly at 0, so a
                    // partly scrolled first row leaves isTop false.
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        isTop = true;
                        return;
                    }
                }
                isTop = false;
            }

        });
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    public void setIgnoreIntercept(boolean isIgnoreIntercept) {
        this.isIgnoreIntercept = isIgnoreIntercept;
    }

    public void setIgnoreTouchEvent(boolean isIgnoreTouchEvent) {
        this.isIgnoreTouchEvent = isIgnoreTouchEvent;
    }

}
