package com.rennevan.applib.http;

/**
 * 网络请求在主线程的回调
 */
public interface UIHandler<T> {

    void onStart();

    /** 请求成功，业务码成功 */
    void onSuccess(Result<T> result, String content);

    /** 业务码失败或执行失败 */
    void onDone(Result<T> result, String resultCode, String content);

    /** 业务失败（FLAG_FAILED） */
    void onFailure(String msg, String content);

    /** 网络或HTTP错误 */
    void onError(int code, String msg);

    /** 返回内容不是合法json */
    void onJsonError(String content);

    void onFinish();
}
