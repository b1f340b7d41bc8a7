/*
 * Turns the async HTTP library's success and failure callbacks into a Result and hands it to the
 * UIHandler. A failure builds a Result with the generic network-error message and a code chosen by
 * exception type. A 200 response is decoded as UTF-8, filled in by the String overload of the
 * given ResultParse, and then written to the cache; any other status becomes an error Result. On
 * every path, code "0000" goes to onSuccess and any other code goes to onError.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.util.Log;

import cn.welnotor.android.lawyer.util.CacheUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;

public class HttpResponseHandler {
    private AsyncHttpResponseHandler mAsyncHttpResponseHandler;
    private static final String TAG = "WelnotorRequest";
    private UIHandler handler;

    public HttpResponseHandler(final UIHandler handler, final ResultParse resultParse) {
        this.handler = handler;
        mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable throwable) {
                try {
                    if (body != null) {
                        // The body is decoded only for this log line, and the catch blocks keep a
                        // logging problem from stopping the error Result below from being sent.
                        Log.i(TAG, statusCode + "onFailure " + new String(body, "utf-8"));
                    } else {
                        Log.i(TAG, statusCode + "onFailure ");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    throwable.printStackTrace();
                }
                Result result = new Result();
                result.setMsg("网络异常，请您稍后再试。");
                if (throwable instanceof IOException) {
                    result.setCode("E00001");
                }
                // In Apache HttpClient, HttpResponseException is itself an IOException, so both
                // checks match and this one overwrites E00001 with the HTTP status; for example,
                // 404 gives code "404". Throwables of neither type leave the code unset.
                if (throwable instanceof HttpResponseException) {
                    result.setCode(((HttpResponseException) throwable).getStatusCode() + "");
                }
                handler.onError(result);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                Result result = new Result();
                if (statusCode == HttpStatus.SC_OK) {
                    try {
                        String bodyString = new String(body, "utf-8");
                        Log.i(TAG, "onSuccess statusCode = " + statusCode + " body = " + bodyString);
                        // The parser sets the code. A parse exception jumps to the catch blocks,
                        // so the cache write below runs only for bodies that parsed.
                        resultParse.parse(result, bodyString);
                        // cache the response body keyed by host and path of the request
                        StringBuilder cacheNameString = new StringBuilder();
                        cacheNameString.append("http://").append(getRequestURI().toURL().getHost()).append(getRequestURI().toURL().getPath());
                        String cacheName = cacheNameString.toString();
                        CacheUtil cacheUtil = new CacheUtil();
                        cacheUtil.saveData(cacheName, bodyString);
                    } catch (JSONException e) {
                        result.setCode("E00002");
                        result.setMsg("网络异常，请您稍后再试。");
                        result.setException(e);
                        Log.d(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        result.setCode("E00002");
                        result.setMsg("网络异常，请您稍后再试。");
                        Log.d(TAG, e.getMessage());
                        result.setException(e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        result.setCode("E00002");
                        result.setMsg("网络异常，请您稍后再试。");
                        result.setException(e);
                        e.printStackTrace();
                    }
                } else {
                    result.setCode(statusCode + "");
                    result.setMsg("网络异常，请您稍后再试。");
                }
                // Only "0000" counts as success. An exception thrown by the UI callback is caught
                // and printed, so it never reaches the HTTP library.
                if (result.getCode().equals("0000")) {
                    try {
                        handler.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.onError(result);
                }
            }

        };
    }

    public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
        return mAsyncHttpResponseHandler;
    }

}
