/*
 * Wraps the light-order (lighting) HTTP endpoints as static calls that build request parameters
 * and pass the reply to a UIHandler. Maps of String values go through HttpHelper.getRequestParams,
 * and maps of Object values go through getRequestParams2. Each method then hands one UrlConstant
 * URL to a HttpRequestUtil helper. Most replies arrive as strings, while the two list calls ask
 * for PageData and name an item class. The class holds no state, so calls can come in any order.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LightingOrderItem;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.LightningCallSquareItemBean;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class LightOrderDao {

    /**
     * Takes String-valued params and POSTs them with stringRequestPost, so the handler gets the
     * raw response string. updateLawyerDuty below follows the same path and differs only in its
     * URL.
     */
    public static void deleteAudioNew(UIHandler<String> uiHandler,
                                      Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_PHONE_AUDIOS,
                uiHandler, mParams);
    }

    public static void updateLawyerDuty(UIHandler<String> uiHandler,
                                        Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SET_LIGHTING_DUTY,
                uiHandler, mParams);
    }

    /**
     * Builds params from an Object-valued map and uses orderPageDataRequest, so the handler
     * receives PageData instead of a string. The item class passed here,
     * LightningCallSquareItemBean, is the only thing apart from the URL that separates this method
     * from getOrderList.
     */
    public static void getLightingList(UIHandler<PageData> uiHandler,
                                       Map<String, Object> params) {
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIGHTING_LIST,
                uiHandler, mParams, LightningCallSquareItemBean.class);
    }

    /**
     * Has the same shape as getLightingList but reads the caller's own orders, passing
     * LightingOrderItem.class as the item type.
     */
    public static void getOrderList(UIHandler<PageData> uiHandler,
                                    Map<String, Object> params) {
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_MINE_LIGHTING,
                uiHandler, mParams, LightingOrderItem.class);
    }

    /**
     * Posts the Object-valued params to the detail URL through stringResultRequest, so the handler
     * gets a String and not PageData. The detailClass argument is not passed on to the request.
     */
    public static void OrderDetail(UIHandler<String> uiHandler,
                                   Map<String, Object> params, String detailClass) {
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_GET_LIGHTING_ODER_DETAIL, uiHandler, mParams);
    }

    public static void deletePay(UIHandler<String> uiHandler,
                                 Map<String, Object> params) {
        // Deletes a paid order through the same stringResultRequest path that OrderDetail uses,
        // only with a different URL.
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_SET_REMOVER_LIGHTING, uiHandler, mParams);
    }

    // 订单抢单
    public static void grabOrder(UIHandler<String> uiHandler,
                                 Map<String, Object> params, boolean isSuper) {
        // isSuper only selects the endpoint. When it is true, the call goes to grabSuperCallOrder
        // (URL_ORDER_LAWYER_SUPER_CALL_BY_ORDER). When it is false, the call goes to
        // URL_ORDER_LAWYERCALLBYORDER. Both branches build params with getRequestParams2, so the
        // request body is the same either way.
        if (isSuper) {
            grabSuperCallOrder(uiHandler, params);
        } else {
            RequestParams mParams = HttpHelper.getRequestParams2(params);
            HttpRequestUtil.stringResultRequest(
                    UrlConstant.URL_ORDER_LAWYERCALLBYORDER, uiHandler,
                    mParams);
        }
    }

    // 订单抢单（普通订单）
    public static void grabOrder(UIHandler<String> uiHandler, Map<String, Object> params) {
        // Fixes isSuper to false, so callers that use the two-argument form always reach the
        // ordinary grab endpoint.
        grabOrder(uiHandler, params, false);
    }

    public static void grabSuperCallOrder(UIHandler<String> uiHandler,
                                          Map<String, Object> params) {
        // Is public, so callers can also reach the super-call endpoint directly without going
        // through grabOrder.
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_ORDER_LAWYER_SUPER_CALL_BY_ORDER, uiHandler,
                mParams);
    }

    // 抢单
    public static void getRob(UIHandler<String> uiHandler,
                              Map<String, Object> params) {
        // Grabs a voice order at its own URL, separate from both grabOrder endpoints. The
        // body-building and result path are the same as those of grabOrder.
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_ORDER_LAWYERGRABVOICEORDER, uiHandler,
                mParams);
    }

    public static void orderFail(UIHandler<String> uiHandler,
                                 Map<String, Object> params) {
        // Reports a failed IM-order grab, using the same stringResultRequest pattern as the other
        // grab calls.
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_ORDER_LAWYERFAILGRABIMORDER, uiHandler,
                mParams);
    }

    public static void replyOrder(UIHandler<String> uiHandler,
                                  Map<String, Object> params) {
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_SET_COMPANY_LIGHTING, uiHandler, mParams);
    }

    public static void affirmOrder(UIHandler<String> uiHandler,
                                   Map<String, Object> params) {
        RequestParams mParams = HttpHelper.getRequestParams2(params);
        HttpRequestUtil.stringResultRequest(
                UrlConstant.URL_SET_ORDER_SURE, uiHandler, mParams);
    }

    // 动态消息的未读消息
    public static void getUnReadSum(UIHandler<String> uiHandler,
                                    Map<String, String> params) {
        // The three calls from here down are the only ones in this class sent with
        // stringRequestGet instead of a POST helper. Each takes a String-valued map.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestGet(
                UrlConstant.URL_SET__ORDERSTATE_CHANGE, uiHandler, mParams);
    }

    public static void getUnReadAll(UIHandler<String> uiHandler,
                                    Map<String, String> params) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestGet(
                UrlConstant.URL_OWN_CONSULT_NEW, uiHandler, mParams);
    }

    public static void searchLawyer(UIHandler<String> uiHandler,
                                    Map<String, String> params) {
        // Uses the same GET path as the unread calls above, aimed at URL_SET__ISLAYWER_CHANGE.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestGet(
                UrlConstant.URL_SET__ISLAYWER_CHANGE, uiHandler, mParams);
    }
}
