/*
 * Shows a caller-supplied view as a full-screen focusable popup whose background fades in and
 * whose content animates in from the bottom, the center or the right. The three public show
 * methods differ only in the type code they pass to show, which stores it for animation to read.
 * Tapping the background calls cancel, and every dismissal reaches the listener set through
 * setOnCancel. Each show replaces the stored window, so one instance tracks one popup at a time.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.app.Activity;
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
 * 全屏弹窗：背景(bgId)半透明，点击背景关闭；内容(contentId)从底部/右侧滑入或从中间放大
 */
public class PopupwindowUtil {
    private static final int DURATION = 250;

    private PopupWindow popupWindow;
    private int type;//0 底部 1 中间 2 右侧
    /**
     * Optional; when null, a dismissal notifies nobody.
     */
    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancel();
    }

    public void setOnCancel(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void showPopupWindowAnimationFronBottom(Activity activity, View view, int bgId, int contentId) {
        show(activity, view, bgId, contentId, 0);
    }

    public void showPopupWindowAnimationFronCenter(Activity activity, View view, int bgId, int contentId) {
        show(activity, view, bgId, contentId, 1);
    }

    public void showPopupWindowAnimationFronRight(Activity activity, View view, int bgId, int contentId) {
        show(activity, view, bgId, contentId, 2);
    }

    private void show(Activity activity, View view, int bgId, int contentId, int type) {
        this.type = type;
        // The last argument makes the window focusable, so it takes touches and the back key while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable set alongside setOutsideTouchable lets touches outside dismiss the
        // window without painting any color.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        View bg = view.findViewById(bgId);
        View content = view.findViewById(contentId);
        // Either id may be absent from the view: without the background the popup loses
        // tap-to-close and the fade, without the content only its animation.
        if (bg != null) {
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(DURATION);
            bg.startAnimation(alpha);
        }
        if (content != null) {
            //内容区域吃掉点击，不关闭弹窗
            content.setClickable(true);
            content.startAnimation(animation());
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private Animation animation() {
        Animation anim;
        // Type 1 scales up from zero around the view's own center, type 2 slides in from one full
        // width to the right, and any other value, including 0, slides up from one full height
        // below.
        if (type == 1) {
            anim = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (type == 2) {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        } else {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        }
        anim.setDuration(DURATION);
        return anim;
    }

    public void cancel() {
        // Calling this before any show or after a dismissal does nothing, since it checks that a
        // window exists and is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
