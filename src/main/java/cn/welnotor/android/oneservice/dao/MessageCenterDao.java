/*
 * Sends message-centre requests to the server: message lists, order and other notices, sending a
 * chat message, fetching both users' avatars and nicknames, deleting a conversation, the total
 * unread count, and saving or paying for a lawyer's phone. Every method follows the same two
 * steps: it passes the caller's RequestParams through HttpHelper.getRequestParams, then hands the
 * result with a fixed UrlConstant endpoint to HttpRequestUtil. The result arrives through the
 * supplied UIHandler, so these methods return nothing and have no state of their own.
 */
package cn.welnotor.android.oneservice.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

/**
 *
 * 消息列表模块的数据获取
 */
public class MessageCenterDao {
    //获取消息列表
    public static void getMessageList(UIHandler<String> mUiHandler, RequestParams params) {
        // The parameters are always passed through HttpHelper.getRequestParams before sending; the
        // object that gets posted is what this call returns, not the caller's params.
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_MESSAGE_LIST, mUiHandler, paramsPost);
    }

    //获取订单通知 和 其它类消息
    public static void getOrderList(UIHandler<String> mUiHandler, RequestParams params) {
        // Shares its name with OneServiceDao.getOrderList but posts to a different endpoint and
        // delivers a String rather than PageData.
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_MESSAGE_NOTE, mUiHandler, paramsPost);
    }

    //发送个人消息聊天内容
    public static void SendMessage(UIHandler<String> mUiHandler, RequestParams params) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_SEND_MESSAGE, mUiHandler, paramsPost);
    }

    //请求我和他的头像和昵称
    public static void getNickHead(UIHandler<String> mUiHandler, RequestParams params) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_MESSAGE_HEAD_NICK, mUiHandler, paramsPost);
    }

    //删除会话
    public static void DelateMessage(UIHandler<String> mUiHandler, RequestParams params) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_DELETE_TALK, mUiHandler, paramsPost);
    }

    //全部朋友的未读总数
    public static void UnreadMessage(UIHandler<String> mUiHandler, RequestParams params) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_UNREAD, mUiHandler, paramsPost);
    }

    //保存律师的电话
    public static void saveLawyerPhone(RequestParams params, UIHandler<String> uiHandler) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        // Uses HttpRequestUtil.stringResultRequest instead of stringRequestPost, and takes params
        // before the handler, the reverse of the methods above.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_SAVE_LAWYERPHONE, uiHandler,paramsPost);
    }

    //律师电话支付
    public static void lawyerPhonePay(RequestParams params, UIHandler<String> uiHandler) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        // Follows the same pattern as saveLawyerPhone, posting to a different endpoint.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_LAWYER_PHONE_PAY, uiHandler,paramsPost);
    }
}
