/*
 * Sends the one-minute service requests: lawyer search and duty status, lawyer lists, service and
 * order lists, taking and replying to orders, order details, unread counts, submitting or
 * completing a service, deleting payment records, and uploading files. Each method turns its input
 * into RequestParams with HttpHelper (getRequestParams for String maps and RequestParams,
 * getRequestParams2 for Object maps), then calls one HttpRequestUtil method with a fixed
 * UrlConstant endpoint. Paged list calls name the item class used to read each element into
 * PageData. Two variants return results through a CacheUtil listener instead of a UIHandler.
 */
package cn.welnotor.android.oneservice.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.OneServiceOrderItem;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * All methods are static and keep no fields, so calls do not depend on one another.
 */
public class OneServiceDao {

    // 搜索律师
    public static void searchLawyer(UIHandler<String> uiHandler,
            Map<String, String> map) {
        // This is the only method here that sends its request with stringRequestGet; all others
        // use a POST helper or a result/page-data helper.
        RequestParams params = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestGet(UrlConstant.URL_SET_ONESERVICE_CHANGE,
                uiHandler, params);

    }

    //修改律师状态
    public static void updateLawyerDuty(UIHandler<String> oneUiHandler, Map<String, String> map1) {
        RequestParams params = HttpHelper.getRequestParams(map1);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SET_ONESERVICE_DUTY,
                oneUiHandler, params);
    }

    // 一分钟服务，获取律师列表
    public static void getLawyerList(UIHandler<String> uiHandler,
            RequestParams params) {
        // Uses the same endpoint as getCacheLawyerList; only the delivery path differs.
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SET_ONESERVICE_LIST,
                uiHandler, paramsPost);
    }

    // 一分钟服务，获取律师列表（带缓存）
    public static void getCacheLawyerList(RequestParams params, CacheUtil.CacheListener listener) {
        // Creates a new CacheUtil for each call and reports through the given listener rather than
        // a UIHandler.
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        new CacheUtil().stringRequest(UrlConstant.URL_SET_ONESERVICE_LIST, listener, paramsPost);
    }

    // 一分钟服务，获取搜索列表
    public static void getSearchList(UIHandler<String> uiHandler,
            RequestParams params) {
        RequestParams paramsPost = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SET_ONESERVICE_SEARCH,
                uiHandler, paramsPost);
    }

    // 获取一分钟服务列表
    public static void getOneServiceList(UIHandler<PageData> uiHandler,
            Map<String, Object> map) {
        // Map<String, Object> inputs go through getRequestParams2 instead of getRequestParams, and
        // the item class tells orderPageDataRequest which type to build for each list element.
        RequestParams params = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_ONESERVICE_LIST,
                uiHandler, params, OneServiceSquareItemBean.class);
    }

    //获取订单列表
    public static void getOrderList(UIHandler<PageData> uiHandler,
            Map<String, Object> map) {

        RequestParams params = HttpHelper.getRequestParams2(map);
        // Reads elements as OneServiceSquareItemBean, the same class as getOneServiceList, even
        // though the endpoint differs.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_OEDER_LIST,
                uiHandler, params, OneServiceSquareItemBean.class);
    }

    //获取订单列表（带缓存）
    public static void getCacheOrderList(RequestParams params, CacheUtil.CacheListener listener) {
        // Reassigns the parameter, so the caller's RequestParams object is replaced inside this
        // method only.
        params=HttpHelper.getRequestParams(params);
        new CacheUtil().pageDataRequest(UrlConstant.URL_GET_OEDER_LIST, listener,params, OneServiceSquareItemBean.class);

    }

    // 我的一分钟服务，抢单
    public static void grabOrder(UIHandler<String> uiHandler,
            Map<String, Object> map) {
        RequestParams params = HttpHelper.getRequestParams2(map);
        // Uses stringResultRequest, like OrderDetail, deletePay and replyOrder, rather than
        // stringRequestPost.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_SET_ONESERVICE_ORDER, uiHandler,
                params);
    }

    // 获取订单详情
    public static void OrderDetail(UIHandler<String> uiHandler,
            Map<String, Object> map) {
        RequestParams params = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_GET_ALL_ORDER_DETAIL, uiHandler,
                params);
    }

    // 获取我的一分钟服务列表数据接口
    public static void getMineServiceList(UIHandler<PageData> uiHandler,
            Map<String, Object> map) {
        RequestParams params = HttpHelper.getRequestParams2(map);
        // This paged call reads its elements as OneServiceOrderItem; the other paged calls use
        // OneServiceSquareItemBean.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_MINE_ONESERVICE,
                uiHandler, params, OneServiceOrderItem.class);
    }

    //一分钟服务列表未读总数
    public static void getUnReadSum(UIHandler<String> uiHandler, Map<String, String> map) {
        final RequestParams params = HttpHelper.getRequestParams(map);
        // Uses URL_GET_ONESERVICE_CHANGE, which is a different constant from the
        // URL_SET_ONESERVICE_CHANGE used by searchLawyer.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ONESERVICE_CHANGE, uiHandler,
                params);
    }

    //一分钟服务状态改变
    public static void getSetChange(UIHandler<String> uiHandler, Map<String, String> map) {
        final RequestParams params = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_STATE_ONESERVICE_CHANGE, uiHandler,
                params);
    }

    //提交或添加服务
    public static void submitService(UIHandler<String> uiHandler, Map<String, String> map, boolean isUp) {
        final RequestParams params = HttpHelper.getRequestParams(map);
        // isUp true posts to URL_GET_ONESERVICE_SUBMIT and false posts to
        // URL_GET_ONESERVICE_SUBMIT_ADD; the parameters are the same in both cases.
        if (isUp) {
            HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ONESERVICE_SUBMIT, uiHandler,
                    params);
        } else {
            HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ONESERVICE_SUBMIT_ADD, uiHandler,
                    params);
        }
    }

    //提交服务
    public static void submitService(UIHandler<String> uiHandler, Map<String, String> map) {
        // This two-argument overload posts to URL_SET_SUBMIT, so it is not the same as calling the
        // three-argument version with isUp set to true.
        final RequestParams params = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SET_SUBMIT, uiHandler,
                params);
    }

    //完成服务
    public static void completeService(UIHandler<String> uiHandler, Map<String, String> map) {
        final RequestParams params = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SET_COMPELTE_SERVICE, uiHandler,
                params);
    }


    //删除付款记录
    public static void deletePay(UIHandler<String> uiHandler, Map<String, Object> map) {
        final RequestParams params = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_SET_REMOVER_SERVICE,uiHandler,
                params);
    }

    //回复订单
    public static void replyOrder(UIHandler<String> uiHandler, Map<String, Object> map) {
        final RequestParams params = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_SET_COMPANY_SERVICE,uiHandler,
                params);
    }

    //上传文件
    public static void uploadFiles(UIHandler<String> uiHandler, RequestParams map) {
        // Despite its name, map is a RequestParams, so it goes through the RequestParams overload
        // of getRequestParams.
        final RequestParams params = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPLOADFILES_ONESERVICE,uiHandler,
                params);
    }

    //上传日志文件
    public static void uploadFilesLog(UIHandler<String> uiHandler, RequestParams params) {
        // Uses the same pattern as uploadFiles but sends to the log-upload endpoint.
        final RequestParams params2 = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPLOADFILES_LOG,uiHandler,
                params2);
    }
}
