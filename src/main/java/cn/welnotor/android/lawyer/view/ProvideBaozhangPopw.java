/*
 * A full-screen popup inflated from layout_pop_provide_baozhang. Its four buttons all share the
 * caller's click listener, which tells them apart by view id. A touch listener on the root closes
 * the window when a finger lifts above the pop_layout panel, over the dimmed area.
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
 * 是否提供特别保障的底部弹窗：确认提供、暂不提供、了解特别保障、取消
 */
public class ProvideBaozhangPopw extends PopupWindow {
    private View mMenuView;

    public ProvideBaozhangPopw(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_pop_provide_baozhang, null);
        // None of the buttons dismisses the popup by itself, so the caller's listener must call
        // dismiss after handling any choice, including cancel.
        for (int id : new int[]{R.id.btn_provide, R.id.btn_not_provide, R.id.btn_know, R.id.btn_cancle}) {
            mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
        }
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height lets the translucent background cover the screen and lets touches above the
        // panel reach the root's listener.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点到 pop_layout 以上的阴影处时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                // Only ACTION_UP counts; e.g. with the panel top at 900 px, lifting at y = 400
                // closes the popup, while lifting at y = 950 does not.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root, so touches no child
                // handles do nothing beyond the dismiss check.
                return true;
            }
        });
    }
}
