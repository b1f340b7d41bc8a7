/*
 * Returns the url with params appended as a query string, using the HTTP library's helper with URL
 * encoding turned on.
 */
package cn.welnotor.android.oneservice.im.server.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 把请求参数编码后拼到地址后面
 */
public class URLUtils {

    public static String getUrl(String url, RequestParams params) {
        return AsyncHttpClient.getUrlWithQueryString(true, url, params);
    }
}
