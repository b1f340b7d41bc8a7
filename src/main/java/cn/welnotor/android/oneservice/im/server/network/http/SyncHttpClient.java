/*
 * Performs blocking POST requests through the app-wide OkHttp client and returns the response body
 * as a string. Both public methods turn their input into a RequestBody and share execute, which
 * turns bad statuses and I/O failures into HttpException.
 */
package cn.welnotor.android.oneservice.im.server.network.http;

import android.content.Context;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.xnet.HttpClientManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;

/**
 * 同步 POST，走应用共用的 OkHttp 客户端；须在子线程调用
 */
public class SyncHttpClient {

    /**
     * 参数都在地址里，空请求体
     */
    public String post(String url) throws HttpException {
        // A null media type sends the empty body with no Content-Type header.
        return execute(url, RequestBody.create(null, new byte[0]));
    }

    public String post(Context context, String url, HttpEntity entity, String contentType) throws HttpException {
        byte[] body = new byte[0];
        // A null entity posts an empty body; otherwise the whole entity is copied into memory
        // first.
        if (entity != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                entity.writeTo(out);
                body = out.toByteArray();
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }
        // MediaType.parse returns null for a malformed contentType, and the request then goes out
        // with no Content-Type header.
        return execute(url, RequestBody.create(MediaType.parse(contentType), body));
    }

    private String execute(String url, RequestBody body) throws HttpException {
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response on every path, including the status error below.
        try (Response response = HttpClientManager.getInstance(CustomApplication.getInstance()).getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 fails. For example, a 404 produces the message
                // "http status 404".
                throw new HttpException("http status " + response.code());
            }
            return response.body().string();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }
}
