package com.rennevan.applib.config;

/**
 * 网络请求配置
 */
public class HttpConfig {
    /** 请求超时（毫秒） */
    public static final int TIMEOUT_HTTP = 30000;
    /** 上传文件超时（毫秒） */
    public static final int TIMEOUT_UPLOADFILE = 60000;
    /** 是否自动保存Cookie */
    public static final boolean ISOPENCOOKIE = true;

    /** 返回码标识：成功、失败、登录超时 */
    public static final String FLAG_SUCCESS = "success";
    public static final String FLAG_FAILED = "failed";
    public static final String FLAG_LOGIN_TIMEOUT = "login_timeout";
}
