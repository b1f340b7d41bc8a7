/*
 * Static wrappers that post the caller's RequestParams to the case-reference, article and
 * law-knowledge addresses and hand each reply back as a raw String through a UIHandler. No method
 * here runs the params through HttpHelper.getRequestParams, so the caller must supply the full
 * parameter set. CacheLawKnowledge is the one cached path and shares its address with
 * getLawKnowledge. No state is kept, so the calls are independent of each other.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

public class LawDissertationDao {

	// 获取案例参考网站
	public static void getFirstList(RequestParams requestParams, UIHandler<String> uiHandler) {

		// The RequestParams object goes straight to stringRequestPost; every method in this class
		// follows this one-line shape with its own address.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_FIRST_LIST, uiHandler, requestParams);

	}
	
	// 获取案例参考网站List
	public static void getChileList(RequestParams requestParams, UIHandler<String> uiHandler) {

		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_CHILD_LIST, uiHandler, requestParams);

	}
	
	// 获取Article List
	public static void getArticalList(RequestParams requestParams, UIHandler<String> uiHandler) {

		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ARTICLE_LIST, uiHandler, requestParams);

	}
	
	// 点击文章
	public static void clickArticle(RequestParams requestParams, UIHandler<String> uiHandler) {

		// The click is reported as a POST like the reads, and the server's reply is passed to the
		// handler unparsed.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_CLICK_ARTICLE, uiHandler, requestParams);

	}
	
	// 获取push文章List
	public static void getPushArticle(RequestParams requestParams, UIHandler<String> uiHandler) {

		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_PUSH_ARTICLE, uiHandler, requestParams);

	}
	
	// 文章看法标准
	public static void getArticleStandard(RequestParams requestParams, UIHandler<String> uiHandler) {

		HttpRequestUtil.stringRequestPost(UrlConstant.URL_ARTICLE_STANDARD, uiHandler, requestParams);

	}
	
	/**
	 * 法律知识 第一页
	 * @param requestParams
	 * @param uiHandler
	 */
	public static void getLawKnowledge(RequestParams requestParams, UIHandler<String> uiHandler) {

		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LAW_KNOWLEDGE, uiHandler, requestParams);

	}
	
	public static void CacheLawKnowledge(RequestParams requestParams, CacheUtil.CacheListener cacheListener) {

		CacheUtil cacheUtil = new CacheUtil();
		// Same URL_GET_LAW_KNOWLEDGE as getLawKnowledge, but sent through a new CacheUtil, so the
		// result goes to cacheListener instead of a UIHandler.
		cacheUtil.stringRequest(UrlConstant.URL_GET_LAW_KNOWLEDGE, cacheListener, requestParams);

	}
	
	/**
	 * 法律知识 获取首页第一跟第三栏目
	 * @param requestParams
	 * @param uiHandler
	 */
	public static void getFirstAndThird(RequestParams requestParams, UIHandler<String> uiHandler) {
		
		
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_FIRST_AND_THIRD, uiHandler, requestParams);
		
	}
	
}
