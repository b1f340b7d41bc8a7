package com.rennevan.applib.config;

import cn.welnotor.android.lawyer.BuildConfig;

/**
 * 库的开关
 */
public class Config {
    /** 开发模式：打印调试日志 */
    public static final boolean ISDEVELOP = BuildConfig.LOG_DEBUG;
}
