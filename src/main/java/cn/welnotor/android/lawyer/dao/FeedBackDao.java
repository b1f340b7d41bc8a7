/*
 * Sends feedback requests; each method runs the caller's RequestParams through
 * HttpHelper.getRequestParams, posts to one endpoint and sends the raw string result to the
 * UIHandler.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

public class FeedBackDao {
	public static void gainFeedback(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		// gainFeedback posts to URL_GAIN_FEED_BACK, while feedback and feedBackList use the _NEW
		// endpoints.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_FEED_BACK, uiHandler, params);
	}
	public static void feedback(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_FEED_BACK_CREATE_NEW, uiHandler, params);
	}
	
	public static void feedBackList(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_FEED_BACK_LIST_NEW, uiHandler, params);
	}
	
	/**
	 * Deletion posts to URL_GAIN_FEED_BACK_DET and FeedDetails posts to
	 * URL_GAIN_FEED_BACK_DETAILS; the two constants differ, so keep them distinct when editing.
	 */
	public static void DelateFeed(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_FEED_BACK_DET, uiHandler, params);
		
	}
	public static void FeedDetails(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_FEED_BACK_DETAILS, uiHandler, params);
	}
}
