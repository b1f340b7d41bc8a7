/*
 * Debounces taps with one timestamp and one id shared by the whole app.
 */
package cn.welnotor.android.oneservice.utils;

/**
 * 防止同一个控件被快速重复点击
 */
public class ClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastId;

    /**
     * 同一个id在1秒内再次点击时返回true
     */
    public static boolean isFastDoubleClick(int id) {
        long time = System.currentTimeMillis();
        boolean fast = id == lastId && time - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Every call records its time and id, even a rejected one, so tapping the same id every
        // 0.9 s keeps returning true. A different id always passes.
        lastClickTime = time;
        lastId = id;
        return fast;
    }
}
