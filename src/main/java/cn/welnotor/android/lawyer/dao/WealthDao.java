/*
 * Static wrappers for lawyer wallet requests: reading the wealth summary, paging through wealth
 * reports and withdrawal applications, submitting a withdrawal and recharging. Each method turns
 * its map into RequestParams with HttpHelper and passes it with a UrlConstant endpoint to
 * HttpRequestUtil. Unlike the other request classes, the handler is the first parameter in every
 * signature.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Mytreasure;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.Report;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class WealthDao {

	/**
	 * 获取律师财富
	 * @param uiHandler
	 * @param params
	 */
	public static void getLawyerWealth(UIHandler<String> uiHandler,Map<String, String> params){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_GET_LAWYER_WEALTH, uiHandler, requestParams);
	}
	/**
	 * 获取财富报表列表
	 * @param uiHandler
	 * @param params
	 */
	public static void getWealthReportList(UIHandler<PageData> uiHandler,Map<String, String> params){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		// Report.class tells pageDataRequest how to parse the rows of the PageData handed to the
		// handler.
		HttpRequestUtil.pageDataRequest(UrlConstant.URL_GETWEALTHREPORTLIST, uiHandler, requestParams,Report.class);
	}
	/**
	 * 获取提现申请列表
	 * @param uiHandler
	 * @param params
	 */
	public static void getWealthApplyList(UIHandler<PageData> uiHandler,Map<String, String> params){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		// Goes through pageDataWealthRequest instead of pageDataRequest, with Mytreasure as the
		// row type.
		HttpRequestUtil.pageDataWealthRequest(UrlConstant.URL_GETWEALTHAPPLYLIST, uiHandler, requestParams,Mytreasure.class);
		
	}
	/**
	 * 提交提现申请
	 * @param uiHandler
	 * @param params
	 */
	public static void saveWealthApply(UIHandler<String> uiHandler,Map<String, String> params){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		// The two write operations in this class, this one and RechargeWallet, both use
		// stringRequestPost, while the reads use stringResultRequest or the page-data requests.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_SAVEWEALTHAPPLY, uiHandler, requestParams);
	}
	
	/**
	 * 充值
	 * @param uiHandler
	 * @param params
	 */
	public static void RechargeWallet(UIHandler<String> uiHandler,Map<String, String> params){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_RECHARGE_WALLET, uiHandler, requestParams);
	}
}
