/*
 * A full-screen PopupWindow that shows an explanation layout over a translucent dark background.
 * The caller's listener is attached to the "know" button and decides what that button does, while
 * a touch above the content panel closes the window.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;

/**
 * 服务方身份说明弹窗，点“我知道了”关闭(由调用方处理)
 */
public class FuwufangZhuPopw extends PopupWindow {
    private View mMenuView;

    public FuwufangZhuPopw(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_pop_fuwufang_zhu, null);
        // This loops over a one-element id array; any id added to it gets the same listener.
        for (int id : new int[]{R.id.rl_know}) {
            mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
        }
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key reaches it instead of the
        // activity.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点到 pop_layout 以上的阴影处时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                // Only a finger-up above the top of pop_layout dismisses the popup; returning true
                // consumes every touch on the root view.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
