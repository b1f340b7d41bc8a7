/*
 * Static helpers for view visibility, click tags, status-bar styling and screen measurements. Both
 * visibility setters do nothing when the view already has the requested visibility; the bottom
 * variant also plays a 200 ms slide. The navigation bar height is the real display height minus
 * the height given by the display metrics.
 */
package cn.welnotor.android.lawyer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图与屏幕相关的工具
 */
public class ViewUtils {

    /**
     * 只在可见性改变时设置
     */
    public static void visibility(View view, int visibility) {
        // A null view is ignored, and an unchanged visibility skips the setter call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 显示时从底部滑入，隐藏时滑出
     */
    public static void setVisibilityFromBottom(final View view, final int visibility) {
        // view must be non-null here; an unchanged visibility returns without animating.
        if (view.getVisibility() == visibility) {
            return;
        }
        boolean show = visibility == View.VISIBLE;
        // Offsets are fractions of the view's own height. Showing slides Y from 1 (one full height
        // below) to 0; hiding slides from 0 to 1.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
        anim.setDuration(200);
        view.setVisibility(visibility);
        view.startAnimation(anim);
    }

    /**
     * 把 tag 放到视图上再设置点击，点击时由 listener 从 tag 取出位置或数据
     */
    public static void setClick(View view, Object tag, View.OnClickListener listener) {
        // The listener reads the data back with getTag(); this replaces any tag the view already
        // had.
        view.setTag(tag);
        view.setOnClickListener(listener);
    }

    /**
     * 状态栏透明、内容延伸到状态栏下、深色状态栏图标
     */
    public static void setupStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();
            // Translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
            // setStatusBarColor only applies when the window draws the bar backgrounds itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatuestBarHeight(Context context) {
        // Looks up the framework dimension by name and returns 0 when it does not exist.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕实际高度大于可用高度时认为有虚拟导航键
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        return getVirtualBarHeight(activity) > 0;
    }

    /** 虚拟导航键的高度 */
    public static int getVirtualBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        display.getRealSize(real);
        // For example, a real height of 2340 and a metrics height of 2208 give 132; max keeps the
        // result from going negative.
        return Math.max(real.y - getScreenHeightNoNav(activity), 0);
    }

    /** 不含虚拟导航键的屏幕高度 */
    public static int getScreenHeightNoNav(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
