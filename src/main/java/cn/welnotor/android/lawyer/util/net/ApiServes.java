package cn.welnotor.android.lawyer.util.net;

import cn.welnotor.android.lawyer.constants.UrlConstant;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * HttpRetrofitHelper 的接口：相对路径基于 UrlConstant.BASE_URL，传入 url 的方法使用完整地址。
 * 返回内容为原始字符串（scalars），由调用方解析。
 */
public interface ApiServes {

    /** 启动页图片 */
    @GET(UrlConstant.URL_START_BANNER_FROM_BOSS)
    Flowable<String> getStartPageFromBoss();

    /** 首页轮播图 */
    @GET(UrlConstant.URL_HOME_PAGE_BANNER_FROM_BOSS)
    Flowable<String> getHomePageBannerFromBoss();

    /** 首页同城律师 */
    @GET(UrlConstant.URL_HOME_PAGE_LAWYER_LIST)
    Flowable<String> getHomePageLawyer(@Query("cityId") String cityId);

    /** 律师排行（默认） */
    @GET(UrlConstant.URL_LAWYER_RANK_LIST)
    Flowable<String> getDefaultLawyerRank();

    /** 首页文章 */
    @GET(UrlConstant.URL_HOME_PAGE_ARTICLE_LIST)
    Flowable<String> getHomePageArticle(@Query("type") String type, @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize, @Query("k") String k);

    /** 文章列表 */
    @GET(UrlConstant.URL_ALONE_ARTICLE_LIST)
    Flowable<String> getArticleList(@Query("type") String type, @Query("pageNo") int pageNo,
                                    @Query("pageSize") int pageSize, @Query("k") String k);

    /** 推广员信息 */
    @GET(UrlConstant.URL_VIP_PROMOTION_PROMOTERS_INFO)
    Flowable<String> getPromoterInfo(@Query("k") String k);

    /** 反馈详情 */
    @GET(UrlConstant.URL_FEED_BACK_GET_DETAIL2)
    Flowable<String> getFeedBackDetail(@Query("k") String k, @Query("feedbackId") String feedbackId);

    /** 提交反馈（files 为上传附件后得到的文件名） */
    @FormUrlEncoded
    @POST(UrlConstant.URL_FEED_BACK_CREATE_NEW2)
    Flowable<String> createFeedBack(@Field("k") String k, @Field("userid") String userId,
                                    @Field("nickname") String nickName, @Field("title") String title,
                                    @Field("content") String content, @Field("files") String files,
                                    @Field("pid") String pid);

    /** 上传反馈附件 */
    @POST(UrlConstant.URL_UPLOAD_FILES_API_IOS2)
    Flowable<String> uploadArchives(@Query("k") String k, @Query("filesKey") String filesKey,
                                    @Body MultipartBody body);

    /** 首页最新订单 */
    @GET
    Flowable<String> getHomeLatestOrderList(@Url String url, @Query("pageSize") int pageSize,
                                            @Query("pageNo") int pageNo, @Query("k") String k);

    /** 首页推荐视频 */
    @GET
    Flowable<String> getHomeRecommendVideo(@Url String url);

    /** 首页在线咨询 */
    @GET
    Flowable<String> getHomeOnlineConsult(@Url String url, @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize, @Query("type") int type);

    /** 首页接单动态 */
    @GET
    Flowable<String> getHomeOrderReceiving(@Url String url);

    /** 首页律师动态 */
    @GET
    Flowable<String> getHomeLawyerDynamic(@Url String url, @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize, @Query("k") String k);

    /** 发现页轮播图 */
    @GET
    Flowable<String> getHomeDiscoverBanner(@Url String url, @Query("type") int type);

    /** 发现页同城律师 */
    @GET
    Flowable<String> getHomeServiceLawyers(@Url String url);

    /** 短视频列表 */
    @GET
    Flowable<String> getDouYinShortVideos(@Url String url);

    /** 从某条视频开始的短视频列表 */
    @GET
    Flowable<String> getDouYinShortVideosByVId(@Url String url, @Query("vid") long vid,
                                               @Query("userId") String userId);

    /** 大数据（专题）文章详情 */
    @GET
    Flowable<String> getBigDataDetail(@Url String url, @Query("k") String k);

    /** 法规文库详情 */
    @GET
    Flowable<String> getWenKuDetail(@Url String url, @Query("id") long id);

    /** 访客/互动记录 */
    @GET
    Flowable<String> getUserAccessRecords(@Url String url, @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize, @Query("type") int type,
                                          @Query("k") String k);

    /** 上传律师风采照片 */
    @POST
    Flowable<String> upLoadLawyerFengcai(@Url String url, @Body MultipartBody body);

    /** 上传头像/证件照 */
    @POST
    Flowable<String> upLoadLawyerHeader2(@Url String url, @Body MultipartBody body);
}
