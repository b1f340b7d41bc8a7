/*
 * Static request helpers for the news-style feeds: paged collector lists, their top-three lists,
 * banner sliders, categories, praise counts and article detail. Most methods convert the caller's
 * Map or RequestParams with HttpHelper.getRequestParams. They then hand the result, a UrlConstant
 * address and, for typed results, an entity class to HttpRequestUtil, whose response reaches the
 * caller only through the supplied UIHandler. Several feeds have a twin that sends the same
 * address through a fresh CacheUtil and reports to a CacheUtil.CacheListener instead, so stored
 * and network data come from matching endpoints. The class has no fields, so its methods share no
 * state and can be called in any order.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.entity.NewsInfo;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 热点新闻模块
 */
public class HotNewDao {

	/**
	 * 根据页数获取数据列表 (内容采集)
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getNewsListByPage(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		// The Map is converted here because the HttpRequestUtil call takes RequestParams;
		// getCacheListByPage converts it the same way for the same address.
		RequestParams requestParams = HttpHelper.getRequestParams(params);

		// No page value is added here, so which page comes back depends only on what the caller
		// put in params; the handler receives a List of CollectorMobi.
		HttpRequestUtil.newsListDataRequest(UrlConstant.URL_COLLECTOR_MOBI, uiHandler, requestParams, CollectorMobi.class);

	}

	/**
	 * 获取幻灯片接口
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getBannerPager(RequestParams params, UIHandler<String> uiHandler) {

		// Unlike the list calls, the banner reply is posted with stringRequestPost and handed over
		// as a raw String, leaving parsing to the caller.
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_BANNER_PAGE, uiHandler, requestParams);
	}

	/**
	 * Cached twin of getBannerPager: same URL_BANNER_PAGE address, but the result arrives through
	 * cacheListener instead of a UIHandler.
	 */
	public static void getBannerPagerCache(RequestParams params, CacheUtil.CacheListener cacheListener) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		// A new CacheUtil is made on every call, so no instance is shared between requests from
		// this class.
		CacheUtil cacheUtil = new CacheUtil();

