/*
 * Account and payout-platform requests. Each static method turns the caller's key-value map into
 * RequestParams through HttpHelper, then hands it to HttpRequestUtil together with a UrlConstant
 * endpoint and the caller's UIHandler. The methods return void, so a result reaches the caller
 * only through the handler. Most calls use stringRequestPost, deleting a platform and reading the
 * default account use stringResultRequest, and the payment-name list uses areaListDataRequest.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

public class AccountDao {

    /**
     * 获取支付平台信息
     * @param values
     * @param handler
     */
    public static void getPaymentPlatformInfo(Map<String,String> values, UIHandler<String> handler){
        // Params are built anew on each call, so requests share no state here.
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_PAYMENTPLATFORMINFO,handler,params);
    }

    /**
     * 获取支付名称
     *
     * @param values
     * @param handler
     */
    public static void getpaymentName(Map<String, String> values, UIHandler<List<PPSType>> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // PPSType.class matches the element type of the handler's List<PPSType>; change both
        // together.
        HttpRequestUtil.areaListDataRequest(UrlConstant.URL_GET_PAYMENTNAME, handler, params,PPSType.class);
    }

    /**
     * 确认添加银联账号
     *
     * @param values
     * @param handler
     */
    public static void addUnionPay(Map<String, String> values, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Adding and updating a UnionPay account differ only in endpoint; the map alone carries
        // the account fields.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ADD_UNIONPAY, handler, params);
    }

    /**
     * 修改银联账号
     *
     * @param values
     * @param handler
     */
    public static void updateUnionPay(Map<String, String> values, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPDATE_UNIONPAY, handler, params);
    }

    /**
     * 确认添加支付宝账号
     *
     * @param values
     * @param handler
     */
    public static void addAliPay(Map<String, String> values, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // The Alipay pair mirrors the UnionPay pair: the same helper, with a different endpoint
        // for add and for update.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ADD_ALIPAY, handler, params);
    }

    /**
     * 修改支付宝账号
     *
     * @param values
     * @param handler
     */
    public static void updateAliPay(Map<String, String> values, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPDATE_ALIPAY, handler, params);
    }
    /**
     * 设置默认账户
     *
     * @param values
     * @param handler
     */
    public static void updateDefalutAccount(Map<String, String> values, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPDATE_DEFAULT, handler, params);
    }
    /**
     * 删除支付平台
     * @param values
     * @param handler
     */
    public static void deletePaymentPlatformInfo(Map<String,String> values,UIHandler<String> handler){
        RequestParams params = HttpHelper.getRequestParams(values);
        // Deletion goes through stringResultRequest, unlike the add and update calls above, which
        // use stringRequestPost.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_DELETE_PAYMENTPLATFORMINFO,handler,params);
    }
    /**
     * 获取默认账户
     *
     * @param values
     * @param handler
     */
    public static void getMorenAccount(Map<String, String> values, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Reading the default account also uses stringResultRequest, while setting it above uses
        // stringRequestPost.
        HttpRequestUtil.stringResultRequest(UrlConstant.URL_GET_MOREN_ACCOUNT, handler, params);
    }

}
