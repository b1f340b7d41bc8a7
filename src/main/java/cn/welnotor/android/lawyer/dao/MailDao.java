/*
 * Wraps the site-mail endpoints as static calls on HttpRequestUtil, after running their params
 * through HttpHelper.getRequestParams. The count, delete, receipt and send calls take a String map
 * or RequestParams and return the raw response string. The list calls instead use httpPost with a
 * page parser, which hands PageData to the handler. Nothing is cached or shared between calls.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.WelnotorMail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.parser.OwnMailPageParser;
import cn.welnotor.android.lawyer.parser.OwnSysMailEntityPaser;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Static wrappers for site mail. Counts, deletes, receipts and details come back as raw strings,
 * while the three list calls are parsed into PageData of WelnotorMail.
 */
public class MailDao {
    /**
     * getUnreadCount and getUnreadCountSys post the same way. They count inbox mail and system
     * mail through separate URLs.
     */
    public static void getUnreadCount(UIHandler<String> uiHandler,
                                      Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_OWN_MAIL_INBOX_NUM,
                uiHandler, mParams);
    }

    public static void getUnreadCountSys(UIHandler<String> uiHandler,
                                         Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_OWN_MAIL_SYS_NUM,
                uiHandler, mParams);
    }

    /**
     * Inbox and outbox deletions use different endpoints, so the caller must choose the one that
     * matches the list the mail came from.
     */
    public static void deleteMail(UIHandler<String> uiHandler,
                                  Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_MAIL,
                uiHandler, mParams);
    }

    public static void deleteOutBoxMail(UIHandler<String> uiHandler,
                                        Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(
                UrlConstant.URL_DELETE_OUTBOX_MAIL, uiHandler, mParams);
    }

    // 阅读后回执
    public static void signMail(UIHandler<String> uiHandler,
                                Map<String, String> params) {
        // Sends the read receipt as a separate POST. Showing a detail through showMailDetail does
        // not trigger it here.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SIGN_MAIL,
                uiHandler, mParams);
    }

    // 获取律师站内邮件列表
    public static void getOwnMailList(UIHandler<PageData> uiHandler,
                                      RequestParams params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // Unlike the string calls, this one uses httpPost with an OwnMailPageParser typed to
        // WelnotorMail. The handler therefore receives a parsed PageData, and the trailing true is
        // passed through unchanged.
        HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_INBOX_MAIL,
                mParams, uiHandler,
                new OwnMailPageParser<WelnotorMail>(WelnotorMail.class), true);
    }

    // 获取律师发件箱邮件列表
    public static void getOutboxMails(UIHandler<PageData> uiHandler,
                                      RequestParams params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // Uses the same parser and flag as the inbox list. Only the URL differs.
        HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_OUTBOX_MAIL,
                mParams, uiHandler,
                new OwnMailPageParser<WelnotorMail>(WelnotorMail.class), true);
    }

    // 查看消息详情
    public static void showMailDetail(UIHandler<String> uiHandler,
                                      RequestParams params) {
        // Returns the detail as a raw string. Parsing it is left to the caller.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_MAIL_DETAIL,
                uiHandler, mParams);
    }

    public static void saveMail(UIHandler<String> uiHandler,
                                RequestParams params) {
        // Posts a new mail from the caller's RequestParams after they have been through
        // getRequestParams.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SAVE_MAIL,
                uiHandler, mParams);
    }

    /**
     * 获取律师系统邮件列表
     */
    public static void getSysList(UIHandler<PageData> uiHandler,
                                  RequestParams params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // Uses OwnSysMailEntityPaser instead of OwnMailPageParser, so system mail is parsed by a
        // different parser class than inbox or outbox mail.
        HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_SYS_MAIL, mParams,
                uiHandler,
                new OwnSysMailEntityPaser<WelnotorMail>(WelnotorMail.class),
                true);
    }
}
