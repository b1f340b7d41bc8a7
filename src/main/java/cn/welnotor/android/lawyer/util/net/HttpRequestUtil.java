/*
 * Sends the app's HTTP requests through the shared OkHttp client from HttpClientManager and hands
 * each outcome to a UIHandler on the main thread. GET and POST calls take loopj RequestParams and
 * run asynchronously. A 200 body goes to a ResultParse and is cached through CacheUtil, then the
 * handler's onSuccess runs when the parsed code is "0000" and onError otherwise. When a JSON reply
 * carries code 600000 or 600001 and the call allows it, LoginDao.getCheck fetches a token,
 * LoginManager logs in again, and the request is resent with the flag cleared; POSTs waiting on
 * that refresh sit in the static httpEntities queue until reConnectPost drains it. The upload
 * methods build their own multipart bodies and read the reply themselves, and the short wrappers
 * only choose a parser for httpPost or httpGet.
 */
package cn.welnotor.android.lawyer.util.net;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.paser.AliLiveUserResultParse;
import cn.welnotor.android.lawyer.act.alivclivepusher.paser.ClassResultParse;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.parser.CoinPageDataResultParse;
import cn.welnotor.android.lawyer.parser.ConsultListParser;
import cn.welnotor.android.lawyer.parser.ListParser;
import cn.welnotor.android.lawyer.parser.ListParser2;
import cn.welnotor.android.lawyer.parser.ListResultParser;
import cn.welnotor.android.lawyer.parser.NewsListParser;
import cn.welnotor.android.lawyer.parser.OrderPageDataResultParse;
import cn.welnotor.android.lawyer.parser.OrderResultParser;
import cn.welnotor.android.lawyer.parser.PageDataWealthRequest;
import cn.welnotor.android.lawyer.parser.StringJsonResultParser;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.xnet.HttpClientManager;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.RequestParams.FileWrapper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without an instance, and its mutable static fields
 * are common to every caller in the process.
 */
public class HttpRequestUtil {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * okHttpPost replaces this map and the three below with the maps read from each call's params,
     * so they hold the parameters of the most recent POST; they are read only while that call
     * builds its body.
     */
    protected static ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();
    /**
     * File parts keyed by form name; each entry becomes one multipart part with a generated file
     * name.
     */
    protected static ConcurrentHashMap<String, com.loopj.android.http.RequestParams.FileWrapper> fileParams = new ConcurrentHashMap<String, FileWrapper>();
    protected static ConcurrentHashMap<String, List<com.loopj.android.http.RequestParams.FileWrapper>> fileArrayParams = new ConcurrentHashMap<String,
            List<FileWrapper>>();
    protected static ConcurrentHashMap<String, Object> urlParamsWithObjects = new ConcurrentHashMap<String, Object>();
    private static final String TAG = "HttpRequestUtil";

