/*
 * Builds one Retrofit service over UrlConstant.BASE_URL on first use: responses become plain
 * strings and calls are wrapped for RxJava2. Every request goes through an OkHttp client that
 * appends the client fields (source, version, system, browser, imei) to the query string and
 * allows 60 seconds each for connect, write and read. The instance lives in a holder class, so the
 * JVM's class initialisation builds it once, on the first getInstance call.
 */
package cn.welnotor.android.lawyer.util.net;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.VersionInfoUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpRetrofitHelper {


    private static String IDEA_URL;


    /**
     * Static, but assigned only in the constructor, which the holder runs once.
     */
    private static  ApiServes apiServes;

    private HttpRetrofitHelper() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstant.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();
        apiServes = retrofit.create(ApiServes.class);

    }

    public ApiServes getApiServes  () {
        return apiServes;
    }

    public static HttpRetrofitHelper getInstance() {
        return SingleHolder.requestHelper;
    }


    /**
     * Loaded only when getInstance first reads it, which defers building the client until then.
     */
    private static class SingleHolder {
        private static final HttpRetrofitHelper requestHelper = new HttpRetrofitHelper();
    }

    /**
     * The logging interceptor is set to Level.NONE, so it logs nothing; connection failures are
     * retried.
     */
    OkHttpClient createOkHttpClient(){
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)//失败重试
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    // Runs for every call made through this client. addQueryParameter appends
                    // rather than replaces, so "/x?id=3" becomes
                    // "/x?id=3&source=ANDROID_…&version=…&system=android&browser=&imei=…", and a
                    // request that already has "source" ends up with two.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();

                        HttpUrl httpUrl = originalRequest.url()
                                .newBuilder()
                                .addQueryParameter("source",  "ANDROID_" + CommonUtil.getPlatforKey())
                                .addQueryParameter("version", VersionInfoUtil.getVersionCode())
                                .addQueryParameter("system", "android")
                                .addQueryParameter("browser", "")
                                .addQueryParameter("imei", VersionInfoUtil.getIMEI())

                                .build();

                                  // Only the URL changes; the method, headers and body are carried
                                  // over from the original request.
                                  Request revisedRequest = originalRequest.newBuilder()
                                .url(httpUrl)
                                .build();

                        return chain.proceed(revisedRequest);
                    }
                })
                .connectTimeout(60, TimeUnit.SECONDS)//连接超时
                .writeTimeout(60, TimeUnit.SECONDS)//写超时
                .readTimeout(60, TimeUnit.SECONDS)//读超时
                .build();

    }

    /**
     * Returns the logged-in user's token, or "" when there is no user or the token is empty.
     */
    private String addToken(){
        if(LoginManager.getInstance().getUserEntity() != null && !TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken())){
            return LoginManager.getInstance().getUserEntity().getToken();
        }
        return "";
    }


}
