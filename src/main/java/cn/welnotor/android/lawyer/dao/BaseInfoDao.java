/*
 * Reads and updates the signed-in user's profile, mail and mobile number. getUserInfo parses its
 * response into a BaseInfo through ConsultDetailParser, while the other methods return raw
 * strings. The mail and mobile methods build their own HashMap and add the session token under key
 * "k" from LoginManager, so callers pass only the values that change.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.BaseInfo;
import cn.welnotor.android.lawyer.parser.ConsultDetailParser;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class BaseInfoDao {

	public static void getUserInfo(Map<String, String> params,
			UIHandler<BaseInfo> uiHandler) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		// Building ConsultDetailParser with BaseInfo.class makes the handler receive a BaseInfo
		// object rather than text.
		HttpRequestUtil.httpPost(UrlConstant.URL_GET_URSER_INFO, paramsTemp,
				uiHandler, new ConsultDetailParser<BaseInfo>(BaseInfo.class), true);
	}
	public static void verificationMail(UIHandler<String> uiHandler,Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_VERIFICATION_MAIL, uiHandler,paramsTemp);
	}
	
	public static void UpdateUserInfo(RequestParams params,UIHandler<String> uiHandler){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPDATE_URSER_INFO, uiHandler,params);
	}
	
	
	public static void saveMail(String mail, UIHandler<String> uiHandler){
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", mail);
		// getUserEntity() is dereferenced directly here and in the other token-reading methods, so
		// a null user entity throws NullPointerException before any request is sent.
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		RequestParams paramsTemp=HttpHelper.getRequestParams(params);
		// The mail and mobile methods use stringResultRequest, a different HttpRequestUtil entry
		// point from the stringRequestPost used by verificationMail and UpdateUserInfo.
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_SAVE_USER_MAIL, uiHandler, paramsTemp);
	}
	
	public static void getMobileAuthCode(String newMobile, UIHandler<String> uiHandler){
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", newMobile);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		RequestParams paramsTemp=HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_MOBILE_AUTH_GET_CODE, uiHandler, paramsTemp);
	}
	
	/**
	 * Only the token is sent; no mobile number is included.
	 */
	public static void getOldMobileCode(UIHandler<String> uiHandler){
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		RequestParams paramsTemp=HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_GET_OLD_MOBILE_CODE, uiHandler, paramsTemp);
	}
	public static void mobileAuth(String mobile, String mobileCode, UIHandler<String> uiHandler){
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// A null code leaves verifyMobile out entirely, so mobileAuth("x", null, h) sends only
		// mobile and k.
		if (mobileCode!=null) {
			params.put("verifyMobile", mobileCode);
		}
		
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		RequestParams paramsTemp=HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_MOBILE_AUTH, uiHandler, paramsTemp);
	}
	public static void saveMobile(String mobile, String mobileCode, UIHandler<String> uiHandler){
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// Unlike mobileAuth, this puts verifyMobile even when mobileCode is null.
		params.put("verifyMobile", mobileCode);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		RequestParams paramsTemp=HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_SAVE_MOBILE, uiHandler, paramsTemp);
	}
}
