package com.rennevan.applib;

import android.content.Context;

/**
 * 库的全局上下文，由 Application 启动时调用 init 设置
 */
public class MainApp {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return mContext;
    }
}
