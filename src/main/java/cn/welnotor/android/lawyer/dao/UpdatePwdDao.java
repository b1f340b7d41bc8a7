/*
 * Sends the password reset request: the parameter map becomes RequestParams through HttpHelper and
 * goes to the update-password endpoint through HttpRequestUtil.stringRequestPost, with the reply
 * delivered as a String to the given handler.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class UpdatePwdDao {

	/**
	 * 找回密码（修改密码）
	 * @param params
	 * @param uiHandler
	 */
	public static void UpdatePwd(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPDATE_PASSWORD, uiHandler, requestParams);
	}
}
