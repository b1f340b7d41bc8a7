/*
 * Wraps one shared AsyncHttpClient for GET and POST requests, which send results to an
 * HttpResponseHandler's inner handler. The client is created lazily with the configured timeout.
 * When HttpConfig.ISOPENCOOKIE is set, each call attaches a new persistent cookie store, which
 * clearCookie can clear. RESULTPARSE_NULL_PARSE is a parser that keeps only the result code.
 */
package com.rennevan.applib.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.config.Config;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;

import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class HttpUtil {

    private static final String TAG = "QuickHttpClient";
    /**
     * Created on first use and then shared by every request.
     */
    private static AsyncHttpClient asyncHttpClient;
    /**
     * The store most recently attached by setCookie; null until cookies are first enabled.
     */
    private static CookieStore cookieStore;

    /**
     * Synchronized so that concurrent first calls create only one client. The cookie store is
     * rebuilt on every call, not only at creation.
     */
    public static synchronized AsyncHttpClient getAsyncHttpClient() {
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(HttpConfig.TIMEOUT_HTTP);
        }
        if (HttpConfig.ISOPENCOOKIE) {
            setCookie();
        }
        return asyncHttpClient;
    }

    /**
     * 设置自动保存Cookie机制
     */
    private static void setCookie() {
        // Built from the application context, so cookies saved by earlier requests are loaded
        // again.
        cookieStore = new PersistentCookieStore(MainApp.getContext());
        asyncHttpClient.setCookieStore(cookieStore);
        if (Config.ISDEVELOP) {
            LogUtil.log(TAG + "-cookie-start");
            // Logs every stored cookie, only in development builds.
            for (Cookie cookie : cookieStore.getCookies())
                LogUtil.log(TAG + "--cookie-key:" + cookie.getName() + ",value:" + cookie.getValue());
            LogUtil.log(TAG + "-cookie-end");
        }
    }

    /**
     * Does nothing until setCookie has run, that is, while cookies are off or before the first
     * request.
     */
    public static void clearCookie() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * The client gets the handler's inner AsyncHttpResponseHandler, not the HttpResponseHandler
     * itself.
     */
    public static <T> void httpGet(String url, RequestParams params, HttpResponseHandler<T> handler) {
        getAsyncHttpClient().get(url, params, handler.getAsyncHttpResponseHandler());
    }

    public static <T> void httpPost(String url, RequestParams params, HttpResponseHandler<T> handler) {
        getAsyncHttpClient().post(url, params, handler.getAsyncHttpResponseHandler());
    }

    /**
     * Every method returns null, so in sendSuccessMessage the data string, data and params are all
     * null, and only the parsed result code decides the callback.
     */
    public static final ResultParse<Object> RESULTPARSE_NULL_PARSE = new ResultParse<Object>() {
        @Override
        public Object parseData(JSONObject json, String dataStr) throws JSONException {
            return null;
        }

        @Override
        public String parseDataString(JSONObject json) throws JSONException {
            return null;
        }

        @Override
        public Map<String, Object> parseParams(JSONObject json, String dataStr) throws JSONException {
            return null;
        }
    };
}
