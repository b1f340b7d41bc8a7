/*
 * Wraps a PopupWindow so that a show animation plays after the window appears and a dismiss
 * animation plays before the window is really removed. A subclass calls initCenterAnima or
 * initBottomAnima to build both AnimatorSets from a mask view and a content view; both methods
 * write the same two fields, so the last call wins. Until one of them runs, dismiss closes at once
 * and showAnima does nothing. dismiss only starts the dismiss set, and its listener calls the
 * superclass dismiss when it ends, so the real close comes about 200 ms later.
 */
package cn.welnotor.android.lawyer.dialog.basepopup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

public abstract class AnimaPopupWindow extends PopupWindow {

    /**
     * Null until an init method runs. While it is null, dismiss closes at once. Once set, it
     * carries the AnimListener that performs the real close.
     */
    private AnimatorSet animaDismiss;

    /**
     * Has no listener of its own; it is only started after the window is shown.
     */
    private AnimatorSet animaShow;

    public AnimaPopupWindow(Context contextObj) {
        super(contextObj);
        // Makes the window resize when the soft keyboard opens instead of leaving content under
        // it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Makes the window full screen and focusable. Taps outside it do not close it, so a subclass
     * has to close it through its own views, such as the mask.
     */
    protected final void configInit() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // An empty ColorDrawable gives the window a transparent background.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 初始化从中心缩放的显示与消失动画
     */
    protected final void initCenterAnima(View maskView, final View animView) {
        // The tap goes through the overridden dismiss, so the close animation plays instead of the
        // window vanishing.
        maskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fades the mask and content from 1 to 0 and shrinks the content from full to half size,
        // all together over 200 ms with deceleration. When the set ends, AnimListener closes the
        // window.
        animaDismiss = new AnimatorSet();
        animaDismiss.addListener(new AnimListener());
        animaDismiss.setDuration(200);
        animaDismiss.setInterpolator(new DecelerateInterpolator());
        animaDismiss.playTogether(ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.5f));

        // This is the reverse of the dismiss set: the content grows from 0.5 to 1 while it and the
        // mask fade in, at linear speed.
        animaShow = new AnimatorSet();
        animaShow.setDuration(200);
        animaShow.setInterpolator(new LinearInterpolator());
        animaShow.playTogether(ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(animView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(animView, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(animView, "scaleY", 0.5f, 1f));
    }

    protected final void initBottomAnima(View maskView, final View animView) {
        maskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Slides the content 1000 pixels down from its laid-out place while the mask fades out.
        // The show set below runs the same path upward.
        animaDismiss = new AnimatorSet();
        animaDismiss.addListener(new AnimListener());
        animaDismiss.setDuration(200);
        animaDismiss.setInterpolator(new LinearInterpolator());
        animaDismiss.playTogether(ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(animView, "translationY", 0f, 1000f));

        animaShow = new AnimatorSet();
        animaShow.setDuration(200);
        animaShow.setInterpolator(new LinearInterpolator());
        animaShow.playTogether(ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(animView, "translationY", 1000, 0f));
    }

    /**
     * Skips the animated override; only AnimListener calls it, once the dismiss set has finished.
     */
    private void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // The popup is still on screen while this animation runs; removal waits for
        // onAnimationEnd.
        if (animaDismiss != null) {
            animaDismiss.start();
        } else {
            super.dismiss();
        }
    }

    protected final void showAnima() {
        if (animaShow != null) {
            animaShow.start();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The show animation starts right after the window is attached. showAsDropDown has no such
        // call, so that path shows the window without it.
        showAnima();
    }

    /**
     * 适配 Android 7.0 及以上版本
     */
    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 (N) on, the height becomes the space between the anchor's visible bottom
        // edge and the screen bottom. For example, a 1920 px display and an anchor ending at 300
        // give a 1620 px window that fills only the area below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 android 7.0
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            super.setHeight(height);
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    private class AnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Android calls onAnimationEnd after a cancel as well, so a cancelled dismiss set
            // still closes the window.
            dismissImmediately();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
