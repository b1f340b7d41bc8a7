package cn.welnotor.android.xxutils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行
 */
public class UiThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
