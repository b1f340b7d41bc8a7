/*
 * Wraps the app's order, payment, pricing, lawyer-listing and legal-document server endpoints as
 * stateless static calls. Each method first turns the caller's input into RequestParams through
 * one of HttpHelper's builders: getRequestParams for RequestParams or String maps, and
 * getRequestParams2 or getParams for Object maps. It then passes those params and a UrlConstant
 * URL to a HttpRequestUtil or CacheUtil call. That call decides the response shape: a raw string,
 * a PageData whose items are parsed into a given class, or a single entity. The result goes to the
 * supplied UIHandler or CacheListener. The only shared input the class reads is LoginManager's
 * current uid, which the map-building methods place under key k.
 */
package cn.welnotor.android.lawyer.dao;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.act.price.PriceEditEntity;
import cn.welnotor.android.lawyer.act.price.PriceItemEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Order;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.AllOrderBean;
import cn.welnotor.android.oneservice.entity.LawRulerBean;
import cn.welnotor.android.oneservice.entity.OneServiceOrderItem;
import cn.welnotor.android.oneservice.entity.OrderztBean;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关的数据请求
 */
public class OrderDao {

    //保存竞标单
    public static void saveBiddingOrder(UIHandler<String> handler, RequestParams params) {
        // Every method here that takes RequestParams passes them through
        // HttpHelper.getRequestParams before sending. This one posts with stringRequestPost, so
        // handler receives the reply as a plain string.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_SAVE_ORDER_BIDDING, handler, requestParams);
    }

    //获取竞标单详情
    public static void getBiddingOrderDetail(UIHandler<String> handler, RequestParams params) {
        // Same post pattern as saveBiddingOrder. The bidding-order detail and the quotation detail
        // below differ only in endpoint, and nothing here reads params to choose between them.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_TENDER_BIDDING_DETAIL, handler, requestParams);
    }

