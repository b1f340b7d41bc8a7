/*
 * Wraps the server endpoints used by the IM screens as static methods. Each method converts its
 * input with HttpHelper.getRequestParams, sends a string request to one UrlConstant address, and
 * hands the reply to the caller's UIHandler. Nothing is returned, so callers parse the string
 * result themselves. Only getImToken uses GET and takes a plain map; every other method POSTs
 * RequestParams. The class keeps no state, so the methods carry no required call order.
 */
package cn.welnotor.android.oneservice.im.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ImDao {

    /**
     * The map is turned into RequestParams first; this is the only GET request in the class.
     */
    public static void getImToken(UIHandler<String> handler, Map<String, String> map) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestGet(UrlConstant.URL_USER_GET_IMTOKEN, handler, requestParams);
    }

    /**
     * Posts to URL_USER_SELETE_BY_FRIEND, whose name differs from the method's, so match them by
     * the constant rather than by the method name.
     */
    public static void selectUserByMobile(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_SELETE_BY_FRIEND, handler, requestParams);
    }

    public static void addUserFriend(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_ADD_BY_FRIEND, handler, requestParams);
    }

    /**
     * IMManager calls this when a contact card is tapped, passing k, userId and friendId in
     * params.
     */
    public static void findUserFriend(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_FRIEND_BY_ID, handler, requestParams);
    }

    public static void getUserStatues(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_ORDER_STATES, handler, requestParams);
    }

    /**
     * Returns the raw friend-list reply as a string; parsing into Friend objects happens in the
     * caller.
     */
    public static void getFriendList(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_GET_FRIENDLIST, handler, requestParams);
    }

    public static void getCreateUserGroup(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_GET_CREATEUSERGROUP, handler, requestParams);
    }

    /**
     * Unlike most methods here, params come before the handler.
     */
    public static void setUserPhoto(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_SET_PHOTO, handler, requestParams);
    }

    /**
     * Same argument order as setUserPhoto, but posts to URL_USER_UPDATE_PHOTO instead.
     */
    public static void setUserPhoto2(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_UPDATE_PHOTO, handler, requestParams);
    }


    public static void getGroupUser(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_GET_SELECTUSERGROUPBYID, handler, requestParams);
    }

    public static void delUserFriend(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_DELUSERFRIEND, handler, requestParams);
    }

    public static void findUserOrderRelations(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_ORDER_RELATION_FOR_IM, handler, requestParams);
    }

    /**
     * type picks the endpoint: 1 posts to the request URL and 2 to the agree URL. Any other value,
     * such as 0 or 3, falls through to the refuse URL. All three receive the same converted
     * params.
     */
    public static void swapWeChat(UIHandler<String> handler, RequestParams params, int type) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        if (type == 1) {
            HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_REQUEST_SWAP_WE_CHAT, handler, requestParams);

        } else if (type == 2) {
            HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_AGREE_SWAP_WE_CHAT, handler, requestParams);

        } else {
            HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_REFUSE_SWAP_WE_CHAT, handler, requestParams);
        }
    }

    public static void setWeChatNo(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_SET_WE_CHAT, handler, requestParams);
    }

    /**
     * The bind and unbind methods differ only in the endpoint constant they post to.
     */
    public static void setBinddingWeChatNo(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_BINGDING_WECHAT, handler, requestParams);
    }

    public static void unBinddingWeChatNo(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UNBINGDING_WECHAT, handler, requestParams);
    }

    /**
     * Posts the remark update as given; params are passed through unchanged apart from the
     * HttpHelper conversion.
     */
    public static void updateRemark(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_UPDATE_REMARK, handler, requestParams);
    }

    public static void addToBlackList(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_ADD_USERBLACK, handler, requestParams);
    }

    /**
     * Removal posts to URL_USER_ADD_DELUSERBLACK, a different constant from the one addToBlackList
     * uses.
     */
    public static void removeFromBlackList(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_ADD_DELUSERBLACK, handler, requestParams);
    }

    /**
     * Fetches the blacklist as a raw string for the handler to parse.
     */
    public static void getBlackList(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_BLACK_FRIEND, handler, requestParams);
    }

}
