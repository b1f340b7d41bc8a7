/*
 * Uploads one file as a multipart form POST with OkHttp and reports byte-level progress and the
 * final outcome on the main thread. beginUplod builds the form with the extra params first and the
 * file under the field "file". It wraps the form in a RequestBody that counts bytes as OkHttp
 * writes them, shows the optional dialog and enqueues the call. Each counted write posts a
 * percentage to the main-thread handler, and when the call ends finish posts one more runnable
 * that closes the dialog and chooses success or error. The OkHttpClient is static and created
 * lazily, so all instances share it.
 */
package cn.welnotor.android.oneservice.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import cn.welnotor.android.oneservice.view.ProgressBarDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传单个文件（表单字段"file"加上params），进度显示在传入的对话框上（可为null）。
 * 回调都在主线程执行
 */
public class UpLoadFileUtil {
    /**
     * Created on the first upload and reused by every later upload from any instance.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main looper so listener and dialog calls run on the UI thread, while OkHttp's
     * callbacks and the body writes run on its worker threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every callback arrives on the main thread, and onProgress receives a percentage from 0 to
     * 100.
     */
    public interface FileLoadListener {
        void OnSucess(String backInfo);

        void OnError();

        void onProgress(float progress);
    }

    public void beginUplod(final ProgressBarDialog dialog, File file, String url, Map<String, String> params,
                           final FileLoadListener listener) {
        if (client == null) {
            client = new OkHttpClient();
        }
        // Form parts keep insertion order, so the params are sent before the file part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        final RequestBody body = builder.build();
        // Type and length come from the real body, so the Content-Type keeps the multipart
        // boundary. Only writeTo changes, so that bytes can be counted.
        RequestBody progressBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // If the length is unknown (-1) or zero, progress stays at 0 rather than dividing
                // by it.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Example: 250 of 1000 bytes written gives 25.0, and the dialog receives
                        // it truncated to the int 25.
                        final float progress = total > 0 ? written * 100f / total : 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.setProgressBar((int) progress);
                                }
                                listener.onProgress(progress);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                // Flush pushes the last buffered bytes through the counting sink into the real
                // one. Without it the tail of the body and its final progress report would stay in
                // the buffer.
                counting.flush();
            }
        };
        // The dialog is reset to 0 before the call is enqueued, so a dialog reused from an earlier
        // upload does not start at its old value.
        if (dialog != null) {
            dialog.setProgressBar(0);
            dialog.show();
        }
        Request request = new Request.Builder().url(url).post(progressBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finish(dialog, null, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is handled like a network failure: the result stays null and
                // OnError follows. The body is read here, off the main thread.
                String result = response.isSuccessful() ? response.body().string() : null;
                response.close();
                finish(dialog, result, listener);
            }
        });
    }

    /**
     * A null result means error. An empty but successful body is not null, so it still reaches
     * OnSucess.
     */
    private void finish(final ProgressBarDialog dialog, final String result, final FileLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed only if it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    listener.OnSucess(result);
                } else {
                    listener.OnError();
                }
            }
        });
    }
}
