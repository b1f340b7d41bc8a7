/*
 * Gathers the home-screen network calls: collections, orders, entrusts, contract lists, CMS
 * content, lawyer search, consults, QR-code scan login and counters. Each static method turns
 * caller parameters into RequestParams and hands them to HttpRequestUtil, or to a freshly made
 * CacheUtil, together with a URL constant and a parser or entity class. Many calls come in pairs:
 * one reports through a UIHandler, the other through a CacheUtil.CacheListener for the same URL.
 * Several add a "k" key from the stored user token, and the ones reading LocalKeeperNew fall back
 * to the current time. No fields are kept, so calls can be made in any order.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.ConfirmOrder;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.Entrust;
import cn.welnotor.android.lawyer.entity.HomeCmsEntity;
import cn.welnotor.android.lawyer.entity.Orders;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.Scan;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.parser.CollectParser;
import cn.welnotor.android.lawyer.parser.ContractDownloadParser;
import cn.welnotor.android.lawyer.parser.ContractHotParser;
import cn.welnotor.android.lawyer.parser.ContractSearchParser;
import cn.welnotor.android.lawyer.parser.HomeEntityParser;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.StringParse;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and share no fields, so each call builds its own params and, for cached
 * variants, its own CacheUtil.
 */
public class HomeDao {