    //获取报价单详情
    public static void getQuotationDetail(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_TENDER_QUOTATION_DETAIL, handler, requestParams);
    }

    //取消竞标单
    public static void cancelTenderOrder(UIHandler<String> handler, RequestParams params) {
        // This endpoint is separate from the one getCancelOrder uses. The caller picks which
        // cancel applies, because neither method inspects params.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_TENDER_CANCEL_ORDER, handler, requestParams);
    }

    //修改报价单中的律师报价
    public static void modifyLawyerOffer(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_TENDER_LAWYER_OFFER_UPDATE, handler, requestParams);
    }

    // 取消订单退款详情
    public static void getCancelRefund(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CANCEL_REFUND, handler, requestParams);
    }

    // 发送红包返回类型json字符串
    // params 参数 k token，orderNo 订单编号，content 红包说明
    public static void getSendDessert2(UIHandler<String> handler, RequestParams params) {
        // Nothing here checks that k, orderNo and content are present; params are forwarded
        // exactly as the caller filled them.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_SEND_DESSERT2, handler, requestParams);
    }

    //获取匹配律师
    public static void getMathingLawyer(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_MATHINGLAWYER, handler, requestParams);
    }

    //取消订单 支持竞标单和专业版客户主动取消
    public static void getCancelOrder(UIHandler<String> handler, RequestParams params) {
        // Posts to URL_ORDER_CANCELORDER with the same handler-first argument order as the methods
        // above.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_CANCELORDER, handler, requestParams);
    }

    /**
     * 获得确认律师见面的信息
     *
     * @param handler
     * @param map     主要参数
     *                          {@code frontid--前台服务id
     *                                              customerNumber--客户号
     *                                              branchCode--分行号，用于验证用户归属分行
     *                                              optionalTickets--可选服务，逗号分割多个可选服务id
     *                                              clienInfo--客户信息，传json结构 {"idType":0,"idcard":"","phone":"","email":"","path":"xxx.jpg"}
     *                                              serviceInfo--服务内容项目，传json结构 {"上下班高峰维护秩序":"1,2,3","送入院维护秩序":"1,2","就诊排队维护秩序":"1,2","陪同就诊维护秩序":"1,2"}
     *                                              hospitalName--医院名称
     *                                              hospitalAddr--医院地址
     *                                              hospitalId--医院id
     *                                              longitude--医院经度，用作计算门记距离
     *                                              latitude--医院纬度，用作计算门记距离
     *                                              services--律师端展示给用户的服务集合，作备注传给律师，传json结构
     *                                              [{"serviceName":"一级全程陪诊","servTime":"2017-04-27 12:15"},{"serviceName":"二级全程陪诊","servTime":"2017-04-27 12:30"}]
     *                                              userName--用户姓名
     *                                              phone--用户手机号码
     *                                              isMediation--是否预约调解，1预约调解，0不预约调解
     *                                              appointId--预约id
     *                                     }
     * @param type    服务类型，只有 "OSS"（一级服务）会提交请求，"LNO"（预约律师）及其他类型不做处理
     */
    public static void orderConfirmServer(UIHandler<String> handler, Map<String, Object> map, String type) {
        // The map is converted before type is examined, so the conversion runs even when nothing
        // is sent. equals is called on type itself, so a null type throws NullPointerException.
        // When no branch posts, handler is never called, so the caller gets no callback.
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        if (type.equals("LNO")) {//确认服务,点选择律师
        } else if (type.equals("OSS")) {//一级服务
            HttpRequestUtil.stringRequestPost(UrlConstant.URL_ONESERVICE_SUBMIT, handler, requestParams);
        }
    }

    /**
     * 删除支付服务
     *
     * @param handler
     * @param map
     */
    public static void deletePay(UIHandler<String> handler, Map<String, Object> map) {
        // Uses stringResultRequest rather than stringRequestPost. deleteAllOrder below sends to
        // the same URL_SET_REMOVER_SERVICE with the same builder and request call, so the two
        // behave alike here.
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_SET_REMOVER_SERVICE, handler, requestParams);
    }

    /**
     * 进入详情
     *
     * @param handler
     * @param map     参数
     *                {@code frontid--订单id
     *                            orderNo--订单编号
     *                            k--如果已经登录，传用户token
     *                 }
     */
    public static void OrderDetailsNew(UIHandler<String> handler, Map<String, Object> map) {
        // The map keys listed above go through getRequestParams2 unchanged by this method. The
        // reply reaches handler as a string through stringResultRequest.
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_GET_ORDER_DETAILS_NEW, handler, requestParams);
    }

    /**
     * 申请退款 用户和律师端都需要使用
     *
     * @param handler
     * @param map
     */
    public static void QuestPayBack(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // Same builder and request call as OrderDetailsNew; only the endpoint differs.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_BackPay, handler, requestParams);
    }

    /**
     * 支付成功后，将订单状态改为已付款，并将微信回调数据存入数据库
     *
     * @param params
     */
    public static void ConfirmPayInfo(RequestParams params, UIHandler<String> handler) {
        // The argument order here is (params, handler), the reverse of the methods above. Callers
        // must follow each method's own order.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ONESERVICE_PAY, handler, requestParams);
    }

    /**
     * 给前台服务提交定金
     *
     * @param params
     */
    public static void payEarnestMoney(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Same shape as ConfirmPayInfo, posting the deposit params to URL_PAY_EARNEST_MONEY.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_PAY_EARNEST_MONEY, handler, requestParams);
    }


    /**
     * Follows the (params, handler) order of the payment calls around it. The reply from
     * URL_MERGE_PAY reaches handler as a raw string.
     */
    public static void getMergePay(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_MERGE_PAY, handler, requestParams);
    }


    /**
     *  提交订单支付详情
     *
     * @param params
     */
    public static void AddOrderPayDetail(RequestParams params, UIHandler<String> handler) {
        // Same post pattern as the other payment calls; only the endpoint differs.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ADD_ORDER_PAY_DETAIL, handler, requestParams);
    }

    /**
     * The String map goes through the map overload of getRequestParams. pageDataRequest parses the
     * reply into PageData whose items are Order. getCacheUserOrderList uses the same URL and item
     * class for the cached path.
     */
    public static void getUserOrderList(Map<String, String> map, UIHandler<PageData> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_USER_ORDER_LIST, handler, requestParams, Order.class);
    }

    /**
     * 同城律师
     *
     * @param params 经度，纬度
     * @param handler
     */
    public static void getCityFindLawyer(RequestParams params, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Per the javadoc, params carries longitude and latitude. getCityFindLawyerCache sends the
        // same URL through CacheUtil instead.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CITY_LAWYER, handler, requestParams);
    }

    /**
     * 同城律师 缓存
     *
     * @param params 经度，纬度
     * @param listener
     */
    public static void getCityFindLawyerCache(RequestParams params, CacheUtil.CacheListener listener) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // A new CacheUtil is made for each call and not kept, so no cache object lives in this
        // class. The result goes to the CacheListener, not to a UIHandler.
        CacheUtil cacheUtil = new CacheUtil();
        cacheUtil.stringRequest(UrlConstant.URL_CITY_LAWYER, listener, requestParams);
    }

    /**
     * 用户订单列表 缓存
     *
     * @param map
     * @param listener
     */
    public static void getCacheUserOrderList(Map<String, String> map, CacheUtil.CacheListener listener) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        CacheUtil cacheUtil = new CacheUtil();
        // Mirrors getUserOrderList, with the same URL and Order item class, but delivers the paged
        // data to the listener through CacheUtil.pageDataRequest.
        cacheUtil.pageDataRequest(UrlConstant.URL_USER_ORDER_LIST, listener, requestParams, Order.class);
    }

    /**
     * 查询法律法规
     * map key: k authcode auth_type 审核状态 否 Integer 状态 1草稿箱 2已保存 3已审核通过 4转派其他律所
     * parent_column 所属法规 类型 否 String 法律法规类型 法律 行政法规 司法解释 地方法规 规章制度 其他
     * sub_column 法律法规类型 否 String 子集分类名 parent_id
     * kw 关键字 否 String 关键词
     * params sortBy sort type page rows
     */
    public static void getLawRulerSearch(RequestParams params, UIHandler<PageData> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // LawRulerBean.DBean is also the item class for getLawRuler and getLawRulerNew. All three
        // replies are read into the same item type even though they use different URLs.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_DOCUMENT_SEARCH, handler, requestParams, LawRulerBean.DBean.class);

    }

    //获取用户订单列表
    public static void getOrderList(UIHandler<PageData> handler, Map<String, Object> map) {//k nncatetype orderztType order thirdOrdType
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // getOrderList2 uses the same URL and orderPageDataRequest but parses items as OrderItem
        // instead of OneServiceOrderItem. Pick the method whose item class matches the list being
        // shown.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_My_ORDERSLIST, handler, requestParams, OneServiceOrderItem.class);
    }

    //获取所有订单列表
    public static void getAllOrderList(UIHandler<PageData> handler, Map<String, Object> map) {//k nncatetype orderztType order thirdOrdType
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // AllOrderBean is the item class here and in getOrderType and getOrderState.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_ALL_ORDER_LIST, handler, requestParams, AllOrderBean.class);
    }

    //删除订单列表
    public static void deleteAllOrder(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // Same URL, builder and request call as deletePay, so a removal can be issued through
        // either method.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_SET_REMOVER_SERVICE, handler, requestParams);
    }

    //所有订单类型
    public static void getOrderType(UIHandler<PageData> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // Unlike the list calls above, this uses pageDataRequest rather than orderPageDataRequest.
        // getOrderState below does the same with its own URL.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_GET_ALL_ORDER_TYPE, handler, requestParams, AllOrderBean.class);
    }

    //所有订单状态
    public static void getOrderState(UIHandler<PageData> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_GET_ALL_ORDER_STATE, handler, requestParams, AllOrderBean.class);
    }

    //获取用户订单列表
    public static void getOrderList2(UIHandler<PageData> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // Same endpoint as getOrderList; only the item class differs.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_My_ORDERSLIST, handler, requestParams, OrderItem.class);
    }

    /**
     * 订单详情
     *
     * @param map     :k,orderno
     * @param handler
     */
    public static void getOrderDetail(Map<String, String> map, UIHandler<AppOrderViewVo> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        // entityRequest parses the whole reply into one AppOrderViewVo, not a page. The String map
        // needs k and orderno, as the javadoc lists.
        HttpRequestUtil.entityRequest(UrlConstant.URL_USER_ORDER_DETAIL, handler, requestParams, AppOrderViewVo.class);
    }

    /**
     * 删除订单
     *
     * @param orderNo
     * @param handler
     */
    public static void deleteOrder(String orderNo, UIHandler<String> handler) {
        // Unlike the map-taking methods above, this builds its own map. orderNo comes from the
        // argument and k comes from LoginManager's current uid, read at call time, so whatever
        // getCurrentUid returns at that moment is what gets sent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderNo", orderNo);
        // Keys differ across endpoints and must be kept as they are. orderNo is used here and in
        // updateFinalPay and serviceComplete. ordNo is used in updateCost, updateQuote,
        // refundConfirm, platforminte and payForRest.
        map.put("k", LoginManager.getInstance().getCurrentUid());
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_DELETE, handler, requestParams);
    }

    /*-------------------------先律所直接付款---------------------*/

    /**
     * 律所填写预估费用
     *
     * @param handler
     * @param ordNo
     * @param price
     * @param initialPay
     */
    public static void updateCost(UIHandler<String> handler, String ordNo, String price, String initialPay) {
        // updateCost and updateQuote build identical maps and differ only in URL.
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        map.put("ordNo", ordNo);
        map.put("price", price);
        // initalPay is added only when initialPay is non-empty, because TextUtils.isEmpty is true
        // for both null and "". For example, price "500" with initialPay "" sends only k, ordNo
        // and price, while initialPay "100" also adds initalPay=100. The key is spelled initalPay,
        // and renaming it changes what is sent.
        if (!TextUtils.isEmpty(initialPay))
            map.put("initalPay", initialPay);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_UPDATECOST, handler, requestParams);
    }

    /**
     * 确认预估费用
     *
     * @param handler
     * @param ordNo
     * @param price
     * @param initialPay
     */
    public static void updateQuote(UIHandler<String> handler, String ordNo, String price, String initialPay) {
        // Same map as updateCost, including the conditional initalPay. Only the endpoint differs.
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        map.put("ordNo", ordNo);
        map.put("price", price);
        if (!TextUtils.isEmpty(initialPay))
            map.put("initalPay", initialPay);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_UPDATEQUOTE, handler, requestParams);
    }

    /**
     * 支付尾款
     *
     * @param handler
     * @param orderNo
     * @param balance
     */
    public static void updateFinalPay(UIHandler<String> handler, String orderNo, String balance) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        map.put("orderNo", orderNo);
        // balance is sent as given with no format check, alongside orderNo rather than ordNo.
        map.put("balance", balance);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_UPDATEFINALPAY, handler, requestParams);
    }

    /**
     * 接受/拒绝退款
     *
     * @param handler
     * @param refundFlag 是否同意：0拒绝，1同意
     */
    public static void refundConfirm(UIHandler<String> handler, String ordNo, String refundFlag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        map.put("ordNo", ordNo);
        // refundFlag is sent under key is. Per the javadoc, "0" rejects and "1" accepts, but no
        // check here limits it to those two values.
        map.put("is", refundFlag);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_REFUND_CONFIRM, handler, requestParams);
    }

    /**
     * 介入
     *
     * @param handler
     * @param ordNo   订单号
     */
    public static void platforminte(UIHandler<String> handler, String ordNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        // Sends only the token and ordNo, so the endpoint identifies the order from ordNo alone.
        map.put("ordNo", ordNo);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_PLATFORMINTE, handler, requestParams);
    }

    /**
     * 服务完成
     *
     * @param handler
     * @param orderNo 订单号
     */
    public static void serviceComplete(UIHandler<String> handler, String orderNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        // Like deleteOrder, this reads the uid at call time and uses orderNo as the key.
        map.put("orderNo", orderNo);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_SERVICE_COMPLETE, handler, requestParams);
    }

    /**
     * Builds the same keys as updateCost but posts to URL_ORDER_RUSH.
     */
    public static void payForRest(UIHandler<String> handler, String ordNo, String price, String initialPay) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getCurrentUid());
        map.put("ordNo", ordNo);
        map.put("price", price);
        // Unlike updateCost, initalPay is put unconditionally. A null or empty initialPay is still
        // placed in the map, which HashMap allows.
        map.put("initalPay", initialPay);
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_ORDER_RUSH, handler, requestParams);
    }

    //创建订单
    public static void CreatOrder(UIHandler<String> handler, Map<String, Object> map) {
        // From here most map-taking calls build params with HttpHelper.getParams instead of
        // getRequestParams2. Switching a method to the other builder changes how its params are
        // prepared, so keep each one as it is.
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_CREAT_ORDERS, handler, requestParams);
    }

    //获取用户订单列表
    public static void OrderList(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // Same URL as getOrderList and getOrderList2, but this one returns the raw string through
        // stringResultRequest instead of parsed PageData.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_ORDERSLIST, handler, requestParams);
    }
