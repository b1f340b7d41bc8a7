/*
 * Static wrappers that turn caller parameters into loopj RequestParams through HttpHelper and hand
 * them, each with one UrlConstant endpoint, to HttpRequestUtil or CacheUtil, keeping no state
 * between calls. Methods taking Map<String, String> convert through HttpHelper.getRequestParams,
 * those taking Map<String, Object> through HttpHelper.getParams, and savaComment passes an
 * existing RequestParams back through getRequestParams. Every method returns void, so results
 * reach the caller only through the supplied UIHandler or CacheListener.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.AlltheChips;
import cn.welnotor.android.lawyer.entity.Banner;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

public class AlltheChipsDao {
	/**
	 * 获取中众产品展示列表
	 * @param params
	 * @param uiHandler
	 */
	public static void getAlltheChipsList(Map<String, String> params,
			UIHandler<List<AlltheChips>> uiHandler) {
		// Passing AlltheChips.class to listDataRequest2 is what types the list the handler
		// receives.
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.listDataRequest2(UrlConstant.URL_GET_ALLTHECHIPS,
				uiHandler, paramsTemp,AlltheChips.class);
	}
	
	/**
	 * Same endpoint and parameter conversion as getAlltheChipsList, but it creates a new CacheUtil
	 * on each call and reports to a CacheUtil.CacheListener instead of a UIHandler.
	 */
	public static void getAlltheChipsListCache(Map<String, String> params,
			CacheUtil.CacheListener listener) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		CacheUtil cacheUtil = new CacheUtil();
		cacheUtil.AlltheChipsDataRequest(UrlConstant.URL_GET_ALLTHECHIPS, listener, paramsTemp, AlltheChips.class);
		
	}
	/**
	 * 获取中众产品展示详情
	 * @param params
	 * @param uiHandler
	 */
	public static void getAlltheChipsDetail(Map<String, String> params,UIHandler<String> uiHandler) {
			RequestParams paramsTemp = HttpHelper.getRequestParams(params);
			// The detail comes back as a raw String, and parsing it is left to the handler.
			HttpRequestUtil.stringRequestPost(
					UrlConstant.URL_GET_ALLTHECHIPSDETAIL, uiHandler, paramsTemp);

	}
	 	//拿去评论列表
	public static void getCommentList(Map<String, String> params,UIHandler<String> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(
				UrlConstant.URL_GET_COMMENTLIST, uiHandler, paramsTemp);
		
	}
	//发表评论
	public static void savaComment(RequestParams params,UIHandler<String> uiHandler) {
		// The request is sent with the RequestParams that HttpHelper returns; the reassignment
		// changes only the local reference, not the caller's variable.
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(
				UrlConstant.URL_SAVA_COMMENT, uiHandler, params);
		
	}
	
	/**
	 * The map holds Object values, so conversion uses HttpHelper.getParams rather than
	 * getRequestParams; sendComment1 posts to the same URL_COMMENT_SEND and differs only in taking
	 * a UIHandler<String>.
	 */
	public static void sendComment(Map<String, Object> params, UIHandler<Object> handler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_SEND, handler, paramsTemp);
	}

	public static void sendComment1(Map<String, Object> params, UIHandler<String> handler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_SEND, handler, paramsTemp);
	}
	/**
	 * Posts to URL_COMMENT_COUNT and hands the raw response string to the handler.
	 */
	public static void FindCommentCount(Map<String, Object> params, UIHandler<String> handler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_COUNT, handler, paramsTemp);
	}
	/**
	 * FindCommentDetial1 and FindCommentDetial share URL_COMMENT_Detial; choose by the handler
	 * type the caller holds, String or Object.
	 */
	public static void  FindCommentDetial1(Map<String, Object>params,UIHandler<String> uiHandler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_Detial ,uiHandler , paramsTemp);
	}

	public static void  FindCommentDetial(Map<String, Object>params,UIHandler<Object> uiHandler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_Detial ,uiHandler , paramsTemp);
	}
	/**
	 * DataCommentZan and DataCommentZan1 likewise share URL_COMMENT_ZAN and differ only in handler
	 * type.
	 */
	public static void  DataCommentZan(Map<String, Object>params,UIHandler<Object> uiHandler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_ZAN ,uiHandler , paramsTemp);
	}
	
	public static void  DataCommentZan1(Map<String, Object>params,UIHandler<String> uiHandler){
		RequestParams paramsTemp=HttpHelper.getParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMENT_ZAN ,uiHandler , paramsTemp);
	}
	/**
	 * 点击项目“详情”按钮,获得项目进度
	 * @param params
	 * @param uiHandler
	 */
	public static void showProgressOfProject(Map<String, String> params,
			UIHandler<String> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(
				UrlConstant.URL_SHOW_PROCESS_OF_PROJECT, uiHandler, paramsTemp);
	}

	/**
	 * 点击项目“支持者”按钮,获得支持者列表
	 * @param params
	 * @param uiHandler
	 */
	public static void showCrfSupportersByProId(Map<String, String> params,
			UIHandler<String> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(
				UrlConstant.URL_SHOW_CRFSUPPORTERSBYPROID, uiHandler, paramsTemp);
	}
	/**
	 * 点赞
	 * @param params
	 * @param uiHandler
	 */
	public static void updatePraiseOfCrfproject(Map<String, String> params,
			UIHandler<String> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(
				UrlConstant.URL_UPDATEPRAISEOFCRFPROJECT, uiHandler, paramsTemp);
	}

	/**
	 * 获取广告
	 * @param params
	 * @param uiHandler
	 */
	public static void getAlltheChipsBanner(Map<String, String> params,
			UIHandler<List<Banner>> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		// The banner list goes through areaListDataRequest, not the listDataRequest2 used for
		// AlltheChips lists, with Banner.class as the element type.
		HttpRequestUtil.areaListDataRequest(
				UrlConstant.URL_GET_ALLTHECHIPS_BANNER, uiHandler, paramsTemp,Banner.class);

	}
	/**
	 * 支持众筹项目
	 * @param params
	 * @param uiHandler
	 */
	public static void crfSupport(Map<String, String> params,
			UIHandler<String> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(
				UrlConstant.URL_CRF_SUPPORT, uiHandler, paramsTemp);

	}
	/**
	 * 获取我发起的众筹或者我支持的众筹列表
	 * @param isSuporter
	 * @param params
	 * @param uiHandler
	 */
	public static void getMyAlltheChips(boolean isSuporter,
			Map<String, String> params,
			UIHandler<List<AlltheChips>> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		
		// For example, isSuporter false posts to URL_WOFAQI_ZHONGCHOU and true posts to
		// URL_WOZHICHI_ZHONGCHOU; both deliver AlltheChips lists through the same handler.
		if (!isSuporter) {
			HttpRequestUtil.listDataRequest2(
					UrlConstant.URL_WOFAQI_ZHONGCHOU, uiHandler, paramsTemp,
					AlltheChips.class);

		} else {
			HttpRequestUtil.listDataRequest2(
					UrlConstant.URL_WOZHICHI_ZHONGCHOU, uiHandler, paramsTemp,
					AlltheChips.class);

		}
	}
}
