/*
 * Handles favorites for articles, consultations and Zhuanti entries, and fetches paged lists of
 * collected items. Map-based methods convert through HttpHelper.getRequestParams and return raw
 * strings. The gainCollect* methods and homeZhuanti take a Class from the caller, build a
 * CollectParser from it, and deliver a parsed PageData. Adding, checking and deleting are
 * independent posts, and no local favorite state is kept.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.parser.CollectParser;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class CollectDao {
	public static void addFavoriteArticle(
			UIHandler<String> uiHandler,Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_ADD_ARTICLE, uiHandler, paramsTemp);
	}
	public static void deleteFavoriteArticle(
			UIHandler<String> uiHandler,Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_DELETE_ARTICLE, uiHandler, paramsTemp);
	}
	public static void gainCollectOrder(UIHandler<PageData> uiHandler,
			RequestParams params,Class clazz) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_COLLECT_ORDER, params,
				uiHandler, new CollectParser<>(clazz), true);

	}

	/**
	 * Same pattern as gainCollectOrder, using URL_GAIN_COLLECT_NEWS.
	 */
	public static void gainCollectNews(UIHandler<PageData> uiHandler,
			RequestParams params,Class clazz) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_COLLECT_NEWS, params,
				uiHandler, new CollectParser<>(clazz), true);
	}
	/**
	 * Posts to URL_HOME_ZHUANT_ZI_NEW but uses the same CollectParser flow as the collect lists.
	 */
	public static void homeZhuanti(UIHandler<PageData> uiHandler,
			RequestParams params,Class clazz) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_HOME_ZHUANT_ZI_NEW, params,
				uiHandler, new CollectParser<>(clazz), true);
	}
	
	/**
	 * 判断是否是已收藏的问题
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void isFavorite(UIHandler<String> uiHandler,
			Map<String, String> params) {
		// The result is the raw response string, which the handler must interpret.
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_COLLECT, uiHandler, paramsTemp);
	}

	/**
	 * 收藏问题
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void addFavorite(UIHandler<String> uiHandler,
			Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_ADD_COLLECT, uiHandler, paramsTemp);
	}

	/**
	 * 取消收藏
	 * 
	 * @param uiHandler
	 * @param params
	 */
	public static void deleteFavorite(UIHandler<String> uiHandler,
			Map<String, String> params) {
		RequestParams paramsTemp = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_DELETE_COLLECT, uiHandler, paramsTemp);
	}
	
	/**
	 * getZhuantiState, delZhuanti and addZtFavorate take RequestParams instead of a Map and post
	 * to URL_GET_ZHUANTI, URL_DEL_ZHUANTI and URL_ADD_ZHUANTI respectively.
	 */
	public static void getZhuantiState(RequestParams params, UIHandler<String> uiHandler) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ZHUANTI, uiHandler, params);

	}

    public static void delZhuanti(RequestParams params, UIHandler<String> uiHandler) {
        params = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_DEL_ZHUANTI, uiHandler, params);
    }
	public static void addZtFavorate(RequestParams params, UIHandler<String> uiHandler) {
	    params = HttpHelper.getRequestParams(params);
	    HttpRequestUtil.stringRequestPost(UrlConstant.URL_ADD_ZHUANTI, uiHandler, params);
    }
	/**
	 * Paged Zhuanti favorites, parsed the same way as the other gainCollect lists.
	 */
	public static void gainCollectZhuanti(UIHandler<PageData> uiHandler, RequestParams params,Class clazz) {
		params = HttpHelper.getRequestParams(params);
		HttpRequestUtil.httpPost(UrlConstant.URL_GAIN_COLLECT_ZHUANTI, params,
				uiHandler, new CollectParser<>(clazz), true);
	}
}
