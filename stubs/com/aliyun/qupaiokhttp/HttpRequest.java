// Stand-in for Aliyun short video's com.aliyun.qupaiokhttp.HttpRequest (not served): a GET through
// the served OkHttp (the client of com.aliyun.common.httpfinal.QupaiHttpFinal), answered on the
// main thread.
package com.aliyun.qupaiokhttp;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.httpfinal.QupaiHttpFinal;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, final StringHttpRequestCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        QupaiHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                final boolean ok = response.isSuccessful();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, body);
                        }
                    }
                });
            }
        });
    }
}