//
//            orderStatus – 不传查全部,1:待处理、2:匹配律师中、3:已取消、4：律师待确认、5：律师已拒绝、
//
//    6：请律师联系用户、7：用户待付款、8：担保支付中、9：部分支付 、10：全部支付、11：待服务、 12：服务中、
//
//    13：订单完成、14：退款中

    //    payType 受理流程 （0确认订单受理，1先报价后受理）
    //	consultMethod 咨询方式（1图文，2语音，3视频，4见面 ）
    //	contact 联系人
    //	mobile 联系电话
    //	demandTitle 服务标题
    //	demandContent 服务内容
    //	demandProvince 需求省
    //	demandCity 需求市
    //	systemCategeryId 业务分类
    //	nncateType 服务类型
    //	raty 评分
    //	label 标签
    //	appointTime 预约时间
    //	telephoneRequired (电话咨询时律师是够免费返电 true 是 false否)
    //	useConponType 1：代金券 2：现金券

    public static void OrderDetail(UIHandler<String> handler, Map<String, Object> map) {
        // This endpoint is separate from getOrderDetail and OrderDetailsNew. The reply comes back
        // as a raw string.
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_ORDERSDetail, handler, requestParams);
    }

    //删除订单
    public static void DeleteOrder(UIHandler<String> handler, Map<String, Object> map) {
        // Differs from deleteOrder by letter case, endpoint and input. Here the caller supplies
        // the whole map, including k.
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_DELETEORDER, handler, requestParams);
    }

    //撤销订单
    public static void ChexiaoOrder(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // Same getParams and stringResultRequest pattern with URL_My_CHEXIAOORDER; the caller
        // supplies every key.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_CHEXIAOORDER, handler, requestParams);
    }

    public static void ReportOrder(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_REPORTORDER, handler, requestParams);
    }

    /**
     * Favorite, delFavorite and IsFavorite share one pattern and differ only in URL, covering add,
     * remove and query.
     */
    public static void Favorite(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_FAVORRITE, handler, requestParams);
    }

    public static void delFavorite(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_DEL_My_FAVORRITE, handler, requestParams);
    }

    public static void IsFavorite(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_ISFAVORRITE, handler, requestParams);
    }

    //    k,
