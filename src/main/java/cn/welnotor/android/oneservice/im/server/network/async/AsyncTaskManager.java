/*
 * Runs background work through one shared pool of four threads. request checks connectivity, then
 * submits a task that calls doInBackground on a pool thread and posts onSuccess or onFailure to
 * the main looper. A generation counter is read when a task is submitted and compared when its
 * callback runs. This lets cancelRequest silence every earlier task, even one that has already
 * finished its work.
 */
package cn.welnotor.android.oneservice.im.server.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 在线程池里执行 OnDataListener.doInBackground，结果回到主线程。
 * 失败状态：-400 无网络，-200 请求出错
 */
public class AsyncTaskManager {
    public static final int REQUEST_ERROR_CODE = -200;
    public static final int HTTP_NULL_CODE = -400;

    private static AsyncTaskManager instance;
    private final Context mContext;
    /**
     * Fixed at four threads, so a fifth concurrent request waits in the pool's queue until a
     * thread frees up.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Futures of submitted tasks, guarded by synchronizing on the list itself. Only cancelRequest
     * empties it.
     */
    private final List<Future<?>> tasks = new ArrayList<>();
    /**
     * volatile because cancelRequest may increment it on one thread while the main thread reads it
     * in posted callbacks.
     */
    private volatile int generation;

    private AsyncTaskManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager(context);
        }
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        // Checks the network by default and passes a null id to doInBackground.
        request(requestCode, true, listener);
    }

    public void request(int requestCode, boolean isCheckNetwork, OnDataListener listener) {
        request(null, requestCode, isCheckNetwork, listener);
    }

    public void request(String id, int requestCode, OnDataListener listener) {
        request(id, requestCode, true, listener);
    }

    private void request(final String id, final int requestCode, boolean isCheckNetwork, final OnDataListener listener) {
        // With no connection, onFailure is called at once on the calling thread with
        // HTTP_NULL_CODE and a null result, and doInBackground never runs.
        if (isCheckNetwork && !isNetworkConnected()) {
            listener.onFailure(requestCode, HTTP_NULL_CODE, null);
            return;
        }
        synchronized (tasks) {
            // Read under the same lock that cancelRequest holds. A task is therefore either among
            // the futures that get cancelled or carries the new generation.
            final int gen = generation;
            tasks.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Object result = listener.doInBackground(requestCode, id);
                        // Worked case: gen is 3 at submit time. If cancelRequest runs before this
                        // posted Runnable executes, generation becomes 4, onSuccess is skipped,
                        // and the listener hears nothing.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == generation) {
                                    listener.onSuccess(requestCode, result);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // Any Exception from doInBackground, checked or runtime, is reported as
                        // REQUEST_ERROR_CODE with the exception as the result. Errors are not
                        // caught.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == generation) {
                                    listener.onFailure(requestCode, REQUEST_ERROR_CODE, e);
                                }
                            }
                        });
                    }
                }
            }));
        }
    }

    /**
     * 取消还没执行完的请求
     */
    public void cancelRequest() {
        synchronized (tasks) {
            for (Future<?> task : tasks) {
                // cancel(true) interrupts tasks that are already running. Work that does not react
                // to the interrupt may still finish, and the generation bump below then keeps its
                // callback from firing.
                task.cancel(true);
            }
            tasks.clear();
            generation++;
        }
    }

    private boolean isNetworkConnected() {
        // A missing ConnectivityManager and no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