    private static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Blocks the calling thread until the reply arrives, so it belongs on a background thread;
     * Android throws NetworkOnMainThreadException for network calls on the main thread. It returns
     * the raw body of a 2xx reply and an empty string for any other status or an IOException, so
     * an empty result does not tell a failure from an empty body.
     */
    public static String syncGet(String url) {
        Request request = new Request.Builder().url(url).get().build();
        String result = "";
        try {
            Response response = HttpClientManager.getInstance(CustomApplication.getInstance()).getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static CookieStore cookieStore;

    /**
     * Built from the application's main looper when the class loads, so the application context
     * must exist before first use; each OkHttp callback below posts through it so the UIHandler
     * methods run on the main thread.
     */
    protected static Handler mainHandler = new Handler(CustomApplication.getAppContext().getMainLooper());

    /**
     * reloginAndRetry allows an expired-session response to trigger a token refresh and a retry. Every retry
     * passes false.
     */
    public static void httpPost(String url, RequestParams params, UIHandler handler, ResultParse resultParse, boolean reloginAndRetry) {
        okHttpPost(url, params, handler, resultParse, reloginAndRetry);
    }


    /**
     * The GET counterpart of httpPost, with the same meaning for reloginAndRetry.
     */
    public static void httpGet(String url, RequestParams params, UIHandler handler, ResultParse resultParse, boolean reloginAndRetry) {
        okHttpGet(url, params, handler, resultParse, reloginAndRetry);
    }

    /**
     * Builds the URL, enqueues the call and returns at once; the Callback runs on an OkHttp thread
     * and forwards each outcome to handler on the main thread. A null handler makes every outcome
     * silent, refresh included, since each callback returns early. urlA and params are kept
     * unchanged so a retry can rebuild the query after the token is replaced.
     */
    public static void okHttpGet(final String urlA, final RequestParams params, final UIHandler handler, final ResultParse resultParse, final
    boolean reloginAndRetry) {
        String url1 = urlA;
        // The query string is params.toString() appended after a question mark; with null params
        // the URL is used as given.
        if (params != null) {
            url1 += "?" + params.toString();
        }
        // A final copy is needed because the anonymous Callback captures it; it is also the cache
        // key, so cached GETs are keyed by the URL plus its query.
        final String url = url1;
        final Request request = new Request.Builder().url(url).get().build();
        HttpClientManager.getInstance(CustomApplication.getInstance()).getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Checked before posting, so with a null handler a failure is only printed.
                if (handler == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Result result = new Result();
                            result.setMsg("服务器繁忙，请您稍后再试");
                            // An HttpResponseException carries an HTTP status, which becomes the
                            // code; any other IOException, such as a timeout or a lost connection,
                            // is reported as E00001.
                            if (e instanceof HttpResponseException) {
                                result.setCode("" + ((HttpResponseException) e).getStatusCode());
                            } else {
                                result.setCode("E00001");
                            }
                            handler.onError(result);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                // isSuccessful covers 200 to 299, but only 200 is parsed; a 204, for example,
                // reaches the inner else branch and is reported as error code "204".
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // The body is read and trimmed on the OkHttp thread because string() does
                        // blocking I/O and consumes the body, so it can be read only once; just
                        // the finished String crosses to the main thread.
                        final String finalResponseBody = response.body().string().trim();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Result result = new Result();
                                try {
                                    // Only a body that starts with a brace is checked for the
                                    // envelope code; anything else goes straight to resultParse.
                                    if (finalResponseBody.startsWith("{")) {
                                        JSONObject jsonObject = new JSONObject(finalResponseBody);
                                        if (jsonObject.has("c")) {
                                            String code = jsonObject.optString("c");
                                            // 600000 and 600001 are the two codes this class
                                            // treats as an expired session.
                                            if (TextUtils.equals("600001", code) || TextUtils.equals("600000", code)) {
                                                // postIndex is shared with okHttpPost, so GET and
                                                // POST refreshes together count toward the cap of
                                                // 300; nothing in this class lowers it, so after 300
                                                // refreshes an expired reply is only parsed and
                                                // delivered.
                                                if (reloginAndRetry && postIndex < 300) {
                                                    postIndex++;
                                                    // The refresh does not stop this request: the code
                                                    // below still parses the expired body and calls the
                                                    // handler, and if the login succeeds the retry later
                                                    // calls the same handler a second time.
                                                    LoginDao.getCheck(null, new UIHandler<String>() {
                                                        @Override
                                                        public void onSuccess(Result<String> result) throws Exception {
                                                            // The check reply is JSON text in which s must be
                                                            // true and d holds the new token; an empty reply or
                                                            // a false s ends the refresh here, with no retry and
                                                            // no further callback.
                                                            if (!TextUtils.isEmpty(result.getData())) {
                                                                JSONObject jsonObject = new JSONObject(result.getData());
                                                                if (jsonObject.getBoolean("s")) {
                                                                    final String token = jsonObject.optString("d");
                                                                    SharedPreferenceManager.getInstance().putToken(token);
                                                                    final UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication
                                                                            .getAppContext());
                                                                    // The login name falls back from mobile to nickname
                                                                    // to email; a user with no mobile and nickname
                                                                    // "nick" logs in as "nick" even when an email is
                                                                    // stored.
                                                                    String mobile = userEntity.getMobile();
                                                                    if (TextUtils.isEmpty(mobile)) {
                                                                        mobile = userEntity.getNickName();
                                                                    }
                                                                    if (TextUtils.isEmpty(mobile)) {
                                                                        mobile = userEntity.getEmail();
                                                                    }
                                                                    // LoginManager's listener is set before Login is called so
                                                                    // the result cannot be missed. Login answers the listener
                                                                    // set when it was called, so a refresh started meanwhile by
                                                                    // another request does not take this one's result. Only the
                                                                    // "true" branch clears it.
                                                                    LoginManager.getInstance().setOnLoginListener(new LoginManager.LoginListener() {
                                                                        @Override
                                                                        public void onLogin(String loginResult) {
                                                                            if (TextUtils.equals("true", loginResult)) {
                                                                                LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                                                                                // Only the caller's params object is changed: k is
                                                                                // always replaced with the new token, while kc and
                                                                                // km are replaced only when the request already had
                                                                                // them.
                                                                                params.remove("k");
                                                                                params.add("k", token);
                                                                                if (params.has("kc")) {
                                                                                    params.remove("kc");
                                                                                    params.add("kc", token);
                                                                                }
                                                                                if (params.has("km")) {
                                                                                    params.remove("km");
                                                                                    params.add("km", token);
                                                                                }
                                                                                // reloginAndRetry is false so that an expired answer to this retry
                                                                                // does not start another refresh.
                                                                                okHttpGet(urlA, params, handler, resultParse, false);
                                                                                LoginManager.getInstance().setOnLoginListener(null);

                                                                            } else if (TextUtils.equals("-1", loginResult)) {
                                                                                LoginManager.getInstance().loginOut();
                                                                                Intent intent = new Intent(CustomApplication
                                                                                        .getAppContext(), LoginActivity.class);
                                                                                CustomApplication.getAppContext().startActivity(intent);
                                                                            }
                                                                        }
                                                                    });
                                                                    // Password login needs both a name and a stored
                                                                    // password; otherwise a third-party login is tried,
                                                                    // but only when the password is empty.
                                                                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(userEntity.getPassword())) {
                                                                        LoginManager.getInstance().Login(mobile, userEntity.getPassword(), null);
                                                                    } else {
                                                                        // When a password exists but no name was found,
                                                                        // neither login runs and the request is not retried.
                                                                        if (TextUtils.isEmpty(userEntity.getPassword())) {
                                                                            Map<String, String> postParams = new HashMap<String, String>();
                                                                            String type = null;
                                                                            // The first non-empty id wins, checked in the order
                                                                            // thirdqqId, thirdsinaId, thirdwxId; that id under
                                                                            // its own field name and the matching type go to
                                                                            // thirdLogin.
                                                                            if (!TextUtils.isEmpty(userEntity.getThirdqqId())) {
                                                                                postParams.put("thirdQQId", userEntity.getThirdqqId());
                                                                                type = "QQ";
                                                                            } else if (!TextUtils.isEmpty(userEntity.getThirdsinaId())) {
                                                                                postParams.put("thirdSinaId", userEntity.getThirdsinaId());
                                                                                type = "WEIBO";
                                                                            } else if (!TextUtils.isEmpty(userEntity.getThirdwxId())) {
                                                                                postParams.put("thirdWXId", userEntity.getThirdwxId());
                                                                                type = "WX";
                                                                            } else {
                                                                                // With no third-party id the refresh ends without a
                                                                                // login or a retry.
                                                                                return;
                                                                            }
                                                                            postParams.put("type", type);
                                                                            if (!TextUtils.isEmpty(type)) {
                                                                                LoginManager.getInstance().thirdLogin(postParams);
                                                                            }

                                                                        }
                                                                    }

                                                                }
                                                            }

                                                        }

                                                        // A failed token check does nothing more, so the
                                                        // request is not retried and the handler keeps only
                                                        // the expired reply delivered earlier.
                                                        @Override
                                                        public void onError(Result<String> result) {

                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                    // Reached for every 200 reply, including an expired one that
                                    // started a refresh above. If parse or saveData throws, errMsg
                                    // overwrites the code with E00002, so the handler gets
                                    // onError.
                                    try {
                                        resultParse.parse(result, finalResponseBody);
                                        new CacheUtil().saveData(url, finalResponseBody);
                                    } catch (Exception e) {
                                        errMsg(result, e);
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    // Reached when the body looked like a JSON object but could
                                    // not be read, or when a refresh step above threw; the body
                                    // still gets one pass through resultParse, and a second
                                    // failure becomes E00002.
                                    try {
                                        e.printStackTrace();
                                        resultParse.parse(result, finalResponseBody);
                                        new CacheUtil().saveData(url, finalResponseBody);
                                    } catch (Exception e2) {
                                        errMsg(result, e2);
                                        e2.printStackTrace();
                                    }
                                }
                                // The code left by resultParse or errMsg picks the callback:
                                // "0000" means success and any other code means error; exceptions
                                // thrown by the handler are printed and not passed on.
                                if (result.getCode().equals("0000")) {
                                    try {
                                        handler.onSuccess(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        handler.onError(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        // Reached for 2xx statuses other than 200; the message is a fixed
                        // network-error text and the code is the status number as a string.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Result result = new Result();
                                result.setCode("" + response.code());
                                result.setMsg("网络异常，请您稍后再试。");
                                handler.onError(result);
                            }
                        });
                    }
                } else {
                    // Statuses outside 200 to 299, such as 401 or 500, report the status number as
                    // the code and the status line's reason text as the message.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Result result = new Result();
                                result.setCode("" + response.code());
                                result.setMsg(response.message());
                                handler.onError(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Counts refreshes started by either path; the shown code only ever increments it, inside
     * callbacks posted to the main thread.
     */
    private static int postIndex = 0;

    /**
     * Returns the suffix from the last dot, dot included: "photo.jpg" gives ".jpg", "a.tar.gz"
     * gives ".gz", and "README" gives an empty string. A null name throws NullPointerException.
     */
    public static String extensionOf(String name) {
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Builds the body on the calling thread from the maps inside params, enqueues the call, and
     * handles the reply like okHttpGet except for the session refresh, where POSTs are queued in
     * httpEntities and replayed together.
     */
    public static void okHttpPost(final String url, final RequestParams params, final UIHandler handler, final ResultParse resultParse, final
    boolean reloginAndRetry) {
        // Used as the content type of each file part.
        final MediaType MEDIA_TYPE_FORM_DATA = MediaType.parse("multipart/form-data; charset=utf-8");
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        FormBody.Builder formBuilder = new FormBody.Builder();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // paramsOf pulls the named maps out of the loopj params; the results replace the shared
        // static maps, which the rest of this method reads.
        if (params != null) {
            fileParams = cn.welnotor.android.lawyer.util.net.RequestParams.paramsOf(params, "fileParams");
            fileArrayParams = cn.welnotor.android.lawyer.util.net.RequestParams.paramsOf(params, "fileArrayParams");
            urlParams = cn.welnotor.android.lawyer.util.net.RequestParams.paramsOf(params, "urlParams");
            urlParamsWithObjects = cn.welnotor.android.lawyer.util.net.RequestParams.paramsOf(params, "urlParamsWithObjects");
        } else {
            // A null params sends nothing and never reaches handler, so the caller gets no
            // callback at all.
            return;
        }
        // Any file, single or in a list, switches the whole request to multipart/form-data and the
        // plain fields then become form-data parts too; without files the fields go out as an
        // application/x-www-form-urlencoded FormBody.
        boolean isMulti = false;
        if (fileParams.size() > 0) {
            Iterator<Map.Entry<String, com.loopj.android.http.RequestParams.FileWrapper>> it = fileParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, com.loopj.android.http.RequestParams.FileWrapper> entry = it.next();
                String key = entry.getKey();
                FileWrapper value = entry.getValue();
                try {
                    // The upload is renamed to "upload_files_" + current millis + a random number
                    // from 0 to 999 + the original extension. For example, with millis 1000,
                    // random 42 and name photo.jpg, the part is named "upload_files_100042.jpg".
                    // A name without a dot gets no extension.
                    multipartBuilder.addFormDataPart(key, URLEncoder.encode("upload_files_" + System.currentTimeMillis() + (new Random()).nextInt
                            (1000) + extensionOf(value.file.getName()), "UTF-8"), RequestBody.create
                            (MEDIA_TYPE_FORM_DATA, value.file));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            isMulti = true;
        }
        // Each file in a list becomes its own part under the same key, renamed the same way as the
        // single files above, so a list of three under "imgs" yields three parts named "imgs".
        if (fileArrayParams.size() > 0) {
            for (String key : fileArrayParams.keySet()) {
                List<FileWrapper> fileWrappers = fileArrayParams.get(key);
                for (int i = 0; i < fileWrappers.size(); i++) {
                    FileWrapper fileWrapper = fileWrappers.get(i);
                    try {
                        multipartBuilder.addFormDataPart(key, URLEncoder.encode("upload_files_" + System.currentTimeMillis() + (new Random()).nextInt
                                (1000) + extensionOf(fileWrapper.file.getName()), "UTF-8"), RequestBody
                                .create(MEDIA_TYPE_FORM_DATA, fileWrapper.file));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            isMulti = true;
        }
        // When neither file map has entries, isMulti is still false here, so the fields go to
        // formBuilder; with no fields at all the POST carries an empty form body.
        if (urlParams.size() > 0) {
            Iterator<Map.Entry<String, String>> it = urlParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (isMulti) {
                    multipartBuilder.addFormDataPart(key, value);
                } else {
                    formBuilder.add(key, value);
                }
            }
        }
        // Values can be any object and are sent as their toString text; a ConcurrentHashMap holds
        // no null values, so toString is never called on null here.
        if (urlParamsWithObjects.size() > 0) {
            Iterator<Map.Entry<String, Object>> it = urlParamsWithObjects.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                Object object = entry.getValue();
                String value = object.toString();
                if (isMulti) {
                    multipartBuilder.addFormDataPart(key, value);
                } else {
                    formBuilder.add(key, value);
                }
            }
        }
        // Exactly one builder is used: the multipart one when a file was seen, the form one
        // otherwise.
        RequestBody requestBody = isMulti ? multipartBuilder.build() : formBuilder.build();
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        HttpClientManager.getInstance(CustomApplication.getInstance()).getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (handler == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Result result = new Result();
                            result.setMsg("服务器繁忙，请您稍后再试");
                            // The fallback code is set first and replaced by the HTTP status when
                            // the exception carries one.
                            result.setCode("E00001");
                            if (e instanceof HttpResponseException) {
                                result.setCode("" + ((HttpResponseException) e).getStatusCode());
                            }
                            handler.onError(result);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // Read on the OkHttp thread before posting, since the main thread receives
                        // only the finished String.
                        final String finalResponseBody = response.body().string().trim();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Result result = new Result();
                                try {
                                    // Same envelope check as okHttpGet; a body that is not a JSON
                                    // object skips the refresh logic.
                                    if (finalResponseBody.startsWith("{")) {
                                        JSONObject jsonObject = new JSONObject(finalResponseBody);
                                        if (jsonObject.has("c")) {
                                            String code = jsonObject.optString("c");
                                            // Only calls made with reloginAndRetry set can trigger a refresh.
                                            // Replays always pass false, so an expired answer to a
                                            // replay is delivered as-is instead of starting
                                            // another refresh.
                                            if ((TextUtils.equals("600001", code) || TextUtils.equals("600000", code)) && reloginAndRetry) {
                                                // The entity keeps references to the caller's
                                                // params, handler and parser, so the replay answers
                                                // the original handler and sends the original params
                                                // object, updated with any new token.
                                                final HttpEntity entity = new HttpEntity();
                                                entity.url = url;
                                                entity.params = params;
                                                entity.handler = handler;
                                                entity.resultParse = resultParse;
                                                entity.flag = reloginAndRetry;
                                                // An empty httpEntities means no refresh is running,
                                                // so this request starts one. A non-empty list means
                                                // a refresh is already running: the request is
                                                // queued in the else branch and returns without any
                                                // callback. Its handler then hears from the replay, or
                                                // gets the error if the login fails.
                                                if (httpEntities.isEmpty()) {
                                                    // Once 300 refreshes have been started this branch
                                                    // adds nothing and does not return, so control falls
                                                    // through and the expired reply is parsed and
                                                    // delivered to the handler like any other.
                                                    if (postIndex < 300) {
                                                        httpEntities.add(entity);
                                                        postIndex++;
                                                        isGetToken = true;
                                                        // The request that starts the refresh is queued for
                                                        // replay and returns; its handler hears only from the
                                                        // replay or from the failed login.
                                                        LoginDao.getCheck(null, new UIHandler<String>() {
                                                            @Override
                                                            public void onSuccess(Result<String> result) throws Exception {
                                                                // loginSent records whether a Login or thirdLogin
                                                                // call was made, whose listener then settles the
                                                                // queue; when it stays false, the queue is replayed
                                                                // at once with the old token values.
                                                                boolean loginSent = false;
                                                                if (!TextUtils.isEmpty(result.getData())) {
                                                                    JSONObject jsonObject = new JSONObject(result.getData());
                                                                    // When s is false or the data is empty, no login is
                                                                    // sent and the queue is replayed below with the old
                                                                    // tokens, so each queued handler hears the server's
                                                                    // new reply.
                                                                    if (jsonObject.getBoolean("s")) {
                                                                        final String token = jsonObject.optString("d");
                                                                        SharedPreferenceManager.getInstance().putToken(token);
                                                                        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication
                                                                                .getAppContext());
                                                                        // Same name fallback as the GET path: mobile, then
                                                                        // nickname, then email.
                                                                        String mobile = userEntity.getMobile();
                                                                        if (TextUtils.isEmpty(mobile)) {
                                                                            mobile = userEntity.getNickName();
                                                                        }
                                                                        if (TextUtils.isEmpty(mobile)) {
                                                                            mobile = userEntity.getEmail();
                                                                        }
                                                                        LoginManager.getInstance().setOnLoginListener(new LoginManager
                                                                                .LoginListener() {
                                                                            @Override
                                                                            public void onLogin(String loginResult) {
                                                                                // On "true" the params of the request that started
                                                                                // the refresh, the same object held in httpEntities,
                                                                                // get the token here, and reConnectPost then writes
                                                                                // it into every queued entry before resending.
                                                                                if (TextUtils.equals("true", loginResult)) {
                                                                                    LocalKeeperNew.readUserInfo(CustomApplication
                                                                                            .getAppContext());
                                                                                    params.remove("k");
                                                                                    params.add("k", token);
                                                                                    if (params.has("kc")) {
                                                                                        params.remove("kc");
                                                                                        params.add("kc", token);
                                                                                    }
                                                                                    if (params.has("km")) {
                                                                                        params.remove("km");
                                                                                        params.add("km", token);
                                                                                    }
                                                                                    // The listener is cleared only after the replay has
                                                                                    // been enqueued, and only in this branch.
                                                                                    reConnectPost(token);
                                                                                    LoginManager.getInstance().setOnLoginListener(null);
                                                                                } else if (TextUtils.equals("-1", loginResult) || TextUtils.equals
                                                                                        ("-2", loginResult)) {
                                                                                    // "-1" and "-2" log the user out and fail every
                                                                                    // queued request with E00003 and an
                                                                                    // account-or-password message; the queue is then
                                                                                    // emptied so the next expired reply can start a new
                                                                                    // refresh.
                                                                                    LoginManager.getInstance().loginOut();
                                                                                    Result result = new Result();
                                                                                    result.setCode("E00003");
                                                                                    result.setMsg("账号或密码错误");
                                                                                    for (HttpEntity queued : httpEntities) {
                                                                                        queued.handler.onError(result);
                                                                                    }
                                                                                    httpEntities.clear();
                                                                                } else {
                                                                                    // Any other login result also fails the whole queue
                                                                                    // with E00003, but with the busy-server text, and
                                                                                    // loginOut is not called.
                                                                                    final Result result = new Result();
                                                                                    result.setCode("E00003");
                                                                                    result.setMsg("服务器繁忙，请您稍后再试");
                                                                                    for (HttpEntity queued : httpEntities) {
                                                                                        queued.handler.onError(result);
                                                                                    }
                                                                                    httpEntities.clear();
                                                                                }
                                                                            }
                                                                        });
                                                                        // Once Login or thirdLogin has been called the queue
                                                                        // is left for the listener to settle, not replayed
                                                                        // here.
                                                                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(userEntity.getPassword())) {
                                                                            LoginManager.getInstance().Login(mobile, userEntity.getPassword(), null);
                                                                            loginSent = true;
                                                                        } else {
                                                                            // A stored password with no usable name falls
                                                                            // through both branches, so loginSent stays false
                                                                            // and the queue is replayed below with the old
                                                                            // values.
                                                                            if (TextUtils.isEmpty(userEntity.getPassword())) {
                                                                                Map<String, String> postParams = new HashMap<String, String>();
                                                                                String type = null;
                                                                                if (!TextUtils.isEmpty(userEntity.getThirdqqId())) {
                                                                                    postParams.put("thirdQQId", userEntity.getThirdqqId());
                                                                                    type = "QQ";
                                                                                } else if (!TextUtils.isEmpty(userEntity.getThirdsinaId())) {
                                                                                    postParams.put("thirdSinaId", userEntity.getThirdsinaId());
                                                                                    type = "WEIBO";
                                                                                } else if (!TextUtils.isEmpty(userEntity.getThirdwxId())) {
                                                                                    postParams.put("thirdWXId", userEntity.getThirdwxId());
                                                                                    type = "WX";
                                                                                } else {
                                                                                    // With no password and no third-party id the queue
                                                                                    // is replayed at once with the old token values.
                                                                                    reConnectPost("");
                                                                                    return;
                                                                                }
                                                                                postParams.put("type", type);
                                                                                if (!TextUtils.isEmpty(type)) {
                                                                                    LoginManager.getInstance().thirdLogin(postParams);
                                                                                    loginSent = true;
                                                                                }

                                                                            }
                                                                        }

                                                                    }
                                                                }
                                                                isGetToken = false;
                                                                // Covers each path where no login was sent: empty
                                                                // data, s false, or a password without a name.
                                                                if (!loginSent) {
                                                                    reConnectPost("");
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Result<String> result) {
                                                                // A failed token check replays the queue unchanged,
                                                                // so each queued request gets whatever the server
                                                                // now answers rather than staying queued.
                                                                isGetToken = false;
                                                                reConnectPost("");
                                                            }
                                                        });
                                                        return;
                                                    }
                                                } else {
                                                    // 本次请求需要重新请求
                                                    httpEntities.add(entity);
                                                    return;
                                                }

                                            }
                                        }
                                    }
                                    // Reached for ordinary replies and for expired replies once
                                    // the 300-refresh cap is reached; the POST cache key is the
                                    // bare URL, without the form fields.
                                    try {
                                        resultParse.parse(result, finalResponseBody);
                                        new CacheUtil().saveData(url, finalResponseBody);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        errMsg(result, e);
                                    }
                                } catch (Exception e) {
                                    // Same recovery as okHttpGet: a body that failed the envelope
                                    // read still gets one parse attempt before E00002.
                                    try {
                                        e.printStackTrace();
                                        resultParse.parse(result, finalResponseBody);
                                        new CacheUtil().saveData(url, finalResponseBody);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        errMsg(result, e2);
                                    }

                                }
                                // As in okHttpGet, "0000" selects onSuccess and any other code
                                // onError.
                                if (result.getCode().equals("0000")) {
                                    try {
                                        handler.onSuccess(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        handler.onError(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        // 2xx statuses other than 200 get the busy-server text and the status as
                        // the code, and an exception from the handler is printed.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Result result = new Result();
                                result.setCode("" + response.code());
                                result.setMsg("服务器繁忙，请您稍后再试");
                                try {
                                    handler.onError(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Non-2xx replies carry the status number and the reason text.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Result result = new Result();
                                result.setCode("" + response.code());
                                result.setMsg(response.message());
                                handler.onError(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Marks a result as a local parsing failure: code E00002, the busy-server text, and the
     * exception kept on the result so a handler can inspect it. Callers then route it to onError,
     * since E00002 is not "0000".
     */
    public static void errMsg(Result result, Exception e) {
        result.setCode("E00002");
        result.setMsg("服务器繁忙，请您稍后再试");
        result.setException(e);
    }

    private static boolean isGetToken;

    /**
     * Replays every queued request with reloginAndRetry set to false, so a replay cannot queue itself again. An
     * empty token keeps the existing k, kc and km values. httpPost only enqueues the call, so
     * httpEntities is not changed while this loop walks it, and the list is cleared only after
     * every entry has been resent.
     */
    public static void reConnectPost(String token) {
        // With three queued POSTs and token "t", for example, each entry's k becomes "t", kc and
        // km change only where already present, and three new calls are enqueued.
        for (HttpEntity entity : httpEntities) {
            if (!TextUtils.isEmpty(token)) {
                entity.params.remove("k");
                entity.params.put("k", token);
                if (entity.params.has("kc")) {
                    entity.params.remove("kc");
                    entity.params.put("kc", token);
                }
                if (entity.params.has("km")) {
                    entity.params.remove("km");
                    entity.params.put("km", token);
                }
            }
            // Each replay rebuilds its body from params and gets a fresh OkHttp call.
            httpPost(entity.url, entity.params, entity.handler, entity.resultParse, false);
        }
        // An empty queue is what tells okHttpPost that no refresh is running, so the next expired
        // reply starts one.
        httpEntities.clear();
    }

    /**
     * The POST refresh queue: the first entry is the request that started the refresh, and later
     * entries are expired POSTs that arrived while it ran. Its emptiness is the test okHttpPost
     * uses to decide whether to start a refresh or join one.
     */
    private static ArrayList<HttpEntity> httpEntities = new ArrayList<HttpEntity>();

    /**
     * Everything needed to reissue a queued POST. flag keeps the original reloginAndRetry, but a replay always
     * sends false.
     */
    public static class HttpEntity {
        public String url;
        public boolean flag;
        /**
         * The caller's own RequestParams object, not a copy, so token replacement changes what the
         * caller holds.
         */
        public RequestParams params;
        public UIHandler handler;
        public ResultParse resultParse;
    }

    /**
     * The wrappers below differ only in the parser they pass; each sends with reloginAndRetry
     * true, so an expired session starts a refresh.
     */
    public static void pageDataRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new PageDataResultParse<Object>(dataClass), true);
    }

    public static void orderPageDataRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new OrderPageDataResultParse<Object>(dataClass), true);
    }

    public static void pageDataWealthRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new PageDataWealthRequest<Object>(dataClass), true);
    }

    public static void orderConfirmRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new OrderConfirmResultParse<Object>(dataClass), true);
    }

    public static void listDataRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new ListParser<Object>(dataClass), true);
    }

    public static void newsListDataRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new NewsListParser<>(dataClass), true);
    }

    public static void listResultRequestComment(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new ListResultParserComment(dataClass), true);
    }

    public static void listDataRequest2(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new ListParser2<Object>(dataClass), true);
    }

    public static void entityRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new EntityResultParse<Object>(dataClass), true);
    }

    public static void classRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new ClassResultParse<Object>(dataClass), true);
    }

    public static void CoinpageDataRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new CoinPageDataResultParse<Object>(dataClass), true);
    }


    public static void stringRequestPost(String url, UIHandler handler, RequestParams params) {
        httpPost(url, params, handler, new StringParse(), true);
    }

    public static void listResultRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new ListResultParser(dataClass), true);
    }

