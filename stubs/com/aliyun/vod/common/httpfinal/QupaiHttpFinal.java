// Stand-in for Aliyun short video's com.aliyun.vod.common.httpfinal.QupaiHttpFinal (not served): the SDK's
// shared HTTP client, built by initOkHttpFinal with the served OkHttp.
package com.aliyun.vod.common.httpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();
    private OkHttpClient okHttpClient;

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void initOkHttpFinal() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    /** initOkHttpFinal 之前调用时先初始化 */
    public synchronized OkHttpClient getOkHttpClient() {
        initOkHttpFinal();
        return okHttpClient;
    }
}