//            ordNo,
//            bidId(报价id)
//    k, (token 是 String)
//            orderNo (订单编号 Demand 竞标单
//            RequestForQuotation 报价单)
    public static void ORDERBAOJIA(UIHandler<String> handler, Map<String, Object> map) {
        // Per the comment above, the map carries k with either ordNo and bidId or orderNo. This
        // method only forwards what the caller puts in.
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_URL_My_ORDERBAOJIA, handler, requestParams);
    }

    /**
     * URL_My_URL_My_WEITUOORDER is reached three ways: here as paged OrderItem data, in
     * WEITUOORDER1 as a raw posted string, and in getCacheWEITUOORDER1 through CacheUtil.
     */
    public static void WEITUOORDER(UIHandler<PageData> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_My_URL_My_WEITUOORDER, handler, requestParams, OrderItem.class);
    }

    public static void WEITUOORDER1(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // Uses stringRequestPost rather than the stringResultRequest used by most getParams
        // methods here.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_My_URL_My_WEITUOORDER, handler, requestParams);
    }

    public static void getCacheWEITUOORDER1(Map<String, Object> map, CacheUtil.CacheListener listener) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // Same builder and URL as WEITUOORDER1, but a per-call CacheUtil delivers the string to
        // the listener.
        CacheUtil cacheUtil = new CacheUtil();
        cacheUtil.stringRequest(UrlConstant.URL_My_URL_My_WEITUOORDER, listener, requestParams);
    }

    //    k
