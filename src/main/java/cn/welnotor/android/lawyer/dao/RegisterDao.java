/*
 * Static wrappers for registration and account-recovery requests. Each method turns its arguments
 * into RequestParams with HttpHelper.getRequestParams and hands them, together with a UrlConstant
 * endpoint and the caller's UIHandler, to one HttpRequestUtil method. The methods keep no state
 * and return nothing, so a result can reach the caller only through the handler. The endpoints
 * cover existence checks for a username, phone or mail, verification-code checks, a phone lookup,
 * lawyer attribute and verification-type lists, and saving a lawyer.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerVerifyType;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

public class RegisterDao {

	/**
	 * 用户名 username 是否存在
	 * @param params
	 * @param uiHandler
	 */
	public static void NameIsExist(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		// The handler is typed to String, so the reply to the username check arrives as text
		// rather than as a parsed entity.
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_NAME_ISEXIST,uiHandler, requestParams);
	}
	/**
	 * 获取用户名 username 所对应的手机号 phone
	 * @param params
	 * @param uiHandler
	 */
	public static void GetPhoneNumber(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_GET_PHONE_NUMBER,uiHandler, requestParams);
	}
	/** 
	 * 手机号phone 是否存在
	 * @param params
	 * @param uiHandler
	 */
	public static void PhoneIsExist(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_PHONE_ISEXIST,uiHandler, requestParams);
	}
	
	/**
	 * 邮箱mail 是否存在
	 * @param params
	 * @param uiHandler
	 */
	public static void MailIsExist(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_MAIL_ISEXIST,uiHandler, requestParams);
	}
	/**
	 * 注册 验证码是否正确
	 * @param params
	 * @param uiHandler
	 */
	public static void YzmIsRight(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_YZM_ISRIGHT,uiHandler, requestParams);
	}
	
	/**
	 * 找回密码 验证码是否正确   （手机号 phone + 验证码code）
	 * @param params
	 * @param uiHandler
	 */
	public static void PYzmIsRight(Map<String, String> params,UIHandler<String> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_PYZM_ISRIGHT,uiHandler, requestParams);
	}
	
	/**
	 * 获取律师属性列表
	 * @param uiHandler
	 */
	public static void getLawyerAreas(UIHandler<List<PPSType>> uiHandler){
		// No request parameters are sent: null is passed in place of RequestParams, and each list
		// element is parsed as PPSType.
		HttpRequestUtil.listDataRequest(UrlConstant.URL_LAWYER_AREA, uiHandler, null,PPSType.class);
	}
	/**
	 * 获取律师身份/认证证件类型列表（各类型下的 children 为可选项）
	 * @param params
	 * @param uiHandler
	 */
	public static void GetLawyerVerifyType(Map<String, String> params,UIHandler<List<LawyerVerifyType>> uiHandler){
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		// Uses areaListDataRequest rather than listDataRequest, with LawyerVerifyType.class as the
		// element type of the list given to the handler.
		HttpRequestUtil.areaListDataRequest(UrlConstant.URL_LAWYER_VERIFY_TYPE, uiHandler, requestParams, LawyerVerifyType.class);
	}
	/**
	 * 律师 保存
	 * @param params
	 * @param uiHandler
	 */
	public static void SavaLawyer(RequestParams params,UIHandler<String> uiHandler){
		// Unlike the other methods, the input is already a RequestParams, and it is still passed
		// through HttpHelper.getRequestParams before the request is made.
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_USER_SAVE,uiHandler, requestParams);
	}
}
