/*
 * Keeps one shared login session for the app: the signed-in user, their message settings and their
 * reminder flags, loaded from LocalKeeperNew storage when the instance is created. Each login
 * flavour posts its parameters through LoginDao and reads a JSON reply with keys s, m, c, token,
 * script, d and userData. On success it builds a UserEntity, writes it to storage and reads it
 * back into the cached field, then reports to the caller and starts follow-up requests for
 * reminders, message settings and the IM token. The remaining methods read or change the cached
 * user, check order and service status and broadcast a refresh, report online time on a timer, and
 * bind or unbind WeChat.
 */
package cn.welnotor.android.lawyer.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.xin.AccountMessageActivity;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.EventBusMessage;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.UserMessageSetting;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.TimerUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.utils.MD5;
import cn.welnotor.android.oneservice.im.utils.ImToken;
import cn.welnotor.android.oneservice.im.utils.MessageUtils;
import cn.welnotor.android.oneservice.im.utils.SharedPreferencesCon;

import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    /**
     * Created lazily by getInstance; releaseInstance sets it back to null, so the next getInstance
     * builds a new object and init reloads everything from storage.
     */
    private static LoginManager mInstance;
    /**
     * Static, so it keeps its value across releaseInstance; this class only stores it and hands it
     * back.
     */
    private static boolean isClearAliasAndTags = false;
    public static boolean isClearAliasAndTags() {
        return isClearAliasAndTags;
    }

    public static void setClearAliasAndTags(boolean clearAliasAndTags) {
        isClearAliasAndTags = clearAliasAndTags;
    }

    /**
     * Filled from SharedPreferenceManager at the start of Login and phoneLogin and sent as the "k"
     * parameter; inside the response callbacks a local variable of the same name holds the token
     * from the reply instead.
     */
    private String token;
    /**
     * Set by init and setMessageSetting only; getUserMessageSetting writes fetched settings to
     * storage without assigning this field.
     */
    private UserMessageSetting messageSetting = null;
    private UserEntity userEntity = null;
    /**
     * Read by Login and thirdLogin only; both copy it when they start, so changing it later
     * affects just the logins started after the change.
     */
    LoginListener lgonListener;
    /**
     * Consult reminder flags keyed "2" and "666" (see getZixunRemind); like messageSetting, this
     * field is loaded in init, and the fetch writes only to storage.
     */
    private Map<String, Boolean> map;
    private Map<String, Boolean> orderMap;

    public Map<String, Boolean> getOrderMap() {
        return orderMap;
    }

    public void setOrderMap(Map<String, Boolean> orderMap) {
        this.orderMap = orderMap;
    }

    public Map<String, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }

    public UserMessageSetting getMessageSetting() {
        return messageSetting;
    }

    public void setMessageSetting(UserMessageSetting setting) {
        messageSetting = setting;

    }

    /**
     * Reads storage again on every call and replaces the cached field. Values changed through the
     * setCurrent... methods below are lost here unless they were written back with setUser.
     */
    public UserEntity getUserEntity() {
        userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }


    /**
     * Private, so getInstance is the only way to get an instance. Field initialisers such as
     * isFestivalDuanWu run before init.
     */
    private LoginManager() {
        init();
    }

    private void init() {
        userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        messageSetting = LocalKeeperNew.readUserMessageSetting(CustomApplication.getAppContext());
        map = LocalKeeperNew.readNewZixunRemind(CustomApplication.getAppContext());
        orderMap = LocalKeeperNew.readNewOrderRemind(CustomApplication.getAppContext());

    }

    /**
     * Synchronized on the class, so two threads making the first call together still end up
     * sharing one instance.
     */
    public synchronized static LoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoginManager();
        }
        return mInstance;
    }

    public static void releaseInstance() {
        mInstance = null;
    }

    /**
     * phoneLogin and VerificationLogin never notify this listener; they report only to the handler
     * they are given.
     */
    public void setOnLoginListener(LoginListener lgonListener) {
        this.lgonListener = lgonListener;
    }

    // 登录
    public void Login(final String username, final String pwd,
                      final UIHandler<String> handlerLgin) {
        // 结果交给此刻设下的监听：登录途中另一个请求换上的监听只听它自己的登录
        final LoginListener lgonListener = this.lgonListener;
        // The stored token goes out as "k"; Login sends the password as a lower-case MD5 hex
        // string, never in plain text.
        token = SharedPreferenceManager.getInstance().getToken();
        Map<String, String> param = new HashMap<String, String>();
        param.put("account", username);
        param.put("password", MD5.encrypt(pwd).toLowerCase());
        param.put("k", token);
        LoginDao.LoginNew(param, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                if (lgonListener != null) {
                    lgonListener.onLogin("false");
                }
                if (handlerLgin != null) {
                    handlerLgin.onError(result);
                }
            }

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    // A reply that is not valid JSON throws JSONException and reaches the first
                    // catch, which reports "数据解析失败" as a failure.
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    String script = obj.optString("script");
                    String d = obj.optString("d");

                    if (s) {
                        String userData = obj.optString("userData");
                        // Any exception thrown while building the entity from userData falls into
                        // the generic catch below and is reported as a parse failure.
                        userEntity = GsonUtil.fromJson(userData,
                                UserEntity.class);
                        userEntity.setM(m);
                        userEntity.setC(c);
                        userEntity.setToken(token);
                        userEntity.setScript(script);
                        userEntity.setResult(d);
                        // The plain password given by the caller is kept on the entity, even
                        // though the request itself carried only its hash.
                        userEntity.setPassword(pwd);
                        userEntity.setLogin(true);
                        // Writing and then reading back makes the cached field hold exactly what
                        // storage holds, so getUserEntity and this field agree right after login.
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),
                                userEntity);
                        userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        result.setMsg("登录成功");
                        // The listener hears "true" before the handler's onSuccess. If either
                        // callback throws, the generic catch runs, reports "false" and onError
                        // after success was already reported, and the follow-up requests below are
                        // skipped.
                        if (lgonListener != null) {
                            lgonListener.onLogin("true");
                        }
                        if (handlerLgin != null) {
                            handlerLgin.onSuccess(result);
                        }
                        // The follow-ups use the id of the entity that was read back. They run in
                        // parallel, and their results go only to storage.
                        getZixunRemind(LoginManager.this.userEntity.getId());

                        getUserMessageSetting(LoginManager.this.userEntity.getId());

                        getOrderRemind(LoginManager.this.userEntity.getId());
                        // The IM connection starts only after a successful login.
                        ImToken.getImTokenConnet();
                    } else {
                        // d is parsed as JSON only when it contains "code". For example, d =
                        // {"code":-1,"userId":"7"} sets C1 to "-1" and userId to "7", and the
                        // listener then gets "-1" and, further down, "false".
                        if (!TextUtils.isEmpty(d) && d.contains("code")) {
                            JSONObject dJson = new JSONObject(d);
                            // optInt gives 0 when "code" is missing or not a number, so that case
                            // matches none of the three branches.
                            int code = dJson.optInt("code");
                            String userId = dJson.optString("userId");
                            // For -5 the listener gets no special call, only the "false" below;
                            // the handler can read C1 and userId from the result.
                            if (TextUtils.equals(code + "", "-5")) {
                                result.setC1("-5");
                                result.setUserId(userId);

                            }else if (TextUtils.equals(code + "", "-1")){
                                result.setC1("-1");
                                result.setUserId(userId);
                                if (lgonListener != null) {
                                    lgonListener.onLogin("-1");
                                }
                            } else if (TextUtils.equals(code + "", "-2")){
                                result.setC1("-2");
                                result.setUserId(userId);
                                if (lgonListener != null) {
                                    lgonListener.onLogin("-2");
                                }
                            }

                        }
                        // The server's m message is used when present; otherwise the fixed failure
                        // text is used.
                        if (TextUtils.isEmpty(m)) {
                            result.setMsg("登录失败");
                        } else {
                            result.setMsg(m);
                        }
                        // This runs for every failed reply, including -1 and -2, so in those cases
                        // the listener is called twice.
                        if (lgonListener != null) {
                            lgonListener.onLogin("false");
                        }

                        if (handlerLgin != null) {
                            handlerLgin.onError(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                    if (lgonListener != null) {
                        lgonListener.onLogin("false");
                    }
                    if (handlerLgin != null) {
                        handlerLgin.onError(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                    if (lgonListener != null) {
                        lgonListener.onLogin("false");
                    }
                    if (handlerLgin != null) {
                        handlerLgin.onError(result);
                    }
                }

            }
        });
    }

    public void setUser(UserEntity user) {
        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), user);
        userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
    }

    /**
     * Logs in with a mobile number and an SMS code. The code travels as noteVerifyCode and is then
     * saved as the entity's password on success.
     */
    public void phoneLogin(String username, final String pwd,
                           final UIHandler<String> phandlerLgin) {
        token = SharedPreferenceManager.getInstance().getToken();
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", username);
        param.put("noteVerifyCode", pwd);
        param.put("k", token);
        LoginDao.phoneLogin(param, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                phandlerLgin.onError(result);
            }

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    String script = obj.optString("script");
                    String d = obj.optString("d");
                    // Logs the whole Result, including the reply data, under the tag "aaaa".
                    Log.d("aaaa", "------Login-----" + result);
                    if (s) {
                        String userData = obj.optString("userData");
                        userEntity = GsonUtil.fromJson(userData,
                                UserEntity.class);
                        userEntity.setM(m);
                        userEntity.setC(c);
                        userEntity.setToken(token);
                        userEntity.setScript(script);
                        userEntity.setResult(d);
                        userEntity.setPassword(pwd);
                        userEntity.setLogin(true);
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),
                                userEntity);
                        userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        result.setMsg("登录成功");
                        // The handler hears of success before the follow-up requests start. An
                        // exception thrown by it reaches the catch, which calls onError as well.
                        phandlerLgin.onSuccess(result);
                        getZixunRemind(LoginManager.this.userEntity.getId());

                        getUserMessageSetting(LoginManager.this.userEntity.getId());

                        getOrderRemind(LoginManager.this.userEntity.getId());
                        ImToken.getImTokenConnet();
                    } else {

                        // Unlike Login, a failed reply is not checked for a code in d; only the
                        // message is passed on.
                        if (TextUtils.isEmpty(m)) {
                            result.setMsg("登录失败");
                        } else {
                            result.setMsg(m);
                        }
                        phandlerLgin.onError(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                    phandlerLgin.onError(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                    phandlerLgin.onError(result);
                }

            }
        });
    }

    /**
     * Sends the password exactly as given, without hashing, together with an image captcha. The
     * caller's verificationKey is used as "k" instead of the stored token, and the token field is
     * left untouched.
     */
    public void VerificationLogin(String username, final String pwd,
                                  String imgVerifyCode, String verificationKey, final UIHandler<String> phandlerLgin) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("username", username);
        param.put("password", pwd);
        param.put("imgVerifyCode", imgVerifyCode);
        param.put("k", verificationKey);
        LoginDao.VerLogin(param, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                phandlerLgin.onError(result);
            }

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    String script = obj.optString("script");
                    String d = obj.optString("d");
                    Log.d("aaaa", "------Login-----" + result);
                    if (s) {
                        String userData = obj.optString("userData");
                        userEntity = GsonUtil.fromJson(userData,
                                UserEntity.class);
                        userEntity.setM(m);
                        userEntity.setC(c);
                        userEntity.setToken(token);
                        userEntity.setScript(script);
                        userEntity.setResult(d);
                        userEntity.setPassword(pwd);
                        userEntity.setLogin(true);
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),
                                userEntity);
                        userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        result.setMsg("登录成功");
                        phandlerLgin.onSuccess(result);
                        getZixunRemind(LoginManager.this.userEntity.getId());

                        getUserMessageSetting(LoginManager.this.userEntity.getId());

                        getOrderRemind(LoginManager.this.userEntity.getId());
                        ImToken.getImTokenConnet();
                    } else {
                        // Only code -5 is copied into the result here; other codes just get the
                        // message below.
                        if (!TextUtils.isEmpty(d) && d.contains("code")) {
                            JSONObject dJson = new JSONObject(d);
                            int code = dJson.optInt("code");
                            String userId = dJson.optString("userId");
                            if (TextUtils.equals(code + "", "-5")) {
                                result.setC1("-5");
                                result.setUserId(userId);
                            }
                        }
                        if (TextUtils.isEmpty(m)) {
                            result.setMsg("登录失败");
                        } else {
                            result.setMsg(m);
                        }
                        // The handler is null-checked only on this path; every other path calls it
                        // directly.
                        if (phandlerLgin != null) {
                            phandlerLgin.onError(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                    phandlerLgin.onError(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                    phandlerLgin.onError(result);
                }

            }
        });
    }

    /**
     * 第三方登录
     *
     * @param map
     */
    public void thirdLogin(Map<String, String> map) {
        // 同 Login：结果交给此刻设下的监听
        final LoginListener lgonListener = this.lgonListener;
        // Adds "k" to the caller's map, so the caller's map is changed by this call.
        map.put("k", SharedPreferenceManager.getInstance().getToken());
        LoginDao.ThreeWayLogin(map, new UIHandler<String>() {
            // Transport errors reach only the listener. No handler is passed in, so the message
            // set here is never shown to anyone.
            public void onError(Result<String> result) {
                result.setMsg("数据解析失败");
                if (lgonListener != null) {
                    lgonListener.onLogin("false");
                }
            }

            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    String script = obj.optString("script");
                    String d = obj.optString("d");

                    // A failed reply just reports "false" and stops; m and d are not used.
                    if (!s) {
                        if (lgonListener != null) {
                            lgonListener.onLogin("false");
                        }
                        return;
                    }
                    String userData = obj.optString("userData");
                    UserEntity userEntity = new UserEntity();
                    // Parsed with JsonHelper, unlike the other logins, which use GsonUtil. No
                    // password is saved for a third-party login.
                    userEntity = JsonHelper.fromJson(userData,
                            UserEntity.class);
                    userEntity.setM(m);
                    userEntity.setC(c);
                    userEntity.setToken(token);
                    userEntity.setScript(script);
                    userEntity.setResult(d);
                    userEntity.setLogin(true);
                    LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),
                            userEntity);
                    // Stores the read-back entity on the singleton through setUserEntity, because
                    // the local userEntity hides the field.
                    UserEntity user = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                    LoginManager.getInstance().setUserEntity(user);
                    getZixunRemind(user.getId());

                    getUserMessageSetting(user.getId());
                    getOrderRemind(user.getId());
                    // Here the listener hears "true" only after the follow-up requests have been
                    // started, the reverse of Login's order.
                    if (lgonListener != null) {
                        lgonListener.onLogin("true");
                    }
                    ImToken.getImTokenConnet();
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");

                } catch (IOException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");

                }

            }
        });
    }

    /**
     * Writes the fetched settings to storage only. A failed request, or s false, leaves the stored
     * settings as they were.
     */
    public void getUserMessageSetting(long uId) {
        RequestParams rp = new RequestParams();
        rp.put("userid", uId);
        LoginDao.getUserMessageSetting(rp, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean isSuccess = obj.optBoolean("s");
                    if (isSuccess) {
                        String miniMsg = obj.optString("d");
                        UserMessageSetting mSetting = GsonUtil.fromJson(miniMsg,
                                UserMessageSetting.class);
                        LocalKeeperNew.writeUserMessageSetting(CustomApplication.getAppContext(), mSetting);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        });
    }

    /**
     * Starts two requests at once, for service ids 1000 and 666, and they share one map. Each
     * success writes the whole map, so storage holds whichever keys have arrived so far: after
     * both succeed it holds "2" and "666", and if one fails it holds only the other key.
     */
    public void getZixunRemind(long uId) {
        final Map<String, Boolean> map = new HashMap<>();
        RequestParams rpcs = new RequestParams();
        rpcs.put("userid", uId);
        rpcs.put("sysServiceId", 1000);
        LoginDao.getZixunRemind(rpcs,
                new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        try {
                            JSONObject obj = new JSONObject(result.getData());
                            boolean isSuccess = obj.optBoolean("s");
                            if (isSuccess) {
                                JSONObject d = obj.optJSONObject("d");
                                // getBoolean throws when isRemind is absent; the catch then skips
                                // the write, so an earlier value for that key stays in storage.
                                boolean isRemind = d.getBoolean("isRemind");
                                map.put("2", isRemind);
                                LocalKeeperNew.writeNewZixunRemind(CustomApplication.getAppContext(), map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Result<String> result) {

                    }
                }

        );
        RequestParams rpcx = new RequestParams();
        rpcx.put("userid", uId);
        rpcx.put("sysServiceId", 666);
        LoginDao.getZixunRemind(rpcx,
                new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        try {
                            JSONObject obj = new JSONObject(result.getData());
                            boolean isSuccess = obj.optBoolean("s");
                            if (isSuccess) {
                                JSONObject d = obj.optJSONObject("d");
                                boolean isRemind = d.getBoolean("isRemind");
                                map.put("666", isRemind);
                                LocalKeeperNew.writeNewZixunRemind(CustomApplication.getAppContext(), map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Result<String> result) {

                    }
                }

        );
    }

    public void getOrderRemind(long uId) {
    }

    /**
     * Goes through getUserEntity, so each check reads storage rather than the cached field.
     */
    public boolean isLogin() {
        return LoginManager.getInstance().getUserEntity().isLogin();
    }

    /**
     * When logged out it returns false at once; the login screen opens only when the toast is
     * cancelled, not before this returns.
     */
    public boolean isLoginToActivity(final BaseActivity activity) {
        if (LoginManager.getInstance().isLogin()) {
            return true;
        }
        activity.showToast("请登录", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        return false;
    }

    /**
     * Uses the cached field directly, and only the exact string "1" counts as bound.
     */
    public boolean isOpenLogin() {
        return userEntity.getSnsBound().equals("1");
    }

    public interface LoginListener {
        /**
         * Login sends "true", "false", "-1" or "-2"; thirdLogin sends "true" or "false".
         */
        public void onLogin(String loginResult);
    }

    /**
     * The token is taken from the cached entity before storage is cleared. The logout event is
     * posted sticky, so subscribers that register later still receive it. The server's reply is
     * ignored.
     */
    public void loginOut() {
        BroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast("EXIT_LAWYER_L");
        Map<String, String> params = new HashMap<>();
        params.put("k", userEntity.getToken());
        LocalKeeperNew.cleanUserInfo(CustomApplication.getAppContext());
        // Marks the in-memory copy logged out as well as clearing storage, so code that reads the
        // field without rereading it sees the logout.
        userEntity.setLogin(false);
        EventBus.getDefault().postSticky(new EventBusMessage<String>(0, "true"));
        LoginDao.LoginOut(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
            }

            @Override
            public void onError(Result<String> result) {
            }
        });
    }

    /**
     * This accessor and the ones after it work on the cached field only and write nothing to
     * storage; see getUserEntity for when those changes are dropped.
     */
    public String getCurrentUid() {
        return userEntity.getUuid();
    }

    public void setCurrentUid(String uid) {
        userEntity.setUuid(uid);
    }

    public String getCurrentName() {
        return userEntity.getNickName();
    }

    public void setCurrentName(String name) {
        userEntity.setNickName(name);
    }

    public void setCurrentRole(boolean isLawyer) {
        userEntity.setIsLawyer(isLawyer);
    }

    public boolean getCurrentRole() {
        return userEntity.getIsLawyer();
    }

    /**
     * 机构标识："1" 机构，"0" 个人（即 userEntity 的 isOrg）
     */
    public String getCurrentOrgFlag() {
        return userEntity.getIsOrg() ? "1" : "0";
    }

    public void setCurrentOrgFlag(String orgFlag) {
        // Any value other than "1", including null, stores false; for example
        // setCurrentOrgFlag("0") makes getCurrentOrgFlag return "0".
        userEntity.setIsOrg("1".equals(orgFlag));
    }

    public String getSnsBound() {
        return userEntity.getSnsBound();
    }

    public void setSnsBound(String mSnsBound) {
        userEntity.setSnsBound(mSnsBound);
    }

    public String getImageUrl() {
        return userEntity.getHeadPortrait();
    }

    public void setImageUrl(String imageUrl) {
        userEntity.setHeadPortrait(imageUrl);
    }

    /**
     * While logged in, it sets isOrderLighting from the lawyer search, then broadcasts a
     * consult_new refresh. A request error changes nothing and sends no broadcast. When logged
     * out, it clears the flag and broadcasts at once.
     */
    public void isOrderState(final Context context) {
        if (LoginManager.getInstance().isLogin()) {
            Map<String, String> param = new HashMap<>();
            param.put("k", LoginManager.getInstance().getUserEntity().getToken());
            param.put("lawyerId", LoginManager.getInstance().getUserEntity().getId() + "");
            LightOrderDao.searchLawyer(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        // Tests the raw reply text for the substring "true" anywhere, not a parsed
                        // field.
                        if (result.getData().contains("true")) {
                            SharedPreferenceManager.getInstance().setBoolean("isOrderLighting", true);
                        } else {
                            SharedPreferenceManager.getInstance().setBoolean("isOrderLighting", false);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("type", "consult_new");
                        intent.setAction("cn.welnotor.provider.ACTION_REFRESH_CONSULT");
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Result<String> error) {

                }
            }, param);
        } else {
            SharedPreferenceManager.getInstance().setBoolean("isOrderLighting", false);
            Intent intent = new Intent();
            intent.putExtra("type", "consult_new");
            intent.setAction("cn.welnotor.provider.ACTION_REFRESH_CONSULT");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Same flow as isOrderState, but with the isOrderService flag and type oneservice_new; this
     * one decides from the parsed s field.
     */
    public void isServiceState(final Context context) {
        if (LoginManager.getInstance().isLogin()) {
            Map<String, String> param = new HashMap<>();
            param.put("k", LoginManager.getInstance().getUserEntity().getToken());
            OneServiceDao.searchLawyer(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject obj = new JSONObject(result.getData());
                        // getBoolean throws when s is missing; the catch then skips both the flag
                        // update and the broadcast.
                        boolean isSuccess = obj.getBoolean("s");
                        if (isSuccess) {
                            SharedPreferenceManager.getInstance().setBoolean("isOrderService", true);
                        } else {
                            SharedPreferenceManager.getInstance().setBoolean("isOrderService", false);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("type", "oneservice_new");
                        intent.setAction("cn.welnotor.provider.ACTION_REFRESH_CONSULT");
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Result<String> error) {

                }
            }, param);
        } else {
            SharedPreferenceManager.getInstance().setBoolean("isOrderService", false);
            Intent intent = new Intent();
            intent.putExtra("type", "oneservice_new");
            intent.setAction("cn.welnotor.provider.ACTION_REFRESH_CONSULT");
            context.sendBroadcast(intent);
        }
    }

    private MessageUtils messageUtilsl = new MessageUtils();

    /**
     * 每十分钟上报一次在线时长
     */
    public void loopPushLoginType() {
        // One report is sent right away, then TimerUtil is given a ten-minute period (1000 × 60 ×
        // 10 = 600000 ms). Each call to this method passes TimerUtil one more callback.
        requestLoginType();
        TimerUtil.getInstance().addTime(1000L * 60 * 10, new TimerUtil.OnCountDownTimer() {

            @Override
            public void onTick() {
                requestLoginType();
            }
        });
    }

    private void requestLoginType() {
        // Sends nothing while logged out, so timer ticks after logout do no network work.
        if (getInstance().isLogin()) {
            // 拼接参数
            Map<String, String> params = new HashMap<>();
            // Sends only the user's increaseId; the server's reply is just logged.
            params.put("increaseId", "" + getInstance().getUserEntity().getIncreaseId());

            RequestParams requestParams = HttpHelper.getRequestParams(params);
            HttpRequestUtil.stringRequestPost(
                    UrlConstant.BASE_DOMAIN_NAME_API + "/userDataStatistic/updateUserOnlineTime",
                    new UIHandler() {
                        @Override
                        public void onError(Result result) {
                            LDebug.o(LoginManager.this, "updateUserOnlineTime error = " + result.toString());
                        }

                        @Override
                        public void onSuccess(Result result) throws Exception {
                            LDebug.o(LoginManager.this, "updateUserOnlineTime onSuccess = " + result.toString());
                        }
                    }, requestParams);
        }
    }

    /**
     * Sends the WeChat id with the current user's id and token. The reply is parsed, but its s
     * value is never used, so the caller gets no result.
     */
    public void setWeChatNo(final String weChatNo) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", LoginManager.getInstance().getUserEntity().getId());
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("wechat", weChatNo);

        ImDao.setWeChatNo(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject object = new JSONObject(result.getData());
                object.optBoolean("s");

            }
        }, requestParams);
    }

    /**
     * 获取微信用户信息
     *
     * @param accToken
     * @param openId
     */
    public void getWeChatUserInfo(String accToken, final String openId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", accToken);
        requestParams.put("openid", openId);

        HttpRequestUtil.stringRequestGet("https://api.weixin.qq.com/sns/userinfo", new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cn.welnotor.android.lawyer.util.LDebug.o(LoginManager.this, "wechat user info = " + result.getData());
                if (!TextUtils.isEmpty(result.getData())) {
                    JSONObject object = new JSONObject(result.getData());
                    String nickName = object.optString("nickname");

                    // Binds using the nickname from the profile and the openId given by the
                    // caller, not an id taken from the reply.
                    bindingWeChatNo(nickName, openId);
                }
            }
        }, requestParams);
    }

    /**
     * 绑定微信号
     */
    public void bindingWeChatNo(final String thirdName, final String thirdWXId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("thirdName", thirdName);
        requestParams.put("thirdWXId", thirdWXId);

        ImDao.setBinddingWeChatNo(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject object = new JSONObject(result.getData());
                boolean success = object.optBoolean("s");
                if (success) {
                    BaseActivity baseActivity = ActivityManager.getInstance().getActivity(AccountMessageActivity.class);
                    if (baseActivity != null) {
                        baseActivity.showToast("绑定成功");
                    }
                }
            }
        }, requestParams);
    }

    /**
     * 解除绑定
     */
    public void unBindingWeChatNo() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());

        ImDao.setBinddingWeChatNo(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cn.welnotor.android.lawyer.util.LDebug.o(LoginManager.this, "wechat bind = " + result.getData());
                JSONObject object = new JSONObject(result.getData());
                boolean success = object.optBoolean("s");
                if (success) {
                    BaseActivity baseActivity = ActivityManager.getInstance().getActivity(AccountMessageActivity.class);
                    if (baseActivity != null) {
                        baseActivity.showToast("解绑成功");
                    }
                }
            }
        }, requestParams);
    }

    /**
     * Held only in memory; it starts false for each new instance.
     */
    private boolean isFestival;

    public boolean isFestival() {
        return isFestival;
    }

    public void setFestival(boolean festival) {
        isFestival = festival;
    }

    /**
     * Read from SharedPreferencesCon once, when the instance is created. setFestivalDuanWu changes
     * only this in-memory copy.
     */
    private boolean isFestivalDuanWu = SharedPreferencesCon.getInstance().getFestival();

    public boolean isFestivalDuanWu() {
        return isFestivalDuanWu;
    }

    public void setFestivalDuanWu(boolean festivalDuanWu) {
        isFestivalDuanWu = festivalDuanWu;
    }

}
