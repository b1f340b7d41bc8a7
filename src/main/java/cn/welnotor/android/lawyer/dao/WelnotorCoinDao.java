/*
 * Requests one page of coin history: the caller's Map becomes RequestParams through
 * HttpHelper.getRequestParams, and CoinpageDataRequest delivers a PageData of CoinHistory entries
 * to the UIHandler.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.CoinHistory;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 超猎币功能的相关接口
 *
 */
public class WelnotorCoinDao {

	/**
	 * 我的超猎币
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getCoinHistoryByPage(Map<String, String> params, UIHandler<PageData> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);
		// CoinpageDataRequest is used instead of the general page calls, and which page comes back
		// depends only on the caller's map.
		HttpRequestUtil.CoinpageDataRequest(UrlConstant.URL_COIN_HISTORY, uiHandler, requestParams, CoinHistory.class);

	}


}
