/*
 * Two WeChat Pay calls: one fetches order information and the other goes to the welnotor coin
 * endpoint. Each converts the map to RequestParams with HttpHelper and sends it through
 * HttpRequestUtil.stringRequestPost, so the handler receives the reply as a String.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class WxPayDao {
	/**
	 * 微信支付接口--获取订单信息
	 * @param params
	 * @param uiHandler
	 */
	public static void WXPay_GetInfo(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_WX_PAY_INFO, uiHandler,requestParams);
	}
	/**
	 * 微信支付接口--呼律币支付
	 * @param params
	 * @param uiHandler
	 */
	public static void WXPay_WelnotorCoin(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_WX_PAY_WELNOTOR_COIN, uiHandler,requestParams);
	}
}
