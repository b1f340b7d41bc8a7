/*
 * Base popup whose content view is built by the subclass's onCreateView during construction. Each
 * constructor stores the context cast to Activity, so any other context fails with a
 * ClassCastException, and then passes a width and height to init. init wires the popup as its own
 * dismiss listener, and onDismiss forwards the event to whatever listener the caller has stored.
 */
package cn.welnotor.android.lawyer.dialog.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;

public abstract class CommonPopup extends AnimaPopupWindow implements PopupWindow.OnDismissListener {
    /**
     * The caller's listener. The popup itself stays registered with PopupWindow and relays each
     * dismiss to this field.
     */
    private OnDismissListener onDismissListener;
    private Activity mContext;

    public abstract View onCreateView(LayoutInflater inflater);

    public CommonPopup(Context act) {
        super(act);
        mContext = (Activity) act;
        init(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public CommonPopup(Context act, int width, int height) {
        super(act);
        mContext = (Activity) act;
        // Width is used as given. A height of 0 becomes MATCH_PARENT, so (act, 300, 0) gives a 300
        // px wide, full-height popup.
        init(width, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);//如果自定义高度0，表示用默认height : MATCH_PARENT
    }

    public CommonPopup(Context act, int width) {
        super(act);
        mContext = (Activity) act;
        init(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The boolean is never read. Choosing this overload means full width and WRAP_CONTENT height.
     */
    public CommonPopup(Context act, boolean isbo) {
        super(act);
        mContext = (Activity) act;
        init(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(int width, int height) {
        setAnimationStyle(R.style.pop_anim_clear);
        // Runs inside the constructor, so a subclass's onCreateView executes before that
        // subclass's own field initializers have run.
        setContentView(onCreateView(LayoutInflater.from(mContext)));
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(null, ""));
        // The public setOnDismissListener is overridden to only store a listener, so the real
        // registration has to go through super.
        super.setOnDismissListener(this);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * Goes through the override in AnimaPopupWindow, so from API 24 on the height is trimmed to
     * the space below the view.
     */
    public void show(View view) {
        showAsDropDown(view);
    }

    public void showBottom() {
        View view = View.inflate(getContext(), R.layout.popmarcher, null);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge, and the overridden
        // showAtLocation then starts the show animation.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