    /**
     * Reads the reply with StringJsonResultParser, where stringRequestPost uses StringParse.
     */
    public static void stringResultRequest(String url, UIHandler handler, RequestParams params) {
        httpPost(url, params, handler, new StringJsonResultParser(), true);
    }

    public static void OrderResultParser(String url, UIHandler handler, RequestParams params) {
        httpPost(url, params, handler, new OrderResultParser(), true);
    }

    public static void consultRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpPost(url, params, handler, new ConsultListParser<Object>(dataClass), true);
    }

    public static void pageLiveUserListRequest(String url, UIHandler resultHandler, RequestParams params, Class itemClass) {
        httpPost(url, params, resultHandler, new AliLiveUserResultParse<>(itemClass), true);
    }

    //get
    public static void stringRequestGet(String url, UIHandler handler, RequestParams params) {
        // stringRequestGet and getStringRequest send the same GET with the same parser.
        httpGet(url, params, handler, new StringParse(), true);
    }

    public static void getStringRequest(String url, UIHandler handler, RequestParams params) {
        httpGet(url, params, handler, new StringParse(), true);
    }

    public static void listDataRequest_get(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpGet(url, params, handler, new ListParser<Object>(dataClass), true);
    }

    /**
     * Same call as listDataRequest_get: a GET read with ListParser.
     */
    public static void areaListDataRequest(String url, UIHandler handler, RequestParams params, Class dataClass) {
        httpGet(url, params, handler, new ListParser<Object>(dataClass), true);
    }

    /**
     * @param url      地址
     * @param params   参数
     * @param key      上传文件夹分组 一般在文件名称前面加上自定义key
     * @param files    上传文件
     * @param dataClas 数据data解析对象
     */
    public static void upLoadFiles(String url, Map<String, String> params, String key, List<String> files, Class dataClas, UIHandler handler) {
        // Puts the single key and its file paths into a one-entry map and hands it to the map
        // overload.
        Map<String, List<String>> innerFileMap = new HashMap<String, List<String>>();
        innerFileMap.put(key, files);
        upLoadFiles(url, params, innerFileMap, dataClas, handler);
    }


    /**
     * @param url      地址
     * @param params   参数
     * @param innerMap 上传文件集合 key为上传文件夹分组 一般在文件名称前面加上自定义key
     * @param dataClas 数据data解析对象
     */
    public static void upLoadFiles(String url, Map params, Map<String, ?> innerMap, final Class dataClas, final UIHandler handler) {
        // This upload keeps the original file names, has no session refresh and reads the s, m, c
        // and d fields of the reply itself. A null params leaves the builder without a body, so
        // the request goes out as a GET and innerMap is not sent.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // 统计参数日志
        String logText = "";
        if (params != null) {
            // No type is set on this builder, so OkHttp uses its default multipart/mixed; a
            // request with no fields and no files makes build() throw IllegalStateException.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            final MediaType MEDIA_TYPE_FORM_DATA = MediaType.parse("multipart/form-data; charset=utf-8");
            for (Object object : params.keySet()) {
                Object value = params.get(object);
                // Keys are cast to String, so a non-String key throws ClassCastException; values
                // are sent as toString text, and a null value throws NullPointerException.
                multipartBuilder.addFormDataPart((String) object, value.toString());
                logText += "&" + object.toString() + "=" + value.toString();
            }

            if (innerMap != null) {
                for (String key : innerMap.keySet()) {
                    // Each value must be a List of path strings: anything but a List fails on this
                    // cast, and a non-String element fails when it is read.
                    List<String> list = (List<String>) innerMap.get(key);
                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(list.get(i));
                        try {
                            // Each path is sent under the group key with its own file name,
                            // URL-encoded, so "my file.png" goes out as "my+file.png".
                            multipartBuilder.addFormDataPart(key, URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create
                                    (MEDIA_TYPE_FORM_DATA, new File(list.get(i))));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            builder.post(multipartBuilder.build());
        }
        // One Result serves every callback of this call; OkHttp runs only one of onFailure and
        // onResponse for a given call.
        final Result result = new Result();
        Request request = builder.build();
        HttpClientManager.getInstance(CustomApplication.getInstance()).getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler == null) {
                    return;
                }
                // Network failures report E00001 with a weak-network message.
                mainHandler.post(() -> {
                    result.setMsg("网络不给力，请您稍后再试");
                    result.setCode("E00001");
                    handler.onError(result);
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The raw body is read before posting; it must be a JSON object, or the parse
                    // below fails and the handler gets E00005.
                    final String responseBody = response.body().string();
                    mainHandler.post(() -> {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // Success is decided by s alone, not by c: a reply with s true and c
                            // 500 still reaches onSuccess, with code "500".
                            boolean s = jsonObject.optBoolean("s");
                            String m = jsonObject.optString("m");
                            // optInt gives 0 when c is absent or not a number, so such replies
                            // carry code "0".
                            int c = jsonObject.optInt("c");
                            // optString never returns null: an absent d becomes "". The data is
                            // passed on as text unless a class other than String is given.
                            String d = jsonObject.optString("d");
                            result.setMsg(m);
                            result.setCode("" + c);
                            if (s) {
                                if (d != null) {
                                    // A null or String class, or an empty d, keeps d as text; any
                                    // other class is filled from the d text by GsonUtil.
                                    if (dataClas == null || dataClas == String.class || TextUtils.isEmpty(d)) {
                                        result.setData(d);
                                    } else {
                                        result.setData(GsonUtil.fromJson(d, dataClas));
                                    }
                                }
                                handler.onSuccess(result);
                            } else {
                                // A failure reply without m gets the server-error text instead of
                                // an empty message.
                                if (TextUtils.isEmpty(m)) {
                                    result.setMsg("服务器错误");
                                }
                                handler.onError(result);
                            }

                        } catch (Exception e) {
                            // Any exception in this block, including one thrown by
                            // handler.onSuccess, becomes E00005; if onSuccess threw, the handler
                            // then also gets onError for the same call.
                            result.setCode("E00005");
                            result.setMsg("数据异常");
                            handler.onError(result);
                            e.printStackTrace();
                        }
                    });
                } else {
                    // Non-2xx statuses report E00005 rather than the status number.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.setCode("E00005");
                            result.setMsg("网络不给力，请您稍后再试");
                            handler.onError(result);
                        }
                    });
                }

            }
        });

    }


    /**
     * @param url      地址
     * @param params   参数
     * @param keyInner 上传文件夹分组 一般在文件名称前面加上自定义key
     * @param files    上传文件
     * @param dataClas 数据data解析对象
     */
    public static void upLoadFilesResultHtml(String url, Map<String, String> params, String keyInner, List<String> files, final Class dataClas,
                                             final UIHandler handler) {
        // Sends fields and files like upLoadFiles but passes the raw body through as HTML text
        // with no envelope parsing. Only String values are accepted, and a null params again means
        // no body and a GET.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // 统计参数日志
        String logText = "";
        if (params != null) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            final MediaType MEDIA_TYPE_FORM_DATA = MediaType.parse("multipart/form-data; charset=utf-8");
            for (Object object : params.keySet()) {
                String value = params.get(object);
                multipartBuilder.addFormDataPart((String) object, value);
                logText += "&" + object.toString() + "=" + value;
            }
            // Every file goes under the single keyInner name; a null list sends fields only, and
            // with no fields either, build() throws IllegalStateException.
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    File file = new File(files.get(i));
                    try {
                        multipartBuilder.addFormDataPart(keyInner, URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create
                                (MEDIA_TYPE_FORM_DATA, new File(files.get(i)))); //多文件上传
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            builder.post(multipartBuilder.build());
        }
        // Typed with String data because both the HTML body and the error snippet are stored as
        // text.
        final Result<String> result = new Result();
        Request request = builder.build();
        HttpClientManager.getInstance(CustomApplication.getInstance()).getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler == null) {
                    return;
                }
                // Failures put the same message into data, wrapped in a span element, as well as
                // into msg.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.setMsg("网络不给力，请您稍后再试");
                        result.setData("<span>网络不给力，请您稍后再试</span>");
                        result.setCode("E00001");
                        handler.onError(result);
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    final String html = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A success sets data and message but no code, so the code stays
                            // whatever a new Result starts with.
                            result.setData(html);
                            result.setMsg("成功");
                            try {
                                handler.onSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Non-2xx statuses are reported like a network failure, with E00001 and the
                    // span-wrapped text.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.setMsg("网络不给力，请您稍后再试");
                            result.setData("<span>网络不给力，请您稍后再试</span>");
                            result.setCode("E00001");
                            handler.onError(result);
                        }
                    });
                }

            }
        });

    }

    /**
     * Turns a map into OkHttp headers; a null value is sent as an empty string and any other value
     * as its text.
     */
    private static void addOkHttpHeadlers(Request.Builder requestBuilder, Map<String, Object> headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, Object> objectEntry : headers.entrySet()) {
            String strValue = "";
            if (objectEntry.getValue() != null) {
                strValue = "" + objectEntry.getValue();
            }
            builder.add(objectEntry.getKey(), strValue);
        }
        // headers() replaces every header already on the builder rather than adding to them.
        requestBuilder.headers(builder.build());
    }

}