//    ordNo
    public static void ConfiemServer(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // Expects k and ordNo in the map, as noted above.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_URL_ServerOk, handler, requestParams);
    }

    //    k
//    ordNo
//newPayMoney :支付交易金额
    public static void ChangeMoney(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // newPayMoney passes through without any range or format check here.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_URL_ChangeMoney, handler, requestParams);
    }

    //    k,
//    orderNo (订单编号)
    public static void AgreePayBack(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_URL_AgreePayBackMoney, handler, requestParams);
    }

    public static void RequestPlatform(UIHandler<String> handler, Map<String, Object> map) {
        // Builds with getRequestParams2, while the neighbouring methods use getParams.
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_RequestPlatform, handler, requestParams);
    }

    //    k
//    ordNo
    public static void Othertalk(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getParams(map);
        // Same getParams and stringResultRequest pattern, expecting k and ordNo.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_My_URL_OtherTalk, handler, requestParams);
    }

    /**
     * 咨询退款
     *
     * @param handler
     * @param map(token, ordno)
     */
    public static void LookBackMoney(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // Uses getRequestParams2 like LookPlatForm below, with the token and ordno in the map.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_lookbackquest, handler, requestParams);
    }

    /**
     * 律所进入订单详情介入
     *
     * @param handler
     * @param map
     */
    public static void LookPlatForm(UIHandler<String> handler, Map<String, Object> map) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_lookplatform, handler, requestParams);
    }

    /**
     * 支付成功
     *
     * @param map
     * @param handler
     */
    public static void PayState(Map<String, Object> map, UIHandler<String> handler) {
        // Argument order is (map, handler), the reverse of the methods just above.
        RequestParams requestParams = HttpHelper.getParams(map);
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_HOME_CONFIRMORDERS, handler, requestParams);
    }

    /**
     * 报价列表
     *
     * @param handler
     * @param map     <b>模板</b>
     *                <p/>
     *                <b>参数</b>
     *                <p/>
     *                k 用户id 是 string
     *                consult 简易咨询 是 Boolean true , false ,
     *                currentPage 当前页 否 Int
     *                pageSize 每页显示条数 是 Int
     *                firstOrderLi 一级品类 否 Int 1.党务政务法务 2.金融财税 3.知识产权 4.综合
     */
    public static void getPriceList(UIHandler<PageData> handler, Map map) {
        // Takes a raw Map, so Object values such as the Boolean consult and Int page fields
        // compile without a cast. pageLiveUserListRequest parses the page items into
        // PriceItemEntity.
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        HttpRequestUtil.pageLiveUserListRequest(UrlConstant.URL_P_PRICE_LIST, handler, requestParams, PriceItemEntity.class);
    }

    /**
     * 编辑价格状态
     *
     * @param map
     * @param handler
     * @<b>模板</b>
     * <p/>
     * <p/>
     * <b>参数</b>
     * <p/>
     * k	用户id	是
     * open	开关	是	Boolean
     * templateId	报价模板编号	是
     * marking	一级品类(只跟模板占位标识有关系)	是	1.党务政务法务 2.金融财税 3.知识产权 4.综合
     */
    public static void setPriceStatus(Map<String, Object> map, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams2(map);
        // open, templateId and marking from the javadoc pass through getRequestParams2. The reply
        // is a raw string.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_P_PRICE_SWITCH, handler, requestParams);
    }

    /**
     * 编辑价钱V
     *
     * @param map
     * @param handler
     * @<b>模板</b>
     * <p/>
     * <p/>
     * <b>参数</b>
     * <p/>
     * k	用户id	是
     * templateId	报价模板编号	是
     * marking	一级品类(只跟模板占位标识有关系)	是	1.党务政务法务 2.金融财税 3.知识产权 4.综合
     */
    public static void getPriceDetail(Map<String, Object> map, UIHandler<PriceEditEntity> handler) {
        // Params are built inline. classRequest parses the reply into PriceEditEntity, as do
        // setPrice, restorePrice and setPriceByOneKey, so each of these price calls hands back the
        // edit entity.
        HttpRequestUtil.classRequest(UrlConstant.URL_P_PRICE_DETAIL, handler, HttpHelper.getRequestParams2(map), PriceEditEntity.class);
    }


    /**
     * 竞标价格单详情
     *
     * @param map
     * @param id      拼接在请求地址后
     * @param handler
     * @<b>模板</b>
     * <p/>
     * <p/>
     * <b>参数</b>
     * <p/>
     * k	用户id	是
     * templateId	报价模板编号	是
     * marking	一级品类(只跟模板占位标识有关系)	是	1.党务政务法务 2.金融财税 3.知识产权 4.综合
     */
    public static void getBiddingDetail(Map<String, Object> map, String id, UIHandler<String> handler) {
        // id is concatenated directly onto URL_P_BIDDING_DETAIL with no separator or encoding
        // added. Java turns a null id into the text null in the URL.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_P_BIDDING_DETAIL + id, handler, HttpHelper.getRequestParams2(map));
    }

    /**
     * 竞价价格变更
     * 智能撮合带出的报价也调用这一个接口
     *
     * @param map
     * @param handler
     * @<b>模板</b>
     * <p/>
     * <p/>
     * <b>参数</b>
     * <p/>
     * k	用户id	是
     * templateId	报价模板编号	是
     * priceList	数据类型引用 PriceSubmitEntity.PriceBean	是
     */
    public static void setPrice(Map<String, Object> map, UIHandler<PriceEditEntity> handler) {
        // The priceList value in the map goes through getRequestParams2. How it is sent depends on
        // that helper, not on this method.
        HttpRequestUtil.classRequest(UrlConstant.URL_P_PRICE_UPDATE, handler, HttpHelper.getRequestParams2(map), PriceEditEntity.class);
    }

    /**
     * 恢复价格
     *
     * @param map
     * @param handler
     * @<b>模板</b>
     * <p/>
     * <p/>
     * <b>参数</b>
     * <p/>
     * k	用户id	是
     * modelId	报价模板编号	是
     * marking	一级品类(只跟模板占位标识有关系)	是
     */
    public static void restorePrice(Map<String, Object> map, UIHandler<PriceEditEntity> handler) {
        // The javadoc lists modelId rather than templateId for this endpoint; the map is forwarded
        // as the caller built it.
        HttpRequestUtil.classRequest(UrlConstant.URL_P_PRICE_REVERT, handler, HttpHelper.getRequestParams2(map), PriceEditEntity.class);
    }

    /**
     * 一键报价
     *
     * @param map
     * @param handler
     * @<b>模板</b>
     * <p/>
     * <p/>
     * <b>参数</b>
     * <p/>
     * k	用户id 是
     * templateId	报价模板编号 是
     * price	价格	是
     */
    public static void setPriceByOneKey(Map<String, Object> map, UIHandler<PriceEditEntity> handler) {
        // One price for the template is sent with k and templateId. The reply is parsed into the
        // same PriceEditEntity as the other price calls.
        HttpRequestUtil.classRequest(UrlConstant.URL_P_PRICE_SET, handler, HttpHelper.getRequestParams2(map), PriceEditEntity.class);
    }

    /**
     * 首页人群查询
     *
     * @param map
     * @param handler
     */
    public static void homeOrderReceiving(RequestParams map, UIHandler<PageData> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        // Although the parameter is named map, it is RequestParams and goes through
        // getRequestParams. Items are parsed as OrderztBean.DBean.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_ORDER_RECEIVING, handler, requestParams, OrderztBean.DBean.class);
    }

    /**
     * 我争取在线列表
     *
     * @param handler
     * @param map my的律师
     *            currentPage 当前页
     *            pageSize 页面大小
     *            firstCategeryId    一级品类
     *            kw 姓名 律所名字
     */
    public static void homeAllLawyer(RequestParams map, UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        // homeAllLawyerCache uses the same URL and builder but delivers through CacheUtil.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ALL_LAWYER, handler, requestParams);
    }

    /**
     * 我争取在线列表 缓存
     *
     * @param map my的律师
     *            currentPage 当前页
     *            pageSize 页面大小
     *            firstCategeryId    一级品类
     *            kw 姓名 律所名字
     * @param listener
     */
    public static void homeAllLawyerCache(RequestParams map, CacheUtil.CacheListener listener) {
        RequestParams requestParams = HttpHelper.getRequestParams(map);
        // A new CacheUtil is made for each call, matching the other cached variants in this class.
        CacheUtil cacheUtil = new CacheUtil();
        cacheUtil.stringRequest(UrlConstant.URL_ALL_LAWYER, listener, requestParams);
    }

    public static void getRankList(UIHandler<String> handler, RequestParams params) {
        // Handler-first argument order, unlike getLawRuler just below.
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_RANK_LIST, handler, requestParams);
    }

    public static void getLawRuler(RequestParams params, UIHandler<PageData> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Same item class as getLawRulerSearch, but sent to URL_DOCUMENT_BYID.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_DOCUMENT_BYID, handler, requestParams, LawRulerBean.DBean.class);

    }

    /**
     * 文书详情
     *
     * @param params
     * @param handler
     */
    public static void getLawRulerNew(RequestParams params, UIHandler<PageData> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Same builder and item class as getLawRuler, with URL_DOCUMENT_NEW.
        HttpRequestUtil.pageDataRequest(UrlConstant.URL_DOCUMENT_NEW, handler, requestParams,LawRulerBean.DBean.class);

    }


    /**
     * 继续呼叫
     * 多人抢单继续呼叫接口
     *
     * @param params
     */
    public static void continueCall(RequestParams params,  UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // This method and continueSuperCall are the only ones here that use stringRequestGet
        // instead of a post.
        HttpRequestUtil.stringRequestGet(UrlConstant.URL_CONTINUE_CALL_LAWYER, handler, requestParams);

    }

    /**
     * 继续呼叫 特权律师
     * 多人抢单继续呼叫接口
     *
     * @param params
     */
    public static void continueSuperCall(RequestParams params,  UIHandler<String> handler) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Identical to continueCall except for the endpoint URL.
        HttpRequestUtil.stringRequestGet(UrlConstant.URL_CONTINUE_SUPER_CALL_LAWYER, handler, requestParams);

    }

}
