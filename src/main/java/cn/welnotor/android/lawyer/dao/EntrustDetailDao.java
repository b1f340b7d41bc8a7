/*
 * Handles entrust detail actions: fetching one entrust by ID as an EntrustDetail via
 * entityRequest, rushing an order, filing a report, and listing report types as PPSType objects
 * via areaListDataRequest. Rushing and reporting return raw strings to the handler.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

public class EntrustDetailDao {

	/**
	 * 根据ID获取委托详情
	 * @param params
	 * @param uiHandler
	 */
	public static void getEntrustById(Map<String, String> params, UIHandler<EntrustDetail> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.entityRequest(UrlConstant.URL_HOME_GET_ENTRUST_BY_ID, uiHandler, paramsTemp, EntrustDetail.class);
	}

	/**
	 * 抢单
	 * @param itemParams
	 * @param uiHandler
	 */
	public static void rushOrder(Map<String, String> itemParams,
			UIHandler<String> uiHandler) {
		// The map is named itemParams but is converted exactly like the maps in the other methods.
		RequestParams paramsTemp = HttpHelper.getRequestParams(itemParams);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_RUNSH_ORDER, uiHandler, paramsTemp);
		
	}
	
	/**
	 * 举报
	 * @param params
	 * @param uiHandler
	 */
	public static void Report(Map<String, String> params, UIHandler<String> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_REPORT, uiHandler, paramsTemp);
	}

	/**
	 * 举报类型列表
	 * @param params
	 * @param uiHandler
	 */
	public static void getReportType(Map<String, String> params, UIHandler<List<PPSType>> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		// areaListDataRequest with PPSType.class yields a List<PPSType>, which matches the
		// handler's type.
		HttpRequestUtil.areaListDataRequest(UrlConstant.URL_REPORT_TYPE, uiHandler, paramsTemp, PPSType.class);
	}
}
