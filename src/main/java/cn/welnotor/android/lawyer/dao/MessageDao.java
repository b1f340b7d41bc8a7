/*
 * Sends message-list and notification-setting requests as static POST calls through
 * HttpRequestUtil.stringRequestPost, with each reply returned to the UIHandler as a string. Only
 * getMessageList runs its RequestParams through HttpHelper.getRequestParams first. Every setting
 * method passes the caller's RequestParams straight to the POST, so whatever fields the server
 * needs must already be in them. Each setting has its own URL constant, and the class holds no
 * state.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

public class MessageDao {

    /**
     * Is the only method in this class that passes through HttpHelper.getRequestParams before
     * posting.
     */
    public static void getMessageList(UIHandler<String> uiHandler,
                                      RequestParams params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_MESSAGE_LIST,
                uiHandler, mParams);
    }

    // 设置接收消息
    public static void settingAll(UIHandler<String> uiHandler,
                                  RequestParams params) {
        // Sends the caller's RequestParams as given. No HttpHelper step happens here, unlike
        // getMessageList.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ALL_SETTING_NEW,
                uiHandler, params);
    }

    public static void settingSound(UIHandler<String> uiHandler,
                                    RequestParams params) {
        // Sound, vibration and alert display each go to their own endpoint, so changing one
        // setting sends one request.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SOUND_SETTING, uiHandler,
                params);
    }

    public static void settingQuake(UIHandler<String> uiHandler,
                                    RequestParams params) {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_QUAKE_SETTING, uiHandler,
                params);
    }

    public static void settingShowAlert(UIHandler<String> uiHandler,
                                        RequestParams params) {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SHOW_ALERT_SETTING,
                uiHandler, params);
    }

    public static void setLieYou(UIHandler<String> uiHandler,
                                 RequestParams params) {
        // Uses the same direct POST as the other setters, aimed at URL_HTLMAIL_SETTING.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_HTLMAIL_SETTING,
                uiHandler, params);
    }

    public static void setConsult(UIHandler<String> uiHandler,
                                  RequestParams params) {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CONSULT_SETTING,
                uiHandler, params);
    }

    public static void setNews(UIHandler<String> uiHandler, RequestParams params) {
        HttpRequestUtil
                .stringRequestPost(UrlConstant.URL_NEWS_SETTING, uiHandler, params);
    }

    /**
     * setOrderOne, setSealTalk and setConsultOne each post straight to their own URL constant,
     * with no parameter processing in this class.
     */
    public static void setOrderOne(UIHandler<String> uiHandler, RequestParams params) {
        HttpRequestUtil
                .stringRequestPost(UrlConstant.URL_ORDER_SETTING, uiHandler, params);
    }

    public static void setSealTalk(UIHandler<String> uiHandler, RequestParams params) {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SEAL_TALK_SETTING, uiHandler,
                params);
    }

    public static void setConsultOne(UIHandler<String> uiHandler,
                                     RequestParams params) {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CONSULT_ONE_SETTING,
                uiHandler, params);
    }

    public static void setWealthSms(UIHandler<String> uiHandler,
                                    RequestParams params) {
        // The two SMS settings, for wealth and for consultation, use separate endpoints and the
        // same direct POST.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_WEALTH_SMS_SETTING,
                uiHandler, params);
    }

    public static void setConsultSms(UIHandler<String> uiHandler,
                                     RequestParams params) {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CONSULT_SMS_SETTING,
                uiHandler, params);
    }

    public static void setAllNotifyByParams(UIHandler<String> uiHandler, RequestParams params) {
        // Posts to URL_NOTIFY_MESSAGE_SETTING_ALL in a single request. It uses a different URL
        // from settingAll, which posts to URL_ALL_SETTING_NEW.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_NOTIFY_MESSAGE_SETTING_ALL, uiHandler, params);
    }
}
