/*
 * Sends POST and GET requests through one shared asynchronous HTTP client, hands the response text
 * to a pluggable ResultParse, and reports the result to a UIHandler as success (code "0000") or
 * error. When a response carries one of two server codes ("600001" or "600000") and the caller
 * allowed a retry, the request is held back while a new token is fetched and the stored account
 * logs in again. POST requests wait in a shared static queue while this happens, and are all
 * resent once the login settles. GET requests are resent one at a time. All state is static and
 * shared by every caller in the process. The many small wrapper methods at the end only pick a
 * parser, choose POST or GET, and always allow the relogin retry.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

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
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.config.Config;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostUtil {
    private static final String TAG = "WelnotorRequest";
    /**
     * Created once on the first getAsyncHttpClient call and reused for every later request, so its
     * timeout and cookie store apply to all calls.
     */
    private static AsyncHttpClient asyncHttpClient;
    /**
     * Holds the store most recently attached by setCookie. It stays null until getAsyncHttpClient
     * has run at least once with cookies enabled.
     */
    private static CookieStore cookieStore;
    /**
     * POST requests waiting for a relogin to finish. While this list is non-empty, a relogin is
     * already under way, so any further expired POST is only appended. reConnectPost or a failed
     * login empties it.
     */
    private static ArrayList<HttpEntity> listPostU = new ArrayList<HttpEntity>();
    private static boolean isGetToken = false;
    /**
     * Counts relogin attempts started by POST and GET together. New attempts start only while it
     * is below 300, and nothing shown here ever lowers it.
     */
    private static int postIndex = 0;

    /**
     * Everything needed to resend a queued POST exactly as first called: target, the same params
     * object (which gets its token keys rewritten in place), the caller's handler and parser.
     */
    public static class HttpEntity {
        public String url;
        public RequestParams params;
        public UIHandler handler;
        public ResultParse resultParse;
        /**
         * Records the caller's retry flag. reConnectPost does not read it and always resends with
         * false.
         */
        public boolean flag;
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * clients.
     */
    public static synchronized AsyncHttpClient getAsyncHttpClient() {
        if (asyncHttpClient == null) {
            // The timeout is set only here, at creation. Later changes to HttpConfig.TIMEOUT_HTTP
            // do not reach an existing client.
            asyncHttpClient = new AsyncHttpClient();
            //设置连接超时
            asyncHttpClient.setTimeout(HttpConfig.TIMEOUT_HTTP);
        }
        // Runs on every call, not only at creation, so each request gets a freshly built
        // persistent store loaded from the application context, and cookieStore is replaced each
        // time.
        if (HttpConfig.ISOPENCOOKIE) {
            setCookie();
        }
        return asyncHttpClient;
    }

    /**
     * Http保存cookie
     */
    private static void setCookie() {
        // 将本地保存的cookie信息加入header中
        cookieStore = new PersistentCookieStore(MainApp.getContext());
        // Cookies saved in this store are sent with later requests, and cookies the server sets
        // are saved into it.
        asyncHttpClient.setCookieStore(cookieStore);

        // Logs every stored cookie name and value, only in develop builds.
        if (Config.ISDEVELOP) {
            LogUtil.log(TAG + "-cookie-start");
            for (Cookie cookie : cookieStore.getCookies()) {
                LogUtil.log(TAG + "--cookie-key:" + cookie.getName() + ",value:" + cookie.getValue());
            }
            LogUtil.log(TAG + "-cookie-end");
        }
    }

    /**
     * Clears only the store created most recently. Before any store exists, the null check makes
     * this a no-op.
     */
    public static void clearCookie() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * Post
     *
     * @param url         地址
     * @param params      参数
     * @param handler     回调
     * @param resultParse 解析类
     * @param reloginAndRetry token失效时是否重新登录并重试
     */
    public static void httpPost(final String url, final RequestParams params, final UIHandler handler,
            final ResultParse resultParse, final boolean reloginAndRetry) {
        // The query string is logged only in develop builds with params present. Otherwise only
        // the url is logged, which keeps parameter values out of release logs.
        if (params == null || !Config.ISDEVELOP) {
            Log.e(TAG, url);
        } else {
            Log.e(TAG, url + "?" + params.toString());
        }
        // The response handler below captures url, params, handler and resultParse, so a relogin
        // can rebuild and resend this exact call later.
        getAsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Result result = new Result();
                // Only HTTP 200 reaches the parser. Any other status that still lands in onSuccess
                // becomes an error whose code is the status number, for example "204".
                if (statusCode == HttpStatus.SC_OK) {
                        try {
                            // A decoding failure here throws an IOException, which the outer catch
                            // turns into an E00002 error result.
                            String responseText = new String(responseBody, "utf-8");
                            if (Config.ISDEVELOP) {
                                Log.e(url, "onSuccess statusCode = " + statusCode + " body = " + responseText);
                            }
                            String newUrl = "http://" + getRequestURI().toURL().getHost() + getRequestURI().toURL().getPath();
                            try {
                                // Only a body that starts with "{" after trimming is checked for
                                // the relogin codes. A JSON array or plain text goes straight to
                                // the parser.
                                responseText = responseText.trim();
                                if (responseText.startsWith("{")) {
                                    JSONObject obj = new JSONObject(responseText);
                                    // The check reads the top-level "c" string. A body such as
                                    // {"c":"600001"} enters the relogin path; {"c":"0000"} does
                                    // not.
                                    if (obj.has("c")) {
                                        String value = obj.getString("c");
                                        if (TextUtils.equals("600001", value) || TextUtils.equals("600000", value)) {
                                            // Resent requests pass false here, so a second expired
                                            // code on a resend falls through to normal parsing
                                            // instead of queuing again and looping.
                                            if (reloginAndRetry) {
                                                HttpEntity httpEntity = new HttpEntity();
                                                httpEntity.url = url;
                                                httpEntity.params = params;
                                                httpEntity.handler = handler;
                                                httpEntity.resultParse = resultParse;
                                                httpEntity.flag = reloginAndRetry;
                                                // A relogin started earlier is still pending, so
                                                // this request only joins the queue. Its handler
                                                // gets no callback now; it is answered when the
                                                // queue is resent or failed.
                                                if (!listPostU.isEmpty()) {
                                                    listPostU.add(httpEntity);
                                                    return;
                                                }

                                                // Once 300 attempts have been made, this check fails
                                                // and the expired response falls through to the
                                                // parser and the handler like any other response.
                                                if (postIndex < 300) {
                                                    listPostU.add(httpEntity);
                                                    postIndex++;
                                                    isGetToken = true;
                                                    // Asks the server for a new token first. This
                                                    // request is already in the queue, so whichever way
                                                    // the check ends, the queue is either resent or
                                                    // failed.
                                                    LoginDao.getCheck(null, new UIHandler<String>() {
                                                        @Override
                                                        public void onSuccess(Result<String> result) throws Exception {
                                                            boolean loginSent = false;
                                                            // An empty data string, or "s" being false, skips
                                                            // the login and reaches reConnectPost("") below,
                                                            // which resends the queue with its old parameters.
                                                            if (!TextUtils.isEmpty(result.getData())) {
                                                                JSONObject o = new JSONObject(result.getData());
                                                                boolean s = o.getBoolean("s");
                                                                if (s) {
                                                                    // The new token from "d" is saved at once, before
                                                                    // the login finishes, and is later written into each
                                                                    // queued request.
                                                                    final String token = o.getString("d");
                                                                    SharedPreferenceManager.getInstance().putToken(token);
                                                                    Log.e("postIndex", "postIndexPOST->" + postIndex);
                                                                    UserEntity entity = LocalKeeperNew.readUserInfo(
                                                                            CustomApplication.getAppContext());
                                                                    // The login name falls back from mobile to nick name
                                                                    // to email. The first one that is not empty is used.
                                                                    String mobile = entity.getMobile();
                                                                    if (TextUtils.isEmpty(mobile)) {
                                                                        mobile = entity.getNickName();
                                                                    }
                                                                    if (TextUtils.isEmpty(mobile)) {
                                                                        mobile = entity.getEmail();
                                                                    }
                                                                    // One listener is registered on the shared
                                                                    // LoginManager and handles the outcome of either the
                                                                    // password login or the third-party login started
                                                                    // below.
                                                                    LoginManager.getInstance().setOnLoginListener(
                                                                            new LoginManager.LoginListener() {
                                                                                @Override
                                                                                public void onLogin(String result) {
                                                                                    // The string "true" means the login worked. The
                                                                                    // token keys k, and kc and km only where they
                                                                                    // already exist, are replaced in the first request's
                                                                                    // params. reConnectPost then rewrites every queued
                                                                                    // request the same way and resends it.
                                                                                    if (TextUtils.equals("true", result)) {
                                                                                        LocalKeeperNew.readUserInfo(
                                                                                                CustomApplication.getAppContext());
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
                                                                                        // The listener is removed only after the resend, and
                                                                                        // only on this branch. A failed login leaves it
                                                                                        // registered.
                                                                                        reConnectPost(token);
                                                                                        LoginManager.getInstance().setOnLoginListener(null);
                                                                                    } else {
                                                                                        // The results "-1" and "-2" log the user out, and
                                                                                        // every queued handler receives E00003 with the
                                                                                        // wrong account or password message. Any other
                                                                                        // result gives E00003 with the busy message instead.
                                                                                        // Either way the queue is emptied.
                                                                                        if (TextUtils.equals("-1", result) || TextUtils.equals("-2", result)) {
                                                                                            LoginManager
                                                                                                    .getInstance()
                                                                                                    .loginOut();
                                                                                            Result r = new Result();
                                                                                            r.setCode("E00003");
                                                                                            r.setMsg("账号或密码错误");
                                                                                            for (HttpEntity queued : listPostU) {
                                                                                                queued.handler.onError(r);
                                                                                            }
                                                                                            listPostU.clear();
                                                                                            return;
                                                                                        }

                                                                                        // The same Result instance is passed to every queued
                                                                                        // handler, so a handler that changes it affects what
                                                                                        // the later handlers see.
                                                                                        Result r = new Result();
                                                                                        r.setCode("E00003");
                                                                                        r.setMsg("服务器繁忙，请您稍后再试");
                                                                                        for (HttpEntity queued : listPostU) {
                                                                                            queued.handler.onError(r);
                                                                                        }
                                                                                        listPostU.clear();
                                                                                    }
                                                                                }
                                                                            });
                                                                    // With both a login name and a password stored, a
                                                                    // password login starts. The return skips the resend
                                                                    // below, so the queue waits for the listener.
                                                                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(entity.getPassword())) {
                                                                        LoginManager.getInstance().Login(mobile, entity.getPassword(), null);
                                                                        return;
                                                                    } else {
                                                                        // With no password, a third-party login is tried
                                                                        // with the first id that is present, in the order
                                                                        // QQ, Sina, WeChat. The type is sent as "QQ",
                                                                        // "WEIBO" or "WX".
                                                                        if (TextUtils.isEmpty(entity.getPassword())) {
                                                                            Map<String, String> parmars = new HashMap<String, String>();
                                                                            String type = "";
                                                                            if (!TextUtils.isEmpty(entity.getThirdqqId())) {
                                                                                parmars.put("thirdQQId", entity.getThirdqqId());
                                                                                type = "QQ";
                                                                            }
                                                                            else if (!TextUtils.isEmpty(entity.getThirdsinaId())) {
                                                                                parmars.put("thirdSinaId", entity.getThirdsinaId());
                                                                                type = "WEIBO";
                                                                            }
                                                                            else if (!TextUtils.isEmpty(entity.getThirdwxId())) {
                                                                                parmars.put("thirdWXId", entity.getThirdwxId());
                                                                                type = "WX";
                                                                            } else {
                                                                                // With no third-party id either, no login is
                                                                                // possible, so the queued requests are resent at
                                                                                // once with their original parameters.
                                                                                reConnectPost("");
                                                                                return;
                                                                            }
                                                                            parmars.put("type", type);
                                                                            if (!TextUtils.isEmpty(type)) {
                                                                                LoginManager.
                                                                                        getInstance().
                                                                                        thirdLogin(parmars);
                                                                                loginSent = true;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // This point is reached when no password login was
                                                            // started: the check failed, the token was missing,
                                                            // or a name was missing while a password existed. A
                                                            // third-party login in flight leaves the queue to
                                                            // the listener.
                                                            isGetToken = false;
                                                            if (!loginSent) {
                                                                reConnectPost("");
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Result<String> result) {
                                                            // If the token check itself fails, the queued
                                                            // requests are resent unchanged rather than left
                                                            // waiting.
                                                            isGetToken = false;
                                                            reConnectPost("");
                                                        }
                                                    });
                                                    // This return skips parsing and the handler
                                                    // callback, so the caller hears about this request
                                                    // only once it is resent or failed.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Errors while scanning for the relogin codes are only printed.
                                // The same text is still passed to the parser below.
                                e.printStackTrace();
                            }
                            // Both parse and parse1 fill the same Result, in that order. Whatever
                            // code they leave decides between onSuccess and onError below.
                            resultParse.parse(result, responseText);
                            resultParse.parse1(result, responseText);

                            // The raw response text is cached under the request url. This happens
                            // only after both parse calls return without throwing.
                            CacheUtil cacheUtil = new CacheUtil();
                            cacheUtil.saveData(url, responseText);
                        } catch (JSONException e) {
                            // Any exception from decoding, the request URI or parsing becomes
                            // E00002 through errMsg, which also keeps the exception on the result.
                            errMsg(result, e);
                            e.printStackTrace();
                        } catch (IOException e) {
                            errMsg(result, e);
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            errMsg(result, e);
                        }
                } else {
                    // A status other than 200 gets the status number as its code and the busy
                    // message as its text.
                    result.setCode(statusCode + "");
                    result.setMsg("服务器繁忙，请您稍后再试");
                }

                // Only the exact code "0000" counts as success. Any other code, including the
                // E0000x codes set in this method, goes to onError.
                if (result.getCode().equals("0000")) {
                    // 成功
                    try {
                        // Exceptions thrown by the caller's onSuccess are caught and printed, so
                        // they never turn into an onError call.
                        handler.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 返回错误码
                    handler.onError(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                // Transport failures are reported straight to the handler. They never enter the
                // relogin path.
                Result result = new Result();

                result.setMsg("服务器繁忙，请您稍后再试");

                // 捕获到异常
                if (error instanceof IOException) {
                    // An IOException gives E00001. A throwable that is neither kind leaves the
                    // code as a new Result has it.
                    result.setCode("E00001");
                }

                // 捕获到异常
                if (error instanceof HttpResponseException) {
                    // HttpResponseException is an IOException subclass, so this check runs after
                    // E00001 was set and replaces it with the HTTP status, for example "500".
                    result.setCode(((HttpResponseException) error).getStatusCode() + "");
                }

                // 返回错误码
                handler.onError(result);
                // The error body is logged only after the handler has been told, and only when the
                // server sent one.
                if (responseBody != null) {
                    try {
                        Log.e("HttpPostUtil", "err = " + new String(responseBody, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Get
     *
     * @param reloginAndRetry token失效时是否重新登录并重试
     */
    public static void httpGet(final String url, final RequestParams params, final UIHandler handler, final ResultParse resultParse, final boolean reloginAndRetry) {
        // The logging follows the same rule as httpPost: parameters appear only in develop builds.
        if (params == null || !Config.ISDEVELOP) {
            Log.e(TAG, url);
        } else {
            Log.e(TAG, url + "?" + params.toString());
        }

        // GET shares the same client and cookie store as POST, but its relogin handling uses no
        // queue.
        getAsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Result result = new Result();
                if (statusCode == HttpStatus.SC_OK) {
                    String responseText;
                    try {
                        responseText = new String(responseBody, "utf-8");
                            if (Config.ISDEVELOP) {
                                Log.i(TAG, "onSuccess statusCode = " + statusCode + " body = " + responseText);
                            }
                            String newUrl = "http://" + getRequestURI().toURL().getHost() + getRequestURI().toURL().getPath();
                            try {
                                responseText = responseText.trim();
                                if (responseText.startsWith("{")) {
                                    JSONObject obj = new JSONObject(responseText);
                                    if (obj.has("c")) {
                                        String value = obj.getString("c");
                                        if (TextUtils.equals("600001", value) || TextUtils.equals("600000", value)) {
                                            if (reloginAndRetry) {
                                                // An expired GET is not held back. It shares the
                                                // 300-attempt counter with POST, and the code
                                                // continues to the parser and the handler below, so
                                                // the caller also gets this response's result now.
                                                if (postIndex < 300) {
                                                    postIndex++;
                                                    // Unlike POST, a failed or empty token check does
                                                    // nothing here, and the request is not resent.
                                                    LoginDao.getCheck(null, new UIHandler<String>() {
                                                        @Override
                                                        public void onSuccess(Result<String> result) throws Exception {
                                                            if (!TextUtils.isEmpty(result.getData())) {
                                                                JSONObject o = new JSONObject(result.getData());
                                                                boolean s = o.getBoolean("s");
                                                                if (s) {
                                                                    final String token = o.getString("d");
                                                                    SharedPreferenceManager.getInstance().putToken(token);
                                                                    Log.e("postIndex", "postIndexGET->" + postIndex);
                                                                    UserEntity entity = LocalKeeperNew.readUserInfo(
                                                                            CustomApplication.getAppContext());
                                                                    String mobile = entity.getMobile();
                                                                    if (TextUtils.isEmpty(mobile)) {
                                                                        mobile = entity.getNickName();
                                                                    }
                                                                    if (TextUtils.isEmpty(mobile)) {
                                                                        mobile = entity.getEmail();
                                                                    }
                                                                    LoginManager.getInstance().setOnLoginListener(
                                                                            new LoginManager.LoginListener() {
                                                                                @Override
                                                                                public void onLogin(String result) {
                                                                                    // On "true", the token keys are rewritten in this
                                                                                    // request's own params, and the GET is sent once
                                                                                    // more with retry off so a second expired code
                                                                                    // cannot loop.
                                                                                    if (TextUtils.equals("true", result)) {
                                                                                        LocalKeeperNew.readUserInfo(
                                                                                                CustomApplication.getAppContext());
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
                                                                                        // The resend calls the same handler again, so a
                                                                                        // caller can receive both the earlier result and the
                                                                                        // result of the resend.
                                                                                        httpGet(url, params, handler, resultParse, false);
                                                                                        LoginManager.getInstance().setOnLoginListener(null);
                                                                                    } else {
                                                                                        // Only "-1" logs out and opens the login screen.
                                                                                        // Other failures leave the listener registered and
                                                                                        // do nothing more.
                                                                                        if (TextUtils.equals("-1", result)) {
                                                                                            LoginManager.getInstance().loginOut();

                                                                                            Intent i = new Intent(CustomApplication.
                                                                                                    getAppContext(), LoginActivity.class);
                                                                                            // The flag is required because the activity is
                                                                                            // started from the application context rather than
                                                                                            // from an activity.
                                                                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                            CustomApplication.
                                                                                                    getAppContext().
                                                                                                    startActivity(i);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            });
                                                                    // There is no return after this login call, but
                                                                    // nothing follows it in this callback, so the
                                                                    // outcome is handled only by the listener.
                                                                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(entity.getPassword())) {
                                                                        LoginManager.getInstance().Login(mobile, entity.getPassword(), null);
                                                                    } else {
                                                                        if (TextUtils.isEmpty(entity.getPassword())) {
                                                                            Map<String, String> parmars = new HashMap<String, String>();
                                                                            String type = "";
                                                                            if (!TextUtils.isEmpty(entity.getThirdqqId())) {
                                                                                parmars.put("thirdQQId", entity.getThirdqqId());
                                                                                type = "QQ";
                                                                            }
                                                                            else if (!TextUtils.isEmpty(entity.getThirdsinaId())) {
                                                                                parmars.put("thirdSinaId", entity.getThirdsinaId());
                                                                                type = "WEIBO";
                                                                            }
                                                                            else if (!TextUtils.isEmpty(entity.getThirdwxId())) {
                                                                                parmars.put("thirdWXId", entity.getThirdwxId());
                                                                                type = "WX";
                                                                            } else {
                                                                                // With no password and no third-party id, no login
                                                                                // is tried and the GET is not resent.
                                                                                return;
                                                                            }
                                                                            parmars.put("type", type);
                                                                            if (!TextUtils.isEmpty(type)) {
                                                                                LoginManager.
                                                                                        getInstance().
                                                                                        thirdLogin(parmars);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // A failed token check is ignored for GET, and the
                                                        // result already delivered stands.
                                                        @Override
                                                        public void onError(Result<String> result) {
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only parse is called for GET, not parse1, unlike the POST path.
                            resultParse.parse(result, responseText);

                            CacheUtil cacheUtil = new CacheUtil();
                            cacheUtil.saveData(url, responseText);
                    } catch (JSONException e) {
                        errMsg(result, e);
                        e.printStackTrace();
                    } catch (IOException e) {
                        errMsg(result, e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Unlike the POST path, this general catch does not print the stack trace.
                        // It only records E00002.
                        errMsg(result, e);
                    }
                } else {
                    // A status other than 200 on GET uses the network error message rather than
                    // the busy message used by POST.
                    result.setCode(statusCode + "");
                    result.setMsg("网络异常，请您稍后再试。");
                }

                // The same dispatch as POST: only "0000" calls onSuccess, and exceptions from
                // onSuccess are swallowed.
                if (result.getCode().equals("0000")) {
                    // 成功
                    try {
                        handler.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 返回错误码
                    handler.onError(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // GET failures get the same codes as POST: E00001 for an IOException, replaced by
                // the HTTP status for an HttpResponseException. The error body is not logged here.
                Result result = new Result();

                result.setMsg("服务器繁忙，请您稍后再试");
                // 捕获到异常
                if (error instanceof IOException) {
                    result.setCode("E00001");
                }
                // 捕获到异常
                if (error instanceof HttpResponseException) {
                    result.setCode(((HttpResponseException) error).getStatusCode() + "");
                }
                // 返回错误码
                handler.onError(result);
            }
        });
    }

    /**
     * Shared by both methods to mark a local failure. The code is always E00002 with the busy
     * message, and the cause is kept on the result.
     */
    public static void errMsg(Result result, Exception e) {
        result.setCode("E00002");
        result.setMsg("服务器繁忙，请您稍后再试");
        result.setException(e);
    }

    /**
     * Resends every queued POST and then empties the queue. An empty token resends with the
     * parameters unchanged.
     */
    public static void reConnectPost(final String token) {
        for (HttpEntity httpEntity : listPostU) {
            // The key k is always replaced, even if absent before, while kc and km are replaced
            // only when already present. For example, params {k:old, kc:old} become {k:new,
            // kc:new}.
            if (!TextUtils.isEmpty(token)) {
                httpEntity.params.remove("k");
                httpEntity.params.add("k", token);

                if (httpEntity.params.has("kc")) {
                    httpEntity.params.remove("kc");
                    httpEntity.params.add("kc", token);
                }

                if (httpEntity.params.has("km")) {
                    httpEntity.params.remove("km");
                    httpEntity.params.add("km", token);
                }
            }
            // The resend passes false, so httpPost never appends to the queue during this loop.
            // Each resend answers its original handler directly.
            HttpPostUtil.httpPost(httpEntity.url, httpEntity.params, httpEntity.handler, httpEntity.resultParse, false);
        }
        // Cleared after the loop rather than inside it, which avoids changing the list while it is
        // being iterated.
        listPostU.clear();
    }

    /**
     * 分页请求结果列表
     */
    public static void pageDataRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Paged list results. Like every wrapper below, this one turns the relogin retry on.
        httpPost(url, params, handler, new PageDataResultParse(clazz), true);
    }
    /**
     * 订单分页请求结果列表
     */
    public static void orderPageDataRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Paged order lists, sent by POST with the order page parser.
        httpPost(url, params, handler, new OrderPageDataResultParse(clazz), true);
    }

    /**
     * 收益列表
     */
    public static void pageDataWealthRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Paged earnings lists, sent by POST with the PageDataWealthRequest parser.
        httpPost(url, params, handler, new PageDataWealthRequest(clazz), true);
    }

    /**
     * 确定订单界面的数据
     */
    public static void orderConfirmRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Data for the order confirmation screen, parsed into the given class.
        httpPost(url, params, handler, new OrderConfirmResultParse(clazz), true);
    }

    /**
     * 列表请求结果
     */
    public static void listDataRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // A list parsed into items of the given class, sent by POST.
        httpPost(url, params, handler, new ListParser(clazz), true);
    }

    /**
     * get 列表请求结果
     */
    public static void listDataRequest_get(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // The same list parsing as listDataRequest, sent by GET, so it follows the GET relogin
        // behavior without a queue.
        httpGet(url, params, handler, new ListParser(clazz), true);
    }

    /**
     * Identical to listDataRequest_get: a GET request with a ListParser for the given class.
     */
    public static void areaListDataRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        httpGet(url, params, handler, new ListParser(clazz), true);
    }

    /**
     * 新闻列表的请求结果
     */
    public static void newsListDataRequest(String url, UIHandler handler, RequestParams params, final Class clazz) {
        // News lists, sent by POST with the news list parser.
        httpPost(url, params, handler, new NewsListParser(clazz), true);
    }

    /**
     * 带评论数的列表数据
     */
    public static void listResultRequestComment(String url, UIHandler handler, RequestParams params, final Class clazz) {
        // Lists whose items carry comment counts, sent by POST with ListResultParserComment.
        httpPost(url, params, handler, new ListResultParserComment(clazz), true);
    }

    /**
     * 列表的请求结果
     */
    public static void listDataRequest2(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Lists handled by the second list parser, sent by POST.
        httpPost(url, params, handler, new ListParser2(clazz), true);
    }


    /**
     * 获取 String 数据
     */
    public static void getStringRequest(String url, final UIHandler handler, RequestParams params) {
        // A GET that parses the response as a plain string. It matches getstringRequest below.
        httpGet(url, params, handler, new StringParse(), true);
    }

    /**
     * 实体请求结果
     */
    public static void entityRequest(String url, final UIHandler handler, RequestParams params, final Class classz) {
        // A single entity parsed into the given class, sent by POST.
        httpPost(url, params, handler, new EntityResultParse(classz), true);
    }

    /**
     * 请求结果单个实体
     */
    public static void classRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // A single object parsed by ClassResultParse, sent by POST.
        httpPost(url, params, handler, new ClassResultParse(clazz), true);
    }

    /**
     * 网络请求米币的分页列表
     */
    public static void CoinpageDataRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Paged coin lists, sent by POST with the coin page parser.
        httpPost(url, params, handler, new CoinPageDataResultParse(clazz), true);
    }

    /**
     * 字符串请求结果
     */
    public static void stringRequest(String url, final UIHandler handler, RequestParams params) {
        // The POST form of the plain string request. GET callers use getStringRequest or
        // getstringRequest instead.
        httpPost(url, params, handler, new StringParse(), true);
    }

    public static void getstringRequest(String url, final UIHandler handler, RequestParams params) {
        // A GET with the plain string parser, the same call as getStringRequest.
        httpGet(url, params, handler, new StringParse(), true);
    }

    /**
     * 请求结果列表
     */
    public static void listResultRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // List results parsed by ListResultParser, sent by POST.
        httpPost(url, params, handler, new ListResultParser(clazz), true);
    }

    public static void stringResultRequest(String url, final UIHandler handler, RequestParams requestParams) {
        // Parses the response with StringJsonResultParser. It takes no class argument, unlike the
        // list and entity wrappers.
        httpPost(url, requestParams, handler, new StringJsonResultParser(), true);
    }

    public static void OrderResultParser(String url, final UIHandler handler, RequestParams requestParams) {
        // Sends a POST with the order result parser. Despite its name it is a request method, not
        // a parser.
        httpPost(url, requestParams, handler, new OrderResultParser(), true);
    }

    /**
     * 咨询
     */
    public static void consultRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Consultation lists, parsed into the given class by ConsultListParser.
        httpPost(url, params, handler, new ConsultListParser(clazz), true);
    }

    /**
     * 直播用户列表
     */
    public static void pageLiveUserListRequest(String url, final UIHandler handler, RequestParams params, final Class clazz) {
        // Live-stream user lists, parsed by AliLiveUserResultParse into the given class and sent
        // by POST.
        httpPost(url, params, handler, new AliLiveUserResultParse(clazz), true);
    }
}
