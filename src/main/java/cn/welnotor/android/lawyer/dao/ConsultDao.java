/*
 * Sends consultation requests: own consult pages, reply heads and reply lists, asking, and
 * deleting. Results take three shapes: pageDataRequest gives PageData of a given item class,
 * httpPost with a parser gives a parsed head or a reply PageData, and stringRequestPost gives raw
 * text. getCacheOwnConsul calls the same list endpoint as getOwnConsul, but through a new
 * CacheUtil and a CacheListener.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.ConsultListItem;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.BookDownloadItemBean;
import cn.welnotor.android.lawyer.parser.ConsultDetailParser;
import cn.welnotor.android.lawyer.parser.ConsultReplyParser;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ConsultDao {
	public static void getOwnConsul(UIHandler<PageData> uiHandler,
			Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		// Passing OwnConsul.class to pageDataRequest types the items in the returned page.
		HttpRequestUtil.pageDataRequest(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, uiHandler, paramsTemp, OwnConsul.class);
	}
	public static void getCacheOwnConsul(Map<String, String> params,CacheUtil.CacheListener listener){
		RequestParams paramsTemp=HttpHelper.getRequestParams(params);
		CacheUtil cacheUtil = new CacheUtil();
		cacheUtil.pageDataRequest(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST,listener , paramsTemp, OwnConsul.class);
	}

	public static void deleteConsult(RequestParams params,UIHandler<String> uiHandler) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_C, uiHandler, params);
	}


	/**
	 * Posts to URL_BOOK_DOWNLOAD and pages BookDownloadItemBean items, not consult entries.
	 */
	public static void getConsultList(UIHandler<PageData> uiHandler,RequestParams params){
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.pageDataRequest(UrlConstant.URL_BOOK_DOWNLOAD, uiHandler, params, BookDownloadItemBean.class);
	}

	/**
	 * 获取咨询详情头部
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void gainConsultHead(
			UIHandler<OwnConsultReplyHead> uiHandler, Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		// ConsultDetailParser typed to OwnConsultReplyHead turns the response into a single head
		// object.
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_CONSULT_HREAD, paramsTemp,
				uiHandler, new ConsultDetailParser<OwnConsultReplyHead>(
						OwnConsultReplyHead.class), true);
	}

	/**
	 * 获取咨询返回列表
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void gainConsultReply(UIHandler<PageData> uiHandler,
			Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		// ConsultReplyParser with ConsultListItem delivers the replies as PageData, so the head
		// and the replies come from two separate requests.
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_CONSULT_REPLY, paramsTemp,
				uiHandler, new ConsultReplyParser<ConsultListItem>(
						ConsultListItem.class), true);
	}

	public static void consultAsk(UIHandler<String> uiHandler,
			Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_ASK, uiHandler, paramsTemp);
	}
	/*
	 * 删除电话语音咨询
	 */
	public static void deleteAudio(UIHandler<String> uiHandler,
			Map<String, String> params) {
		// Posts to URL_CONSULT_DETEL_PHONE_AUDIO and passes the raw string result to the handler.
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_CONSULT_DETEL_PHONE_AUDIO, uiHandler, paramsTemp);
	}
}