    /**
     * 首页收藏列表
     *
     * @param params
     * @param handler
     */
    public static void gainCollectContract(final UIHandler<PageData> handler, RequestParams params,
        Class cls) {
        // cls tells CollectParser which entity type to build for each collected contract; the
        // parsed result reaches handler as PageData.
        RequestParams rp = HttpHelper.getRequestParams(params);
        HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_COLLECT_CONTRACT, rp, handler, new CollectParser<PageData>(cls),
            true);
    }

    /**
     * 首页收藏列表
     *
     * @param params
     * @param handler
     */
    public static void gainCollectLawyer(final UIHandler<PageData> handler, RequestParams params, Class cls) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Same shape as gainCollectContract, but sent to the lawyer-collection URL, with cls
        // naming the type each item is parsed into.
        HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_COLLECT_LAWYER, rp, handler, new CollectParser<PageData>(cls),
            true);
    }

    public static void getCacheOrders(Map<String, String> params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Cached twin of getOrders: same URL and Orders class, but a new CacheUtil issues the POST
        // and reports to the CacheListener instead of a UIHandler.
        new CacheUtil().httpPost(UrlConstant.URL_QUERY_ORDERS, handler, rp, Orders.class);
    }

    public static void getCollector(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The reply from the law-office URL constant goes to handler as an unparsed string.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_LAW_OFFICE_NEW, handler, requestParams);
    }

    public static void getOrders(Map<String, String> params, UIHandler<Orders> handlerData) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // entityRequest decodes the reply into one Orders object rather than a page of items.
        HttpRequestUtil.entityRequest(UrlConstant.URL_QUERY_ORDERS, handlerData, rp, Orders.class);
    }

    public static void getPath(UIHandler<String> handler, Map<String, String> map) {
        RequestParams params = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_PATH, handler, params);
    }

    /*** 左侧栏 */
    public static void getLeftList(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Uses getStringRequest, not the stringRequestPost used by most string calls in this
        // class.
        HttpRequestUtil.getStringRequest(UrlConstant.URL_LEFT_LIST, handler, requestParams);
    }

    /**
     * 免费下载合同
     *
     * @param params
     * @param handler
     */
    public static void contractFreeDownload(RequestParams params, UIHandler<String> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CONTRACT_FREE_DOWNLOAD, handler, rp);

    }

    public static void getContractDetail(Map<String, Object> params, final UIHandler<String> handler) {
        // getRequestParams2 is the variant that takes Map<String, Object>; callers holding a map
        // of strings use getRequestParams instead.
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONTRACT_DETAIL, handler, requestParams);
    }

    public static void getEntrusts(Map<String, String> params, UIHandler<PageData> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // pageDataRequest decodes the reply into PageData whose items are built as Entrust.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_HOME_GET_ENTRUSTS, handler, rp, Entrust.class);
    }

    public static void getCacheEntrusts(Map<String, String> params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Cached twin of getEntrusts: same URL and Entrust item type, delivered through a new
        // CacheUtil to the listener.
        new CacheUtil().pageDataRequest(UrlConstant.URL_HOME_GET_ENTRUSTS, handler, rp, Entrust.class);
    }

    /**
     * 热门的请求的方法
     *
     * @param urlName
     * @param handler
     * @param params
     * @param cls
     */
    public static void contractHot(String urlName, final UIHandler handler, RequestParams params, Class cls) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);

        // Shared hot-list call: urlName picks the endpoint and cls the item type ContractHotParser
        // builds; handler is a raw UIHandler, so any handler type is accepted.
        HttpRequestUtil.httpPost(urlName, requestParams, handler, new ContractHotParser<PageData>(cls), true);
    }

    /**
     * 请求下载合同
     *
     * @param urlName
     * @param handler
     * @param params
     * @param cls
     */
    public static void contractDownload(String urlName, final UIHandler handler, RequestParams params, Class cls) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);

        // Same pattern as contractHot, but the reply goes through ContractDownloadParser with cls
        // as the item type.
        HttpRequestUtil.httpPost(urlName, requestParams, handler, new ContractDownloadParser<PageData>(cls), true);
    }

    /**
     * 获取合同下载列表
     *
     * @param params
     * @param handler
     */
    public static void getContractDownloadList(final UIHandler<PageData> handler, RequestParams params) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // rp is built here and then passed to contractDownload, which runs it through
        // getRequestParams again before posting; items are parsed as ContractDetail.
        HomeDao.contractDownload(UrlConstant.URL_CONTRACT_DOWNLOAD_RIGHT_LIST, handler, rp, ContractDetail.class);

    }

    /**
     * 获取合同下载列表（缓存处理）
     *
     * @param params
     * @param handler
     */
    public static void getContractDownloadListCache(final CacheUtil.CacheListener handler,
        RequestParams params) {
        RequestParams rp = HttpHelper.getRequestParams(params);

        // Unlike the UIHandler version, this skips contractDownload and gives
        // CacheUtil.listDataRequest a raw ContractDownloadParser for ContractDetail items at the
        // same right-list URL.
        new CacheUtil().listDataRequest(UrlConstant.URL_CONTRACT_DOWNLOAD_RIGHT_LIST, handler, rp,
            new ContractDownloadParser(ContractDetail.class));
    }

    /**
     * 搜索合同的请求的方法
     *
     * @param urlName
     * @param handler
     * @param params
     * @param cls
     */
    public static void contractSearch(String urlName, final UIHandler handler, RequestParams params, Class cls) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);

        // Same pattern as contractHot, with ContractSearchParser turning the reply into a page of
        // cls items.
        HttpRequestUtil.httpPost(urlName, requestParams, handler, new ContractSearchParser<PageData>(cls), true);
    }

    /**
     * 获取热门的合同
     *
     * @param params
     * @param handler
     */
    public static void getHotContract(final UIHandler<PageData> handler, RequestParams params) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // rp is built here and again inside contractHot; the hot-list URL and ContractDetail
        // choose the endpoint and item type.
        contractHot(UrlConstant.URL_CONTRACT_DOWNLOAD_HOT_LIST, handler, rp, ContractDetail.class);

    }

    /**
     * 搜索合同
     *
     * @param params
     * @param handler
     */
    public static void getSearchContract(final UIHandler<PageData> handler, Map<String, String> params) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Takes a map of strings rather than RequestParams, then routes through contractSearch
        // with the search-list URL and ContractDetail items.
        contractSearch(UrlConstant.URL_CONTRACT_DOWNLOAD_SEARCH_LIST, handler, rp, ContractDetail.class);
    }

    /**
     * 首页获取确认订单数据
     *
     * @param params
     * @param handler
     */
    public static void getConfirmOrders(Map<String, String> params, UIHandler<PageData> handler) {

        RequestParams rp = HttpHelper.getRequestParams(params);
        // orderConfirmRequest is a dedicated helper for the confirm-order reply, with each item
        // built as ConfirmOrder.
        HttpRequestUtil.orderConfirmRequest(UrlConstant.URL_HOME_CONFIRMORDERS, handler, rp, ConfirmOrder.class);

    }

    /**
     * 首页获取确认订单数据（缓存处理）
     *
     * @param params
     * @param handler
     */
    public static void getCacheConfirmOrders(Map<String, String> params, CacheUtil.CacheListener handler) {

        RequestParams rp = HttpHelper.getRequestParams(params);
        // Cached twin of getConfirmOrders, using the CacheUtil method of the same name with the
        // same URL and class.
        new CacheUtil().orderConfirmRequest(UrlConstant.URL_HOME_CONFIRMORDERS, handler, rp, ConfirmOrder.class);

    }

    /**
     * 获取未阅读咨询统计数
     */
    public static void getUnReadSum(UIHandler<String> handler, Map<String, String> params) {

        RequestParams requestParams = HttpHelper.getRequestParams(params);

        // Sent as a GET through stringRequestGet, unlike the POST-based string calls elsewhere in
        // this class.
        HttpRequestUtil.stringRequestGet(UrlConstant.URL_OWN_CONSULT_NUM, handler, requestParams);
    }

    /**
     * 改变状态
     *
     * @param handler
     */
    public static void setChangeState(UIHandler<String> handler, Map<String, String> params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);

        // Also a GET, so the params travel in the query string even though the call is meant to
        // change a state.
        HttpRequestUtil.stringRequestGet(UrlConstant.URL_OWN_CONSULT_STATE, handler, requestParams);
    }

    public static void getPPSType(UIHandler<List<PPSType>> handler) {
        // Passes null params, so no fields are sent; areaListDataRequest delivers a List of
        // PPSType to the handler.
        HttpRequestUtil.areaListDataRequest(UrlConstant.URL_PPSTYPE, handler, null, PPSType.class);
    }

    public static void unRead(UIHandler<String> handler, Map<String, String> params) {

        RequestParams requestParams = HttpHelper.getRequestParams(params);

        // Posts to the read-number URL; the reply reaches handler as a string.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_READ_NUMBER, handler, requestParams);
    }

    /**
     * 首页 cms 列表
     *
     * @param handler
     * @param params
     */
    public static void gainHomeCmsData(final UIHandler<HomeCmsEntity> handler, Map<String, String> params) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Fetched with GET and parsed by HomeEntityParser into one HomeCmsEntity.
        HttpRequestUtil.httpGet(UrlConstant.URL_CMS_DATA, rp, handler, new HomeEntityParser<HomeCmsEntity>(
            HomeCmsEntity.class), true);
    }

    public static void getCacheHomeCmsData(Map<String, String> params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // The cached variant posts through CacheUtil.httpPost with HomeCmsEntity as the class,
        // whereas gainHomeCmsData issues a GET with HomeEntityParser.
        new CacheUtil().httpPost(UrlConstant.URL_CMS_DATA, handler, rp, HomeCmsEntity.class);
    }

    /**
     * 获取发现模块的CMS 列表
     *
     * @param handler
     * @param params
     */
    public static void gainDiscoverCmsData(final UIHandler<HomeCmsEntity> handler, Map<String, String> params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Same URL, verb and parser as gainHomeCmsData; only the params the caller passes tell the
        // two requests apart.
        HttpRequestUtil.httpGet(UrlConstant.URL_CMS_DATA, requestParams, handler, new HomeEntityParser<HomeCmsEntity>(
            HomeCmsEntity.class), true);
    }

    /**
     * 获取发现模块的CMS 列表
     *
     * @param handler
     * @param params
     */
    public static void gainDiscoverCmsDataCache(Map<String, String> params, CacheUtil.CacheListener handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Unlike getCacheHomeCmsData, this uses listDataRequest with a raw HomeEntityParser on the
        // same CMS URL.
        new CacheUtil().listDataRequest(UrlConstant.URL_CMS_DATA, handler, requestParams, new HomeEntityParser(
            HomeCmsEntity.class));
    }

    /**
     * 删除咨询
     *
     * @param handler
     * @param params
     */
    public static void deleteConsult(RequestParams params, final UIHandler<String> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Takes ready RequestParams and posts them to the delete-consult URL; the outcome arrives
        // as a string.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_CONSULT, handler, rp);
    }

    /**
     * 地法大数据接口
     *
     * @param params
     * @param handler
     */
    public static void gainEarthLawData(final UIHandler<String> handler, Map<String, Object> params) {
        RequestParams rp = HttpHelper.getRequestParams2(params);
        // Reads the saved user from local storage through the application context; the entity is
        // used on the next line without a check.
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        // Either way k is present: the token when one is stored, otherwise the current time in
        // milliseconds as a decimal string.
        if (userEntity.getToken() == null) {
            rp.add("k", System.currentTimeMillis() + "");
        } else {
            rp.add("k", userEntity.getToken());
        }

        // StringParse hands the body to handler as a plain string.
        HttpRequestUtil.httpGet(UrlConstant.URL_BIG_DATA, rp, handler, new StringParse(), true);
    }

    /**
     * 地法大数据接口
     *
     * @param params
     * @param handler
     */
    public static void getCacheEarthLawData(Map<String, Object> params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        if (userEntity.getToken() == null) {
            rp.add("k", System.currentTimeMillis() + "");
        } else {
            rp.add("k", userEntity.getToken());
        }
        // k is built exactly as in gainEarthLawData, then the string request goes through a new
        // CacheUtil to the listener.
        new CacheUtil().stringRequest(UrlConstant.URL_BIG_DATA, handler, rp);
    }

    /**
     * 获取合同分类
     *
     * @param params
     * @param handler
     */

    public static void getContractCategory(Map<String, Object> params, final UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        // put receives an Object here, so k is a Long of the current milliseconds when no token is
        // stored, and the token string otherwise.
        requestParams.put("k", userEntity.getToken() == null ? System.currentTimeMillis() : userEntity.getToken());
        HttpRequestUtil.getStringRequest(UrlConstant.URL_CONTRACT_CATEGORY_GET, handler, requestParams);

    }

    // 按关键词搜索合同

    public static void searchContractCategoryList(Map<String, Object> params, final UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        // Same k rule as getContractCategory; the reply reaches handler as an unparsed string.
        requestParams.put("k", userEntity.getToken() == null ? System.currentTimeMillis() : userEntity.getToken());
        HttpRequestUtil.getStringRequest(UrlConstant.URL_SEARCH_CONTRACT_BY_KEYWORD, handler, requestParams);

    }

    // 合同列表（纵向）

    public static void getContractListVer(Map<String, Object> params, final UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        // Same k rule as getContractCategory, sent to the vertical contract-list URL.
        requestParams.put("k", userEntity.getToken() == null ? System.currentTimeMillis() : userEntity.getToken());
        HttpRequestUtil.getStringRequest(UrlConstant.URL_CONTRACT_LIST_VER, handler, requestParams);

    }

    /**
     * 合同列表（横向）
     *
     * @param params
     * @param handler
     */
    public static void getContractListHor(Map<String, Object> params, final UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());

        // Same k rule as getContractCategory, sent to the horizontal contract-list URL.
        requestParams.put("k", userEntity.getToken() == null ? System.currentTimeMillis() : userEntity.getToken());
        HttpRequestUtil.getStringRequest(UrlConstant.URL_Contract_LIST_HOR, handler, requestParams);

    }

    public static void getCacheContractListHor(Map<String, Object> params, CacheUtil.CacheListener handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
        // Cached twin of getContractListHor: same k rule and URL, delivered through a new
        // CacheUtil.
        requestParams.put("k", userEntity.getToken() == null ? System.currentTimeMillis() : userEntity.getToken());
        new CacheUtil().stringRequest(UrlConstant.URL_Contract_LIST_HOR, handler, requestParams);
    }

    /**
     * 合同搜索后的页面
     *
     * @param params
     * @param handler
     */
    public static void getContractSearchListHor(Map<String, Object> params, final UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(params);
        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());

        // Same k rule again; only the search-list URL differs from getContractListHor.
        requestParams.put("k", userEntity.getToken() == null ? System.currentTimeMillis() : userEntity.getToken());
        HttpRequestUtil.getStringRequest(UrlConstant.URL_CONTRACT_LIST_SEARCH_HOR, handler, requestParams);

    }

    /**
     * 首页搜索律师（带缓存）
     */
    public static void getCachesearchLawyer(RequestParams params, CacheUtil.CacheListener handler) {

        RequestParams rp = HttpHelper.getRequestParams(params);
        // Same URL and SearchLawyerResult item type as homeSearchLawyer, delivered through a new
        // CacheUtil.
        new CacheUtil().pageDataRequest(UrlConstant.URL_LAW, handler, rp, SearchLawyerResult.class);
    }

    /**
     * 首页搜索律师 不带缓存
     */
    public static void homeSearchLawyer(RequestParams params, UIHandler<PageData> handler) {

        RequestParams rp = HttpHelper.getRequestParams(params);
        // Replies are paged, with each item parsed as SearchLawyerResult.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_LAW, handler, rp, SearchLawyerResult.class);
    }

    /**
     * 首页的自动搜索律师（带缓存）
     */

    public static void homeSearchLawyerCache(RequestParams params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Same URL, class and listener type as getCachesearchLawyer, so the two behave alike.
        new CacheUtil().pageDataRequest(UrlConstant.URL_LAW, handler, rp, SearchLawyerResult.class);
    }

    // 首页律师

    public static void homeLawyer(RequestParams params, UIHandler<PageData> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Home lawyer list, paged and parsed as SearchLawyerResult like the search calls.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_LAW_HOME, handler, rp, SearchLawyerResult.class);
    }

    // 首页律师(带缓存)

    public static void cachehomeLawyer(RequestParams params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Cached twin of homeLawyer with the same URL and item class.
        new CacheUtil().pageDataRequest(UrlConstant.URL_LAW_HOME, handler, rp, SearchLawyerResult.class);
    }

    // 首页在线律师
    public static void homeLiveLawyer(RequestParams params, UIHandler<PageData> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Online lawyers share the SearchLawyerResult item type with the other lawyer lists.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_LIVE_LAWYER, handler, rp, SearchLawyerResult.class);
    }

    // 首页推荐律师
    public static void homeRecommendLawyers(RequestParams params, UIHandler<PageData> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Recommended lawyers also come back as a page of SearchLawyerResult.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_RECOMMEND_LAWYERS, handler, rp, SearchLawyerResult.class);
    }

    public static void homeLiveLawyerNew(RequestParams params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Despite having no "Cache" in its name, this is the cached twin of homeLiveLawyer.
        new CacheUtil().pageDataRequest(UrlConstant.URL_LIVE_LAWYER, handler, rp, SearchLawyerResult.class);

    }

    // 首页用户数量
    public static void homeUserCount(RequestParams params, UIHandler<String> handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // The user count reply is handed over as a raw string.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_COUNT_HOME, handler, rp);
    }

    // 首页用户数量(带缓存)
    public static void cachehomeUserCount(RequestParams params, CacheUtil.CacheListener handler) {
        RequestParams rp = HttpHelper.getRequestParams(params);
        // Cached twin of homeUserCount through CacheUtil.stringRequest.
        new CacheUtil().stringRequest(UrlConstant.URL_USER_COUNT_HOME, handler, rp);
    }

    /*******扫码*******/

    public static void getScanStatus(String code, final UIHandler<Scan> handler) {
        Map<String, Object> map = new HashMap<>();
        // The scanned code is sent as qrcodeNo; unlike the login and unlogin calls below, the
        // status check adds no token.
        map.put("qrcodeNo", code);
        RequestParams requestParams = HttpHelper.getParams(map);
        // classRequest decodes the reply into a Scan.
        HttpRequestUtil.classRequest(UrlConstant.URL_SCAN_STAUTS, handler, requestParams, Scan.class);
    }

    public static void getScanLogin(String code, final UIHandler<Result> handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("qrcodeNo", code);
        // The token comes from LoginManager's current user with no time fallback, so this call
        // expects a logged-in user.
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        RequestParams requestParams = HttpHelper.getParams(map);
        // The reply is decoded into the generic Result type instead of a scan-specific entity.
        HttpRequestUtil.classRequest(UrlConstant.URL_SCAN_LOGIN, handler, requestParams, Result.class);
    }

    public static void getScanUnLogin(String code, final UIHandler<Result> handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("qrcodeNo", code);
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        RequestParams requestParams = HttpHelper.getParams(map);
        // Identical to getScanLogin except for the unlogin URL.
        HttpRequestUtil.classRequest(UrlConstant.URL_SCAN_UNLOGIN, handler, requestParams, Result.class);
    }

    /**
     * 新单提醒状态
     *
     * @param handler
     */
    public static void getNewOrderNotice(final UIHandler<Integer> handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // userid comes from the same user entity as the token; classRequest decodes the reply as
        // an Integer.
        map.put("userid", LoginManager.getInstance().getUserEntity().getId());
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.URL_NewOrderNotice, handler, requestParams, Integer.class);
    }

    /**
     * 获取在线咨询列表（带缓存）
     *
     * @param params
     * @param handler
     */
    public static void getCacheConsultList(Map<String, String> params, CacheUtil.CacheListener handler) {
        // Writes k into the caller's own map before the params are built, so the map must be
        // mutable, keeps the token afterwards, and loses any k it already had.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        RequestParams rp = HttpHelper.getRequestParams(params);
        new CacheUtil().pageDataRequest(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, handler, rp, Consult.class);
    }

    /**
     * 获取在线咨询列表（带缓存）
     *
     * @param map
     * @param handler
     */
    public static void getCacheConsultListnew(Map<String, Object> map, CacheUtil.CacheListener handler) {
        // Adds no k itself, unlike getCacheConsultList; any token must already be in map.
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        new CacheUtil().pageDataRequest(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, handler, requestParams, Consult.class);
    }

    /**
     * 获取在线咨询列表
     *
     * @param params
     * @param handler
     */
    public static void getConsultList(Map<String, String> params, UIHandler<PageData> handler) {
        // Same in-place k write as getCacheConsultList, so the same rules on the caller's map
        // apply.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        RequestParams rp = HttpHelper.getRequestParams(params);
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, handler, rp, Consult.class);
    }

    /**
     * 获取在线咨询列表
     *
     * @param map
     * @param handler
     */
    public static void getConsultListnew(Map<String, Object> map, UIHandler<PageData> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // Like getCacheConsultListnew, no token is added here; params come only from map.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, handler, requestParams,
            Consult.class);
    }

    /**
     * 搜索热词
     *
     * @param params
     * @param handler
     */
    public static void getHotWordList(final UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // The hot search words arrive as a raw string for handler to parse.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SEARCH_LIST_HOT_WORD, handler, requestParams);

    }

}
