/*
 * Connects the logged-in user to the RongIM service and publishes that user's profile to the IM
 * and live modules. getImTokenConnet asks the server for a fresh token and connects with it. On
 * success it stores the token, id, name and avatar in SharedPreferencesCon, sets the current user
 * for RongIM and LiveKit, loads user info and broadcasts "CONNET_LOGIN_LAWYER_L". setRongConnect
 * tries the token cached in SharedPreferencesCon instead, and like getImTokenConnet it falls back
 * to reGetToken on any connect error. reGetToken repeats the request-and-connect path, but it only
 * logs a failed connect and sends no broadcast.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.utils.NLog;
import cn.welnotor.android.oneservice.im.server.utils.RongGenerate;
import cn.welnotor.android.oneservice.live.utils.LiveKit;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取imToken工具类
 */

public class ImToken {


    /**
     * 获取token并连接融云
     */
    public static void getImTokenConnet() {
        // Does nothing when no user is logged in. The request fields are the user's id as a
        // string, the nickname and an absolute avatar address.
        if (LoginManager.getInstance().isLogin()) {
            Map<String, String> postValues = new HashMap<>();
            postValues.put("userId", "" + LoginManager.getInstance().getUserEntity().getId());
            postValues.put("name", LoginManager.getInstance().getUserEntity().getNickName());
            // With no avatar on file, a fixed default image address is sent; otherwise the stored
            // avatar path is merged with the BASE_DOMAIN_NAME_U domain.
            if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getHeadPortrait())) {
                postValues.put("portraitUri",  "https://www.app-host.example/img/com_touxiang.png" );
            } else {
                postValues.put("portraitUri", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U, LoginManager.getInstance().getUserEntity().getHeadPortrait()));

            }
            // A failed token request ends the flow here with nothing shown; only a failed connect
            // leads to reGetToken.
            ImDao.getImToken(new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {

                }

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    // The token comes from the reply's JSON "token" field; a body that is not JSON
                    // makes onSuccess throw before connect is tried.
                    final JSONObject jsonObject = new JSONObject(result.getData());
                    final String token = jsonObject.optString("token");
                    RongIM.connect(token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String userId) {
                            NLog.e("Rong ImToken", "-connect- onSuccess-- " + userId);
                            // The token is saved and copied into the user entity only after
                            // connect succeeds, so a rejected token never replaces the cached one
                            // that setRongConnect reads.
                            SharedPreferencesCon.getInstance().putImToken(token);
                            LoginManager.getInstance().getUserEntity().setImToken(token);
                            // The local user database is opened only once the IM connection is up.
                            SealUserInfoManager.getInstance().openDB();
                            String headimg;
                            // Avatar rule: a path containing "file" is used as it is, and an empty
                            // path gets a default generated from the nickname and the IM user id.
                            // Any other path is prefixed with IMAGE_URL, for example "a.png"
                            // becomes IMAGE_URL + "a.png".
                            if (!TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getHeadPortrait())
                                    && LoginManager.getInstance().getUserEntity().getHeadPortrait().contains("file")) {
                                if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getHeadPortrait())) {
                                    headimg = RongGenerate.generateDefaultAvatar(LoginManager.getInstance().getUserEntity().getNickName(), userId);
                                } else {
                                    headimg = LoginManager.getInstance().getUserEntity().getHeadPortrait();
                                }
                            } else {
                                if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getHeadPortrait())) {
                                    headimg = RongGenerate.generateDefaultAvatar(LoginManager.getInstance().getUserEntity().getNickName(), userId);
                                } else {
                                    headimg = UrlConstant.IMAGE_URL + LoginManager.getInstance().getUserEntity().getHeadPortrait();
                                }
                            }
                            // The same id, nickname and avatar go to SharedPreferencesCon,
                            // RongIM's current user and cache, and LiveKit, so all of them hold
                            // one profile.
                            SharedPreferencesCon.getInstance().putImId(userId);
                            SharedPreferencesCon.getInstance().putImName(LoginManager.getInstance().getUserEntity().getNickName());
                            SharedPreferencesCon.getInstance().putImHeadImg(headimg);
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                            //设置目前用户
                            LiveKit.setCurrentUser(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                            SealUserInfoManager.getInstance().getAllUserInfo();
                            // The same action name is sent on both broadcast managers, so
                            // receivers registered with either one learn that the connection is
                            // up.
                            BroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast("CONNET_LOGIN_LAWYER_L");
                            MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast("CONNET_LOGIN_LAWYER_L");
                        }

                        @Override
                        public void onError(RongIMClient.ConnectionErrorCode errorCode) {

                            NLog.e("Rong ImToken", "onError errorcode:" + errorCode.getValue());
                            // Every connection error, whatever its code, leads to exactly one
                            // reGetToken call.
                            if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                                reGetToken();
                            } else if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {
                                reGetToken();
                            } else {
                                reGetToken();
                            }
                        }

                        @Override
                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                        }
                    });
                }
            }, postValues);
        }
    }

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reGetToken();
        }
    };

    /***
     * 重新获取token
     */
    public static void reGetToken() {
        // Unlike getImTokenConnet, this does not check login state, so getUserEntity must already
        // be set. The avatar is sent as BASE_DOMAIN_NAME_U_STATIC plus the stored path, with no
        // default for an empty path.
        Map<String, String> postValues = new HashMap<>();
        postValues.put("userId", "" + LoginManager.getInstance().getUserEntity().getId());
        postValues.put("name", LoginManager.getInstance().getUserEntity().getNickName());
        postValues.put("portraitUri", UrlConstant.BASE_DOMAIN_NAME_U_STATIC + LoginManager.getInstance().getUserEntity().getHeadPortrait());
        ImDao.getImToken(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                final String token;
                final JSONObject jsonObject = new JSONObject(result.getData());
                token = jsonObject.optString("token");
                // Connects with the new token; a failure here is only logged, so this call is the
                // last attempt of the chain.
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String userId) {

                        NLog.e("Rong ImToken", "reGetToken connect --onSuccess--" + userId);
                        // Stores the token, id and name before the avatar is resolved, in the same
                        // way getImTokenConnet does.
                        SharedPreferencesCon.getInstance().putImToken(token);
                        LoginManager.getInstance().getUserEntity().setImToken(token);
                        SealUserInfoManager.getInstance().openDB();
                        SharedPreferencesCon.getInstance().putImId(userId);
                        SharedPreferencesCon.getInstance().putImName(LoginManager.getInstance().getUserEntity().getNickName());
                        String headimg;
                        // A simpler avatar rule than getImTokenConnet: an empty path gets a
                        // generated default, and any other path, including one containing "file",
                        // is prefixed with IMAGE_URL.
                        if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getHeadPortrait())) {
                            headimg = RongGenerate.generateDefaultAvatar(LoginManager.getInstance().getUserEntity().getNickName(), userId);
                        } else {
                            headimg = UrlConstant.IMAGE_URL + LoginManager.getInstance().getUserEntity().getHeadPortrait();
                        }
                        SharedPreferencesCon.getInstance().putImHeadImg(headimg);
                        //设置登录用户信息
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                        // User info is loaded here, but no connection broadcast is sent, so
                        // receivers of "CONNET_LOGIN_LAWYER_L" are not told about this reconnect.
                        SealUserInfoManager.getInstance().getAllUserInfo();
                        LiveKit.setCurrentUser(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));

                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                        NLog.e("Rong ImToken", "reGetToken-onError-name:" + errorCode.name());
                    }

                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                    }
                });
            }
        }, postValues);

    }

    /**
     * 利用缓存token去连接
     */
    public static void setRongConnect() {
        // Does nothing when logged out. It reuses the token saved by an earlier successful
        // connect, which saves a server request; the token itself is not written again on success.
        if (LoginManager.getInstance().isLogin()) {
            RongIM.connect(SharedPreferencesCon.getInstance().getImToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    NLog.e("Rong ImToken", "cacheToken connect--onSuccess--" + userId);
                    SealUserInfoManager.getInstance().openDB();
                    SharedPreferencesCon.getInstance().putImId(userId);
                    SharedPreferencesCon.getInstance().putImName(LoginManager.getInstance().getUserEntity().getNickName());
                    String headimg;
                    // Uses the same avatar rule as reGetToken: a generated default for an empty
                    // path, otherwise IMAGE_URL plus the path.
                    if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getHeadPortrait())) {
                        headimg = RongGenerate.generateDefaultAvatar(LoginManager.getInstance().getUserEntity().getNickName(), userId);
                    } else {
                        headimg = UrlConstant.IMAGE_URL + LoginManager.getInstance().getUserEntity().getHeadPortrait();
                    }
                    SharedPreferencesCon.getInstance().putImHeadImg(headimg);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                    SealUserInfoManager.getInstance().getAllUserInfo();
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                    LiveKit.setCurrentUser(new UserInfo(userId, LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(headimg)));
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    NLog.e("Rong ImToken", "onError errorcode:" + errorCode.getValue());
                    // Any error with the cached token, whatever its code, falls back to fetching a
                    // new token from the server.
                    reGetToken();
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        }
    }
}
