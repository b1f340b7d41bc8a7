/*
 * Posts attachment requests for file upload, mail attachment selection and order file download,
 * each as a single stringRequestPost whose raw string result goes to the UIHandler.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class AttachDao {

	public static void uploadFiles(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPLOAD_FILES, uiHandler, params);
	}
	/**
	 * Uses the same URL_UPLOAD_FILES endpoint and the same steps as uploadFiles.
	 */
	public static void uploadFiles_api(UIHandler<String> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPLOAD_FILES, uiHandler, params);
	}
	

	public static void selectMailAttach(UIHandler<String> uiHandler,RequestParams params) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_SELECT_ATTACH_EMAIL, uiHandler,params);
	}
	
	public static void OrderdownloadFiles(UIHandler<String> uiHandler,Map<String, Object> params) {
		// The Object-valued map is converted with HttpHelper.getRequestParams2, and this is the
		// only method here that starts from a Map rather than from RequestParams.
		RequestParams paramsTemp  =  HttpHelper.getRequestParams2(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DOWN_FILES_ORDER, uiHandler,paramsTemp);
	}
	
}
