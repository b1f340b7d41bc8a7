/*
 * Static entry points that send the app's home-screen and consultation requests through one shared
 * AsyncHttpClient, passing the caller's params and response handler straight through. Each method
 * only starts the request, and the result reaches the caller through the handler's callbacks. Most
 * methods then log the URL at error level under one tag, with the params appended after '?'. The
 * big-data method sends without logging.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.util.Log;

import cn.welnotor.android.lawyer.constants.UrlConstant;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AsyncHttpHelper {
    private final static String TAG = "WelnotorRequest";

    /**
     * Every method uses this one client, so all requests share its settings and connection
     * handling; it is created when the class loads.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 发送请求搜索在线咨询信息
     */
    public static void searchConsult(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // The only POST in this class; the others use GET. The log below runs right after the
        // request is queued, not after a response arrives.
        client.post(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, params, asyncHttpResponseHandler);
        // Null params are logged as the bare URL, because there is nothing to append after '?'.
        if (params == null) {
            Log.e(TAG, UrlConstant.URL_HOME_ONLINE_CONSULT_LIST);
        } else {
            Log.e(TAG, UrlConstant.URL_HOME_ONLINE_CONSULT_LIST + "?" + params.toString());
        }
    }

    /**
     * 首页搜索结果
     */
    public static void search_news_result(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.get(UrlConstant.URL_HOME_SEARCH, params, asyncHttpResponseHandler);
        if (params == null) {
            Log.e(TAG, UrlConstant.URL_HOME_SEARCH);
        } else {
            Log.e(TAG, UrlConstant.URL_HOME_SEARCH + "?" + params.toString());
        }
    }

    /**
     * 首页专题咨询
     */
    public static void search_news_zhuanti(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.get(UrlConstant.URL_HOME_ZHUANT_ZI, params, asyncHttpResponseHandler);
        if (params == null) {
            Log.e(TAG, UrlConstant.URL_HOME_ZHUANT_ZI);
        } else {
            Log.e(TAG, UrlConstant.URL_HOME_ZHUANT_ZI + "?" + params.toString());
        }
    }

    /**
     * 首页专题咨询
     */
    public static void search_news_zhuanti_new(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.get(UrlConstant.URL_HOME_ZHUANT_ZI_NEW, params, asyncHttpResponseHandler);
        if (params == null) {
            Log.e(TAG, UrlConstant.URL_HOME_ZHUANT_ZI_NEW);
        } else {
            Log.e(TAG, UrlConstant.URL_HOME_ZHUANT_ZI_NEW + "?" + params.toString());
        }
    }

    /**
     * 首页法律大数据
     */
    public static void search_news_shuju(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Sends only; no log line is written for this request.
        client.get(UrlConstant.URL_HOME_BIG_DATA, params, asyncHttpResponseHandler);
    }
}
