/*
 * Live-broadcast requests. Methods taking a Map convert it with HttpHelper, while methods taking
 * RequestParams send the caller's params as given, leaving the caller to fill every field.
 * classRequest gets the class that matches each handler's type, and the two paged lists go through
 * pageLiveUserListRequest with a PageData handler and an item class. addFriend builds its own
 * params and takes the token from the logged-in user.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.act.alivclivepusher.entity.CreateLiveResult;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveFinish;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveMusic;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveShutup;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveUser;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class AliLiveDao {

    /**
     * 申请直播
     *  @param handler
     * @param values
     */
    public static void applyLive(UIHandler<LiveApply> handler, Map values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // The four apply-related calls share LiveApply as result class and differ only in
        // endpoint.
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_APPLY, handler, params,LiveApply.class);
    }

    /**
     * 获取申请直播
     *  @param handler
     * @param values
     */
    public static void getApplyLiveType(UIHandler<LiveApply> handler, Map values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_APPLY_TYPE, handler, params,LiveApply.class);
    }

    /**
     * 获取申请记录
     *
     * @param handler
     * @param values
     */
    public static void getApplyLiveRecord(UIHandler<LiveApply> handler, Map values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_APPLY_RECORD, handler, params,LiveApply.class);
    }

    /**
     * 获取回放申请
     *
     * @param handler
     * @param values
     */
    public static void getLivePlaybackApply(UIHandler<LiveApply> handler, Map values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_RECORD, handler, params,LiveApply.class);
    }

    /**
     * 获取用户列表
     *
     * @param handler
     * @param values
     */
    public static void getUserList(UIHandler<PageData> handler, Map values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // The handler gets a PageData, with LiveUser.class passed alongside as the item class of
        // the page.
        HttpRequestUtil.pageLiveUserListRequest(UrlConstant.URL_ALI_LIVE_USER_LIST,handler,params,LiveUser.class);
    }
    /**
     * 上传封面
     *
     * @param handler
     */
    public static void uploadCover(UIHandler<String> handler, RequestParams params) {
        // Caller-built params are sent as given, with String.class matching the String handler.
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_UPLOAD_COVER, handler, params, String.class);
    }

    /**
     * 创建直播
     *
     * @param handler
     * @param params
     */
    public static void crateLive(UIHandler<CreateLiveResult> handler, RequestParams params) {
        // CreateLiveResult.class must stay in step with the handler's type parameter, as in every
        // classRequest call here.
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_CREATE, handler, params, CreateLiveResult.class);
    }

    /**
     * 结束直播
     *
     * @param handler
     * @param params
     */
    public static void finishLive(UIHandler<LiveFinish> handler, RequestParams params) {
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_FINISH, handler, params, LiveFinish.class);
    }

    /**
     * 禁言
     *
     * @param handler
     * @param params
     */
    public static void shutup(UIHandler<LiveShutup> handler, RequestParams params) {
        // Muting, unmuting and kicking all return LiveShutup and differ only in endpoint; which
        // user is affected is decided wholly by the caller's params.
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_SHUTUP, handler, params, LiveShutup.class);
    }

    /**
     * 取消禁言
     *
     * @param handler
     * @param params
     */
    public static void unShutup(UIHandler<LiveShutup> handler, RequestParams params) {
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_UN_SHUTUP, handler, params, LiveShutup.class);
    }

    /**
     * 踢人
     *
     * @param handler
     * @param params
     */
    public static void kickOut(UIHandler<LiveShutup> handler, RequestParams params) {
        HttpRequestUtil.classRequest(UrlConstant.URL_ALI_LIVE_KICKOUT, handler, params, LiveShutup.class);
    }

    /**
     * 获取音乐列表
     * @param handler
     */
    public static void getMusicList(UIHandler<PageData> handler, Map values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // The music list reuses pageLiveUserListRequest, with LiveMusic.class as the item class
        // instead of LiveUser.
        HttpRequestUtil.pageLiveUserListRequest(UrlConstant.URL_ALI_LIVE_MUSIC_LIST,handler,params,LiveMusic.class);
    }

    /**
     * add friend
     * @param userId
     * @param friendId
     * @param handler
     */
    public static void addFriend(long userId, long friendId, UIHandler<String> handler){
        RequestParams params = new RequestParams();
        // A logged-in user is needed: getUserEntity() is dereferenced directly, so a null user
        // entity throws NullPointerException before any request goes out; the token is sent under
        // the key "k".
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // Both ids are put as longs, and these params are built here instead of through
        // HttpHelper.
        params.put("userId", userId);
        params.put("friendId", friendId);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_ADD_BY_FRIEND, handler, params);
    }
}
