/*
 * Callback contract for AsyncTaskManager: the value doInBackground returns goes to onSuccess, and
 * an exception it throws becomes onFailure.
 */
package cn.welnotor.android.oneservice.im.server.network.async;

import cn.welnotor.android.oneservice.im.server.network.http.HttpException;

/**
 * 异步请求回调：doInBackground 在子线程执行，其余回到主线程
 */
public interface OnDataListener {

    Object doInBackground(int requestCode, String parameter) throws HttpException;

    void onSuccess(int requestCode, Object result);

    /**
     * state is one of AsyncTaskManager's two negative codes, and result is the caught exception or
     * null.
     */
    void onFailure(int requestCode, int state, Object result);
}
