/*
 * Downloads a URL with one shared OkHttpClient and streams the response body to a file, reporting
 * through an optional listener. download enqueues the request, so the progress, success and
 * failure callbacks all arrive on OkHttp's worker thread and must post to the UI thread
 * themselves. The most recently enqueued call is kept so that stop can cancel it.
 */
package cn.welnotor.android.lawyer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到指定目录；回调在下载线程中
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Holds only the most recent call; starting another download replaces it, so stop cancels just
     * that one.
     */
    private Call call;

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存的文件名
     * @param listener 下载监听，可为null
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status becomes an IOException so it takes the same failure path as
                    // read errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        // The result of mkdirs is not checked; a directory that could not be
                        // created shows up as an exception from FileOutputStream, which reaches
                        // onDownloadFailed.
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    is = response.body().byteStream();
                    // contentLength is -1 when the size is unknown; the total > 0 check then
                    // suppresses every progress callback.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[4096];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (listener != null && total > 0) {
                            // Progress is an integer percent: 6144 of 20480 bytes gives 614400 /
                            // 20480 = 30. Because sum is a long, multiplying by 100 does not
                            // overflow on large files.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    if (listener != null) {
                        listener.onDownloadSuccess(file);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    // The response is closed on every path, including after a read error.
                    response.close();
                }
            }
        });
    }

    /**
     * 取消正在进行的下载
     */
    public void stop() {
        if (call != null) {
            call.cancel();
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** @param progress 已下载百分比 */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
