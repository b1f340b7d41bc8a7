/*
 * Sends the two steps of an application: applyManageNext posts to URL_APPLY_MANAGE_NEXT and
 * commitApply to URL_COMMIT_APPLY, each running the caller's RequestParams through
 * HttpHelper.getRequestParams and passing the raw string response to the handler. Nothing here
 * makes the first step run before the second.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

public class ApplyDao {
	/**
	 * 第一步
	 * @param params
	 * @param uiHandler
	 */
	public static void applyManageNext(RequestParams params, UIHandler<String> uiHandler) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_APPLY_MANAGE_NEXT, uiHandler, params);
	}
	
	/**
	 * 第二步
	 * @param params
	 * @param uiHandler
	 */
	public static void commitApply(RequestParams params, UIHandler<String> uiHandler) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMIT_APPLY, uiHandler, params);
	}
}