		cacheUtil.stringRequest(UrlConstant.URL_BANNER_PAGE, cacheListener, requestParams);

	}

	/**
	 * Cached twin of getNewsListByPage: pageDataRequest gets the same URL_COLLECTOR_MOBI and
	 * CollectorMobi.class, so both paths describe the data the same way.
	 */
	public static void getCacheListByPage(Map<String, String> params, CacheUtil.CacheListener cacheListener) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		CacheUtil cacheUtil = new CacheUtil();

		cacheUtil.pageDataRequest(UrlConstant.URL_COLLECTOR_MOBI, cacheListener, requestParams, CollectorMobi.class);

	}

	/**
	 * 获取分类接口
	 * 
	 * @param uiHandler
	 */
	public static void getIndustryOpinionCatagory(UIHandler<List<PPSType>> uiHandler) {

		// Null is passed for the parameters, so nothing from the caller shapes this request; the
		// handler receives a List of PPSType.
		HttpRequestUtil.listDataRequest_get(UrlConstant.URL_CATAGORY, uiHandler, null, PPSType.class);

	}

	/**
	 * 获取TOP3
	 * @param params
	 * @param uiHandler
	 */
	public static void getNewsTop3(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		// Top-three lists use listDataRequest on a separate TOP3 address, while each section's
		// paged list uses newsListDataRequest; the industry-opinion, legal-life and
		// legal-institute sections below follow the same pairing.
		HttpRequestUtil
				.listDataRequest(UrlConstant.URL_COLLECTOR_MOBI_TOP3, uiHandler, requestParams, CollectorMobi.class);

	}

	/**
	 * 获取行业观点
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getIndustryOpinionListByPage(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		// Same flow as getNewsListByPage; only the address differs.
		HttpRequestUtil.newsListDataRequest(UrlConstant.URL_IO_COLLECTOR_MOBI, uiHandler, requestParams,
				CollectorMobi.class);

	}

	/**
	 * 获取行业观点TOP3
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getIndustryOpinionTop3(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		HttpRequestUtil.listDataRequest(UrlConstant.URL_IO_COLLECTOR_MOBI_TOP3, uiHandler, requestParams,
				CollectorMobi.class);
	}

	/**
	 * 获取法律人生list
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getLegalLifeListByPage(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		HttpRequestUtil.newsListDataRequest(UrlConstant.URL_LLIFE_COLLECTOR_MOBI, uiHandler, requestParams,
				CollectorMobi.class);

	}

	/**
	 * Cached twin of getLegalLifeListByPage: same address and CollectorMobi entity, with the
	 * result going to cacheListener.
	 */
	public static void CacaheLegalLifeListByPage(Map<String, String> params, CacheUtil.CacheListener cacheListener) {
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		CacheUtil cacheUtil = new CacheUtil();
		cacheUtil.pageDataRequest(UrlConstant.URL_LLIFE_COLLECTOR_MOBI, cacheListener, requestParams,
				CollectorMobi.class);

	}

	/**
	 * 获取法律人生顶部幻灯片
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getTopSolfPage(RequestParams params, UIHandler<String> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		// Raw String result, like the home banner; getCacheTopSolfPage reads the same
		// URL_LLIFE_TOP_SOLF through a CacheUtil.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_LLIFE_TOP_SOLF, uiHandler, requestParams);
	}

	/**
	 * 获取法律人生顶部幻灯片缓存
	 * 
	 * @param params
	 * @param cacheListener
	 */
	public static void getCacheTopSolfPage(RequestParams params, CacheUtil.CacheListener cacheListener) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);
		CacheUtil cacheUtil = new CacheUtil();
		cacheUtil.stringRequest(UrlConstant.URL_LLIFE_TOP_SOLF, cacheListener, requestParams);

	}

	/**
	 * 获取法律人生广告位
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getComPage(RequestParams params, UIHandler<PageData> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		// orderPageDataRequest fills a PageData whose items are SoftTopBean.DBean, an entity from
		// the oneservice package rather than this app's entity package.
		HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_LLIFE_COM, uiHandler, requestParams, SoftTopBean.DBean.class);
	}

	/**
	 * Cached twin of getComPage; pageDataRequest is given the same DBean class, so cached and
	 * network pages hold the same item type.
	 */
	public static void getComPageCache(RequestParams params, CacheUtil.CacheListener cacheListener) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		CacheUtil cacheUtil = new CacheUtil();

		cacheUtil.pageDataRequest(UrlConstant.URL_LLIFE_COM, cacheListener, requestParams, SoftTopBean.DBean.class);
	}

	/**
	 * 获取法律人生top3
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getLegalLifeTop3(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		HttpRequestUtil.listDataRequest(UrlConstant.URL_LLIFE_COLLECTOR_MOBI_TOP3, uiHandler, requestParams,
				CollectorMobi.class);

	}

	/**
	 * 获取法务机构list
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getLegalInstituteListByPage(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		HttpRequestUtil.newsListDataRequest(UrlConstant.URL_LI_COLLECTOR_MOBI, uiHandler, requestParams,
				CollectorMobi.class);

	}

	/**
	 * 法务机构 TOP3
	 * 
	 * @param params
	 * @param uiHandler
	 */
	public static void getLegalInstituteTop3(Map<String, String> params, UIHandler<List<CollectorMobi>> uiHandler) {

		RequestParams requestParams = HttpHelper.getRequestParams(params);

		HttpRequestUtil.listDataRequest(UrlConstant.URL_LI_COLLECTOR_MOBI_TOP3, uiHandler, requestParams,
				CollectorMobi.class);

	}

	/**
	 * 获取文章赞的个数
	 */
	public static void getArticlePraises(String url, UIHandler<List<NewsInfo>> uiHandler) {
		// 文章地址需换成 _pc.html 形式
		HttpRequestUtil.listResultRequest(UrlConstant.URL_GETARTICLEPRAISES + "?artUrls="
				+ url.replace(".html", "_pc.html"), uiHandler, null, NewsInfo.class);
	}
	
	
	
	
	/**
	 * 获取采集文章详情
	 */
	public static void getArticleDetail(String contentId, UIHandler<String> uiHandler) {

		// Built by hand instead of through HttpHelper.getRequestParams, so the only parameter set
		// here is contentId under the key uri.
		RequestParams reqParams = new RequestParams();
		reqParams.add("uri", contentId);

		// Sent with stringRequestGet rather than a POST, and the detail body reaches the handler
		// as an unparsed String.
		HttpRequestUtil.stringRequestGet(UrlConstant.URL_GAIN_COLLECT_ARTICLE_DETAIL, uiHandler,reqParams);
	}
}
