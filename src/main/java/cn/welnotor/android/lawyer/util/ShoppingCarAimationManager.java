/*
 * Plays two cart animations over a root ViewGroup and reports each end through one shared,
 * optional callback. Adding creates a temporary 16 dp orange oval inside the root. It converts the
 * window positions of the start and cart views into offsets from the root, then moves the oval
 * from the centre of one to the centre of the other in 500 ms. When the move ends it removes the
 * oval and reports true. Removing shakes the amount text and rocks the cart icon for 300 ms, then
 * reports false.
 */
package cn.welnotor.android.lawyer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 加入购物车的动画：一个圆点从点击的按钮飞向购物车图标；移出时购物车图标抖动
 */
public class ShoppingCarAimationManager {
    private final Context mContext;
    private final ViewGroup mRootView;
    /**
     * Read only when an animation finishes, so a callback set after an animation starts still
     * receives its end; null means nobody is told.
     */
    private AnimationEndCallBack mCallBack;

    /**
     * @param rootView 动画圆点所在的根布局（覆盖整个界面）
     */
    public ShoppingCarAimationManager(Context context, ViewGroup rootView) {
        this.mContext = context;
        this.mRootView = rootView;
    }

    public void setAniamationEndCallBack(AnimationEndCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 从 startView 飞到 carView
     */
    public void addCarViewAnimation(View startView, View carView) {
        int[] root = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // All three positions are taken in window coordinates, so subtracting the root's position
        // gives offsets inside the root.
        mRootView.getLocationInWindow(root);
        startView.getLocationInWindow(start);
        carView.getLocationInWindow(end);
        // 16 dp in pixels; at density 3.0 this is 48 px.
        int size = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        final View dot = new View(mContext);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFFFF5722);
        dot.setBackground(bg);
        // The dot is positioned only by translation, so the offsets below assume the root lays
        // this child out at its top-left corner.
        mRootView.addView(dot, new ViewGroup.LayoutParams(size, size));
        // Centres the dot on the start view. For example, with the start view at window x 300, the
        // root at 0, a width of 100 and a dot of 48 px, fromX = 300 - 0 + 50 - 24 = 326.
        float fromX = start[0] - root[0] + startView.getWidth() / 2f - size / 2f;
        float fromY = start[1] - root[1] + startView.getHeight() / 2f - size / 2f;
        float toX = end[0] - root[0] + carView.getWidth() / 2f - size / 2f;
        float toY = end[1] - root[1] + carView.getHeight() / 2f - size / 2f;
        // X and Y run as two animators with the same 500 ms duration, so the dot moves in a
        // straight line and only the Y animator needs the end listener.
        ObjectAnimator.ofFloat(dot, "translationX", fromX, toX).setDuration(500).start();
        ObjectAnimator animY = ObjectAnimator.ofFloat(dot, "translationY", fromY, toY).setDuration(500);
        animY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the animator is cancelled, so the dot is removed
                // in that case too.
                mRootView.removeView(dot);
                if (mCallBack != null) {
                    mCallBack.onAnimationEndCallBack(true);
                }
            }
        });
        animY.start();
    }

    /**
     * 从购物车移出：购物车图标和金额抖动
     */
    public void removeCarViewAnimation(View carView, TextView coastText) {
        // Keyframes are pixel offsets that end at 0, so the text always comes back to where it
        // started.
        ObjectAnimator.ofFloat(coastText, "translationX", 0, -10, 10, -10, 0).setDuration(300).start();
        // Rotation keyframes are in degrees and share the text shake's 300 ms duration, so one
        // listener marks the end of both.
        ObjectAnimator anim = ObjectAnimator.ofFloat(carView, "rotation", 0, -15, 15, -15, 0).setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCallBack != null) {
                    mCallBack.onAnimationEndCallBack(false);
                }
            }
        });
        anim.start();
    }

    /**
     * isAdd is true after the fly-in animation and false after the removal shake.
     */
    public interface AnimationEndCallBack {
        void onAnimationEndCallBack(boolean isAdd);
    }
}
