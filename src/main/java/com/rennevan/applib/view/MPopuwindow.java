/*
 * Shows a caller-built view as a full-screen popup over an Activity. A background view fades in
 * while a content view either slides up from the bottom or grows from the centre. Both public show
 * methods only choose the content animation and pass it to show, which first closes any popup
 * still on screen. The single PopupWindow field is shared state: cancel dismisses whatever show
 * last created, and tapping the background view calls cancel.
 */
package com.rennevan.applib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 全屏弹出层：半透明背景 + 从底部滑入或从中间放大的内容
 */
public class MPopuwindow {
    /**
     * Holds only the latest popup; an earlier one is dismissed before it is replaced.
     */
    private PopupWindow popupWindow;

    /**
     * @param bgId      背景视图id，点击关闭
     * @param contentId 从底部滑入的内容视图id
     */
    public void showPopupWindowAnimationFronBottom(Context context, View view, int bgId, int contentId) {
        // The content starts one of its own heights below its place (y goes from 1 to 0, relative
        // to itself) and slides up to rest.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        show(context, view, bgId, contentId, in);
    }

    /**
     * @param rootId    根视图id，点击关闭
     * @param contentId 从中间放大的内容视图id
     */
    public void showPopupWindowAnimationFromCenter(Context context, View view, int rootId, int contentId) {
        // The content grows from half size to full size around its own centre point.
        Animation in = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        show(context, view, rootId, contentId, in);
    }

    private void show(Context context, View view, int bgId, int contentId, Animation in) {
        // Closes any popup still showing, so two popups never stack.
        cancel();
        // Full-screen size, and focusable so that the popup takes key events.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Set together with outside-touchable. It is transparent, so the caller's own view
        // supplies the visible backdrop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // If there is no view with bgId, there is no tap-to-close and no fade. The popup then
        // closes only through cancel or the window's own dismissal.
        View bg = view.findViewById(bgId);
        if (bg != null) {
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            // The background fades in over 200 ms while the content animates over 250 ms.
            AlphaAnimation fade = new AlphaAnimation(0, 1);
            fade.setDuration(200);
            bg.startAnimation(fade);
        }
        // A missing content view just means there is no entrance animation.
        View content = view.findViewById(contentId);
        if (content != null) {
            in.setDuration(250);
            content.startAnimation(in);
        }
        // context must be an Activity, otherwise this cast throws. The popup is anchored to the
        // activity's decor view at the bottom edge.
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing when no popup exists or it is already closed.
     */
    public void cancel() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
