/*
 * Gathers static calls to the live-video, chatroom, balance and favorites server endpoints. Each
 * method passes the caller's params through HttpHelper.getRequestParams and sends the result to
 * one UrlConstant URL by one of four paths. orderPageDataRequest handles paged lists parsed into a
 * given bean class, and stringRequestPost handles calls whose raw string reply goes to the
 * handler. pageLiveUserListRequest serves the audience list, and a new CacheUtil serves the two
 * cached home-page lists. The class keeps no state, so the calls do not depend on one another or
 * on call order.
 */
package cn.welnotor.android.oneservice.live.server;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.AddressFriendsBean;
import cn.welnotor.android.oneservice.entity.LawRulerBean;
import cn.welnotor.android.oneservice.im.model.UserInfo;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class LiveRequest {

    /**
     * 获取推荐视频列表
     * @param uiHandler
     * @param params
     */
    public static void getRecommendVideonew(UIHandler<PageData> uiHandler,RequestParams params) {
        // The request sends the params returned by getRequestParams rather than the caller's
        // object itself.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Page items are parsed as LiveVideoBean.AllVideoInfoBean, the same item type
        // getRecommendVideVid uses; most other video lists here use LiveVideoBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_VIDEO, uiHandler, requestParams, LiveVideoBean.AllVideoInfoBean.class);
    }


    /**
     * 获取礼物列表
     * @param uiHandler
     * @param params
     */
    public static void getPresentsList(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The reply reaches the handler as an unparsed string, so the caller decodes the presents
        // list itself.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_PRESENTS_LIST, uiHandler, requestParams);
    }


    /**
     * 获取我的收藏列表
     * @param uiHandler
     * @param params
     */
    public static void getMyFavoritesVideo(UIHandler<PageData> uiHandler,Map<String, String> params) {
        // This takes a Map rather than RequestParams, as getFavoriteWenku and getAddressFriend
        // also do, so getRequestParams is called with a map here; the items are parsed as
        // LiveVideoBean.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_FAVORITE_VIDEO_LIST, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 获取我的收藏百科
     * @param uiHandler
     * @param params
     */
    public static void getFavoriteWenku(UIHandler<PageData> uiHandler,Map<String, String> params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Favorite encyclopedia items are parsed as LawRulerBean.DBean instead of a video bean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_FAVORITE_WENKU, uiHandler, requestParams, LawRulerBean.DBean.class);
    }


    /**
     * 获取HuntCoin账号资金余额
     * @param uiHandler
     * @param params
     */
    public static void liveHuntCoinBalance(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The balance comes back only as a raw string for the handler to read.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_HuntCoin_Balance, uiHandler, requestParams);
    }

    /**
     * 打赏
     * @param uiHandler
     * @param params
     */
    public static void sendPresents(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The method returns nothing; whether the present was sent is known only from the string
        // passed to uiHandler.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_sendPresents, uiHandler, requestParams);
    }

    /**
     * 修改或设置HuntCoin账号资金余额
     * @param uiHandler
     * @param params
     */
    public static void updateHuntCoinBalance(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This writes the balance that liveHuntCoinBalance reads; the two calls use separate URLs.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_updateHuntCoinBalance, uiHandler, requestParams);
    }


    /**
     * 查询聊天室里的观众列表
     * @param uiHandler
     * @param params
     */
    public static void getChatroomAudienceList(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This is the only call routed through pageLiveUserListRequest. Audience entries are
        // parsed as the app's own im.model UserInfo, not the chat SDK class of the same name.
        HttpRequestUtil.pageLiveUserListRequest(UrlConstant.URL_GET_LIVE_getAudienceList, uiHandler, requestParams, UserInfo.class);
    }


    /**
     * 查询聊天室
     * @param uiHandler
     * @param params
     */
    public static void getLiveChatroom(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The chatroom details arrive as a raw string for the caller to parse.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_getLiveChatroom, uiHandler, requestParams);
    }


    /**
     * 修改聊天室用户在线状态为退出
     * @param uiHandler
     * @param params
     */
    public static void updateLiveUserSupport(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This uses a separate URL and request from quitChatroom, and neither method calls the
        // other.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_UPDATELIVEUSERSUPPORT, uiHandler, requestParams);
    }


    /**
     * 退出聊天室
     * @param uiHandler
     * @param params
     */
    public static void quitChatroom(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This posts to the quit URL, while joinLiveChatroom posts to its join URL.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_QUITCHATROOM, uiHandler, requestParams);
    }

    /**
     * 顶部列表视频(推荐视频/生活宝典/模拟审判/大碰撞)
     *
     * @param uiHandler
     */
    public static void findIndexVideoByType(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This method sets no category value itself, so which list comes back depends on what the
        // caller puts in params.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_FINDINDEXVIDEOBYTYPE, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 视频直播列表
     *
     * @param uiHandler
     */
    public static void findLiveVideoByType(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Live list pages are parsed as LiveVideoBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_FINDLIVEVIDEOBYTYPE, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 视频回放列表
     *
     * @param uiHandler
     */
    public static void selectLegalExpertByType(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Replay list pages are parsed as LiveVideoBean from their own URL.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_SELECTLEGALEXPERTBYTYPE, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 侬粉专区点击直播推荐大师
     *
     * @param uiHandler
     */
    public static void selectHongFanExpertByType(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Expert list pages are parsed as LiveVideoBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_SELECTHONGFANEXPERTBYTYPE, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 视频，根据用户获取，排除。如果有azlyerId 就是，只能查询用户，如果不加azlyerId ，就是用组id查询
     *
     * @param uiHandler
     */
    public static void lawyerVideo(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This method adds no lawyer or group id, so the choice between the two queries rests on
        // what the caller puts in params.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_LAWYERVIDEO, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 查询视频表
     *
     * @param uiHandler
     */
    public static void getRecommendVideo(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This differs from getRecommendVideonew in its URL, and its items are parsed as
        // LiveVideoBean instead of AllVideoInfoBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_GETRECOMMENDVIDEO, uiHandler, requestParams, LiveVideoBean.class);
    }

    // 我发布的全部视频
    public static void getMyPublishedAllVideo(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The user's published videos come back page by page as LiveVideoBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_GETMYPUBLISHEDALLVIDEO, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * 举报
     * @param uiHandler
     * @param params
     */
    public static void addLiveUsersToReport(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The report details travel entirely in params, and the outcome is the raw string reply.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_ADDLIVEUSERSTOREPORT, uiHandler, requestParams);
    }

    /**
     *  主页推荐视频列表
     * @param uiHandler
     */
    public static void indexRecommendVideo(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This uses the same URL as indexRecommendVideoCache but goes straight through
        // HttpRequestUtil to the UIHandler.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_INDEXRECOMMENDVIDEO, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     *  主页推荐视频列表缓存
     * @param cacheListener
     */
    public static void indexRecommendVideoCache(CacheUtil.CacheListener cacheListener, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // A new CacheUtil is made on every call, so no CacheUtil instance is shared between calls;
        // results reach cacheListener instead of a UIHandler.
        CacheUtil cacheUtil = new CacheUtil();
        cacheUtil.pageDataRequest(UrlConstant.URL_GET_LIVE_INDEXRECOMMENDVIDEO, cacheListener, requestParams, LiveVideoBean.class);

    }

    /**
     *  主页直播视频列表
     * @param uiHandler
     */
    public static void indexShowVideo(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This uses the same URL and item type as cacheindexShowVideo.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_INDEXSHOWVIDEO, uiHandler, requestParams, LiveVideoBean.class);
    }

    /**
     * This is the cached counterpart of indexShowVideo: it uses the same URL and item type, but
     * results go to cacheListener through a new CacheUtil.
     */
    public static void cacheindexShowVideo(CacheUtil.CacheListener cacheListener,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        CacheUtil cacheUtil=new CacheUtil();
        cacheUtil.pageDataRequest(UrlConstant.URL_GET_LIVE_INDEXSHOWVIDEO,cacheListener,requestParams,LiveVideoBean.class);
    }

    /**
     * This posts the join request and hands back the raw string reply; quitChatroom posts to its
     * matching quit URL.
     */
    public static void joinLiveChatroom(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_JOINLIVECHATROOM, uiHandler, requestParams);
    }

    /**
     * Sends params to URL_GET_LIVE_NOTICEMESSAGE and passes the raw string reply to uiHandler.
     */
    public static void KickMessage(UIHandler<String> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIVE_NOTICEMESSAGE, uiHandler, requestParams);
    }

    /**
     * 批量删除我的收藏
     * @param uiHandler
     * @param params
     */
    public static void removeFavoritesByIds(UIHandler<String> uiHandler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The ids to remove travel in params, and the outcome is the raw string given to the
        // handler.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_FAVORITE_BYIDS, uiHandler, requestParams);
    }


    /**
    获取包括子组织的视频列表
     * */
    public static void getRecommendVideVid(UIHandler<PageData> uiHandler,RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Items are parsed as LiveVideoBean.AllVideoInfoBean, as in getRecommendVideonew, but they
        // come from the URL_GET_LIVE_VIDEO_VID endpoint.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_VIDEO_VID, uiHandler, requestParams, LiveVideoBean.AllVideoInfoBean.class);
    }
    /**
    查询通讯录好友
     */
    public static void getAddressFriend(UIHandler<PageData> uiHandler, Map<String, String> params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Contact friends come back paged and parsed as AddressFriendsBean.DBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_USER_GET_FRIEND, uiHandler, requestParams, AddressFriendsBean.DBean.class);
    }


}
