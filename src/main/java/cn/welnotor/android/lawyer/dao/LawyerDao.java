/*
 * Static request helpers for lawyer search, profile detail, practice and contact settings, service
 * areas, certification and file removal. Each method picks a UrlConstant address and sends it
 * through HttpRequestUtil, usually after HttpHelper.getRequestParams converts the caller's Map or
 * RequestParams. Most typed results come from httpPost or httpGet paired with a parser
 * (SearchLawyerParser, LawyerDetailParser, ConsultDetailParser or EntityParser) built for the
 * target entity class. The other calls hand the raw reply String to the UIHandler. The class keeps
 * no fields, so nothing is shared between calls.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.ContactInfo;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.entity.LawyerPractice;
import cn.welnotor.android.lawyer.entity.OccupationTime;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.parser.ConsultDetailParser;
import cn.welnotor.android.lawyer.parser.EntityParser;
import cn.welnotor.android.lawyer.parser.LawyerDetailParser;
import cn.welnotor.android.lawyer.parser.SearchLawyerParser;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

public class LawyerDao {

	/**
	 * 搜索律师
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void searchLawyer(RequestParams params, UIHandler<PageData> uiHandler) {
		// The converted object, not the caller's, is what gets sent; searchLawyer, searchLawyerNew
		// and searchRandomLawyer differ only in address, and all three decode through
		// SearchLawyerParser with SearchLawyerResult into a PageData.
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_SEARCH_LAWYER, pam, uiHandler, new SearchLawyerParser<SearchLawyerResult>(
				SearchLawyerResult.class), true);
	}

	public static void searchLawyerNew(RequestParams params, UIHandler<PageData> uiHandler) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_SEARCH_LAWYER_NEW, pam, uiHandler, new SearchLawyerParser<SearchLawyerResult>(
				SearchLawyerResult.class), true);
	}

	/**
	 * 搜索律师，返回原始字符串
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void getLaw(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		// Same URL_SEARCH_LAWYER as searchLawyer, but through stringRequestPost, so the caller
		// parses the raw reply itself; note that the handler comes first in this signature.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_SEARCH_LAWYER, uiHandler, pam);
	}

	public static void getFavoriteLawyer(RequestParams params, UIHandler<String> uiHandler) {
		// The caller's params object is passed straight through, skipping the
		// HttpHelper.getRequestParams step that the neighbouring methods use.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_FAVORITE_LAWYER, uiHandler, params);
	}
	/**
	 * 查询指定律师详情
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void getLawyerDetail(UIHandler<LawyerDetail> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		// Both flags are put on the converted object, so every detail request carries lawyerRole
		// and isAPP as true without the caller setting them; getYellowPage adds the same two.
		pam.put("lawyerRole", true);
		pam.put("isAPP", true);
		// LawyerDetailParser turns the reply into a single LawyerDetail for the handler, not a
		// list.
		HttpRequestUtil.httpPost(UrlConstant.URL_USER_YELLOW_PAGE, pam, uiHandler, new LawyerDetailParser<LawyerDetail>(
				LawyerDetail.class), true);
	}

	/**
	 * 查询律师服务信息
	 * 
	 * @param uiHandler
	 */
	public static void gainLawyerPractice(UIHandler<LawyerPractice> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		// ConsultDetailParser is used here for LawyerPractice; gainContactInfo uses it the same
		// way for ContactInfo.
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_LAWYER_PRACTICE, params, uiHandler,
				new ConsultDetailParser<LawyerPractice>(LawyerPractice.class), true);
	}

	/**
	 * 查询律师擅长服务
	 * 
	 * @param uiHandler
	 */
	public static void getLawyerServiceType(UIHandler<List<PPSType>> uiHandler) {
		// areaListDataRequest with null params sends nothing from the caller; the service types
		// come back as a List of PPSType, the same entity that getLawyerAreas uses.
		HttpRequestUtil.areaListDataRequest(UrlConstant.URL_LAWYER_IDS, uiHandler, null, PPSType.class);
	}

	/**
	 * 随机查找优质律师
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void searchRandomLawyer(RequestParams params, UIHandler<PageData> uiHandler) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_SEARCH_RANDOM_LAWYER, pam, uiHandler, new SearchLawyerParser<SearchLawyerResult>(
				SearchLawyerResult.class), true);
	}

	/**
	 * 查询律师专业擅长领域
	 * 
	 * @param uiHandler
	 */
	public static void gainLawyerExpertise(UIHandler<List<PPSType>> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		// Sent with httpGet rather than httpPost, and EntityParser yields a List of PPSType;
		// gainLawyerTime follows the same GET-plus-EntityParser shape for OccupationTime.
		HttpRequestUtil.httpGet(UrlConstant.URL_GAIN_LAWYER_EXPERTISE, params, uiHandler, new EntityParser<PPSType>(
				PPSType.class), true);
	}

	/**
	 * 查询律师从业时间（年限范围）
	 * 
	 * @param uiHandler
	 */
	public static void gainLawyerTime(UIHandler<List<OccupationTime>> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		HttpRequestUtil.httpGet(UrlConstant.URL_GAIN_LAWYER_TIME, params, uiHandler, new EntityParser<OccupationTime>(
				OccupationTime.class), true);
	}

	/**
	 * 更新律师服务信息
	 * 
	 * @param uiHandler
	 */
	public static void updatePractice(UIHandler<String> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		// Updates return the raw String so the caller reads the outcome itself; updateContact does
		// the same for contact details.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_UPDATE_PRACTICE, uiHandler, params);

	}

	/**
	 * 查询律师联系方式
	 * 
	 * @param uiHandler
	 */
	public static void gainContactInfo(UIHandler<ContactInfo> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_CONTACT, params, uiHandler, new ConsultDetailParser<ContactInfo>(
				ContactInfo.class), true);
	}

	/**
	 * 更新律师联系方式
	 * 
	 * @param uiHandler
	 */
	public static void updateContact(UIHandler<String> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_UPDATE_CONTACT, uiHandler, params);

	}

	/**
	 * 查询律师个人信息
	 * 
	 * @param uiHandler
	 * @param maps
	 */
	public static void getLawyerInfo(UIHandler<String> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_LAWYER_INFO, uiHandler, params);
	}
	
	/**
	 * 上传律师的国籍省份城市等
	 * 
	 * @param maps
	 * @param uiHandler
	 */
	public static void uploadLawyerDistrict(UIHandler<String> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		// The district fields come only from the caller's map; this method adds nothing before
		// posting them.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPDATE_LAWYER_AREA_DISTRICT_BY_CODE, uiHandler, params);
	}

	/**
	 * 核心信息
	 * 
	 * @param uiHandler
	 * @param maps
	 */
	public static void getLawyerCoreInfo(UIHandler<String> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_LAWYER_INFO_CORE, uiHandler, params);
	}
	
	/**
	 * 个人认证或执照认证
	 * 
	 * @param uiHandler
	 * @param maps
	 */
	public static void addUserTemp(UIHandler<String> uiHandler, Map<String, String> maps) {
		RequestParams params = HttpHelper.getRequestParams(maps);
		// The reply is left as a String, so the caller tells the personal case from the licence
		// case and reads the result itself.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_ADDUSERTEMP, uiHandler, params);
	}

	/**
	 * 查询指定律师详情 用户使用
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void getYellowPage(UIHandler<LawyerDetail> uiHandler, RequestParams params) {
		// Same flags and parser as getLawyerDetail, but sent to URL_USRE_YELLOW_PAGE rather than
		// URL_USER_YELLOW_PAGE; keep the two constants apart when editing either method.
		RequestParams pam = HttpHelper.getRequestParams(params);
		pam.put("lawyerRole", true);
		pam.put("isAPP", true);
		HttpRequestUtil.httpPost(UrlConstant.URL_USRE_YELLOW_PAGE, pam, uiHandler, new LawyerDetailParser<LawyerDetail>(
				LawyerDetail.class), true);
	}
	
	/**
	 * 查询律师服务地区
	 * 
	 * @param uiHandler
	 */
	public static void getLawyerAreas(UIHandler<List<PPSType>> uiHandler) {
		 // Typed area list through areaListDataRequest; getAreas below calls the same
		 // URL_LAWYER_AREA but returns the raw String.
		 HttpRequestUtil.areaListDataRequest(UrlConstant.URL_LAWYER_AREA, uiHandler, null, PPSType.class);
	}
	
	/**
	 * 获取地区
	 * 
	 * @param uiHandler
	 */
	public static void getAreas(UIHandler<String> uiHandler) {
		// Passes null as params and skips HttpHelper.getRequestParams, so this POST carries no
		// caller parameters.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_LAWYER_AREA, uiHandler,null);
	}
	
	/**
	 * The upload and the removal calls below share one shape: convert params, POST to their own
	 * address and return the raw String.
	 */
	public static void uploadImage(UIHandler<String> uiHandler, RequestParams params){
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPLOAD_IMAGE, uiHandler, pam);
	}
	
	public static void deleteInfo(UIHandler<String> uiHandler, RequestParams params){
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_CLEAR_LAWYER_INFO, uiHandler, pam);
	}

	/**
	 * Posts to URL_SAVE_RENZHENG_MSG; as with addUserTemp, the caller interprets the String
	 * result.
	 */
	public static void saveOrUpdateLawyer(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_SAVE_RENZHENG_MSG, uiHandler, pam);
	}

	/**
	 * 执照证审核
	 * 
	 * @param uiHandler
	 */
	public static void modifyCertificateAudit(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_MODIFY_CERTIFICATE_AUDIT, uiHandler, pam);
	}

	public static void removeFile(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_IMAGE, uiHandler, pam);
	}

	public static void removeFileCore(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_IMAGE_CORE, uiHandler, pam);
	}

	public static void removeCacheFiles(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_CLEAR_CACH_IMAGE, uiHandler, pam);
	}

	/**
	 * The address used is URL_DELETE_ATTACHMENT, and the caller gets the raw String reply.
	 */
	public static void updateAttachment(UIHandler<String> uiHandler, RequestParams params) {
		RequestParams pam = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_ATTACHMENT, uiHandler, pam);
	}

}
