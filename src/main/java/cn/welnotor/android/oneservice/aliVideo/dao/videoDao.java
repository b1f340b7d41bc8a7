/*
 * Groups the video, comment, gift, music, product and refund network calls as stateless static
 * methods. Every method picks a fixed endpoint from UrlConstant, turns the caller's parameters
 * into a RequestParams through one of HttpHelper's builders, and hands the URL, the handler and
 * those parameters to HttpRequestUtil. Nothing is returned, so results reach the caller only
 * through the UIHandler. The handler's type decides the dispatch: String handlers go to
 * stringRequestPost, PageData handlers go to orderPageDataRequest with the element class for each
 * page's items, and the refund-detail handler goes to classRequest.
 */
package cn.welnotor.android.oneservice.aliVideo.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.aliVideo.bean.CommentListBean;
import cn.welnotor.android.oneservice.aliVideo.bean.VideoListBean;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.xorders.model.RefundBean1;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class videoDao {
    /**
     * 获取上传凭证
     */
    public static void getUploadToken(UIHandler<String> handler, RequestParams params) {
        // All the methods here follow the same three steps. Adding an endpoint means choosing the
        // URL constant, the HttpHelper builder that matches the parameter type, and the
        // HttpRequestUtil call that matches the handler type.
        String url = UrlConstant.URL_USER_GET_UPLOADTOKEN;
        // The request sends the object returned by getRequestParams, not the caller's params
        // passed in directly.
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }

    public static void getUpdateVideo(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_GET_UPDATEVIDEO;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }

    public static void getFavoriteByShortvid(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_FAVORITE_BYSHORTVID;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);
    }

    public static void getVidoComment(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_VIDEO_COMMENT;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);
    }

    public static void getFavoriteByids(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_FAVORITE_BYIDS;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }
    public static void getstsToken(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_STS_TOKEN;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);
    }

    //发布的视频列表
    public static void getVideoList(UIHandler<PageData> handler, Map<String, Object> params) {
        String url = UrlConstant.URL_USER_VIDEO_LIST;
        // Paged list methods take a Map rather than RequestParams and build it with
        // getRequestParams2. Each page's items are read as VideoListBean.DBean, the same element
        // type used by the draft and playback lists below.
        RequestParams map = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.orderPageDataRequest(url, handler, map, VideoListBean.DBean.class);
    }
    //草稿视频列表
    public static void getDraftVideoList(UIHandler<PageData>  handler, Map<String, Object> params) {
        String url = UrlConstant.URL_USER_DRAFT_VIDEO;
        RequestParams map = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.orderPageDataRequest(url,handler,map, VideoListBean.DBean.class);

    }
    ///回放视频
    public static void getDraftVideoPlayBack(UIHandler<PageData>  handler, Map<String, Object> params) {
        String url = UrlConstant.URL_USER_VIDEO_PLAY_BACK;
        RequestParams map = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.orderPageDataRequest(url,handler,map, VideoListBean.DBean.class);

    }

    public static void getUserByids(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_VIDEO_BYID;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }

    public static void getUserLiveVideoByids(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_LIVEVIDEO_BYID;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }


    //获取评论列表
    public static void getUserVideoCommentList(UIHandler<PageData> handler, Map<String, Object> params) {
        String url = UrlConstant.URL_USER_VIDEO_COMMENT_LIST;
        RequestParams map = HttpHelper.getRequestParams2(params);
        // Comment pages use CommentListBean.DBean as the element class, so the handler's PageData
        // holds comment items rather than video items.
        HttpRequestUtil.orderPageDataRequest(url, handler, map, CommentListBean.DBean.class);
    }

    public static void sendPresents(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_VIDEO_PRESENTS;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }

    /**
     * Unlike the other methods, deleteVideo takes the params first and the handler second, so
     * callers must pass them in that order.
     */
    public static void deleteVideo(RequestParams params, UIHandler<String> handler) {
        String url = UrlConstant.URL_USER_REMOVE_VIDEO;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);
    }


    /**
     * 获取用户视频
     */
    public static void getVideoForUser(UIHandler<PageData> handler, RequestParams params) {
        String url = UrlConstant.URL_USER_VIDEO_FOR_USER;
        RequestParams map = HttpHelper.getRequestParams(params);

        // This call is paged like the lists above, but it takes RequestParams built with
        // getRequestParams, and its pages hold LiveVideoBean items instead of VideoListBean.DBean.
        HttpRequestUtil.orderPageDataRequest(url, handler, map, LiveVideoBean.class);
    }

    public static void getMusic(UIHandler<String> handler, Map<String, Object> params) {
        String url = UrlConstant.URL_ALI_LIVE_MUSIC_LIST;
        // getMusic and getVideoRelease build their request from a Map through
        // HttpHelper.getParams. This is a different builder from the paged lists'
        // getRequestParams2, and the result is still posted and returned as a raw String.
        RequestParams map = HttpHelper.getParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);
    }
    /**
     * 发布视频
     * @param handler 处理
     * @param params 参数
     */
    public static void getVideoRelease(UIHandler<String> handler, Map<String, Object> params) {
        String url = UrlConstant.URL_USER_VIDEO_RELEASE;
        RequestParams map = HttpHelper.getParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);
    }

    /**
     * 订单产品
     */
    public static void getProductList(UIHandler<String> handler, RequestParams params) {
        String url = UrlConstant.URL_GET_PRODUCT_LIST;
        RequestParams map = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, handler, map);

    }

    public static void orderRefundDetail(UIHandler<RefundBean1.DBean> handler,RequestParams params) {
        String url = UrlConstant.URL_ORDER_ORDERREFUNDDETAIL;
        RequestParams map = HttpHelper.getRequestParams(params);
        // This is the only call that uses classRequest. The handler is typed with
        // RefundBean1.DBean, and the class literal passed here must match that type.
        HttpRequestUtil.classRequest(url,handler,map,RefundBean1.DBean.class);

    }

}
