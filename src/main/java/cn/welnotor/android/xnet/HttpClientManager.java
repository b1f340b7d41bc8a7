/*
 * Process-wide singleton holding one OkHttpClient and a Retrofit built on that same client, so
 * plain OkHttp calls and Retrofit services share timeouts, retry and the cookie store. getInstance
 * creates it lazily under a lock, and services come from getClient().createService. A private Gson
 * converter decodes responses. Cookies are kept per host in memory only, so they are lost when the
 * process ends.
 */
package cn.welnotor.android.xnet;

import android.content.Context;

import cn.welnotor.android.lawyer.constants.UrlConstant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennevan.applib.config.HttpConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 全应用共用的 OkHttp 客户端（HttpRequestUtil 的请求都走这里），并在同一客户端上建 Retrofit 服务。
 * 服务接口的地址都是 UrlConstant 里的完整地址，作为 {url} 传入，baseUrl 只用来补全相对地址。
 */
public class HttpClientManager {

    /**
     * volatile so the unlocked read in getInstance never sees a partly built instance.
     */
    private static volatile HttpClientManager instance;

    private final OkHttpClient okHttpClient;
    private final RetrofitClient client;

    private HttpClientManager(Context context) {
        // Timeouts are in milliseconds: connect uses TIMEOUT_HTTP, and read and write use
        // TIMEOUT_UPLOADFILE.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new MemoryCookieJar())//保存服务端下发的cookie（如 /user/addCookies）
                .connectTimeout(HttpConfig.TIMEOUT_HTTP, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.TIMEOUT_UPLOADFILE, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfig.TIMEOUT_UPLOADFILE, TimeUnit.MILLISECONDS)//上传文件也走这里
                .retryOnConnectionFailure(true)
                .build();
        // Retrofit reuses okHttpClient, so its services send and receive the same cookies as
        // direct OkHttp requests.
        client = new RetrofitClient(new Retrofit.Builder()
                .baseUrl(UrlConstant.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build());
    }

    /**
     * Later calls ignore their argument; the first call passes context.getApplicationContext(), so
     * context must be non-null on that call.
     */
    public static HttpClientManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public RetrofitClient getClient() {
        return client;
    }

    /**
     * Thin wrapper that exposes only createService and keeps the Retrofit instance itself away
     * from callers.
     */
    public static class RetrofitClient {
        private final Retrofit retrofit;

        RetrofitClient(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        public <T> T createService(Class<T> service) {
            return retrofit.create(service);
        }
    }

    /**
     * 按域名在内存中保存cookie
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Keyed by url.host(); the map and its lists are touched only inside the two synchronized
         * methods.
         */
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = store.get(url.host());
            if (list == null) {
                list = new ArrayList<>();
                store.put(url.host(), list);
            }
            for (Cookie cookie : cookies) {
                // Replaces cookies by name alone: with a=1 and b=2 stored, a response that sets
                // a=3 leaves [b=2, a=3]. Walking backwards keeps the indexes valid while removing.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).name().equals(cookie.name())) {
                        list.remove(i);
                    }
                }
                list.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            // Always a new list, empty when the host has no cookies, never null.
            List<Cookie> result = new ArrayList<>();
            List<Cookie> list = store.get(url.host());
            if (list != null) {
                for (Cookie cookie : list) {
                    // Expired cookies are skipped but stay in the store; matches checks domain,
                    // path and the secure flag against the request URL.
                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }
    }

    /**
     * 用 Gson 把响应体转成服务接口声明的类型
     */
    private static class GsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        GsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws java.io.IOException {
                    try {
                        // TypeToken.get(type) keeps generic types such as List<X> intact for Gson,
                        // and the finally closes the body even when parsing throws.
                        return gson.getAdapter(TypeToken.get(type)).fromJson(value.charStream());
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
