package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * ClassName: MyDao <br/>
 * 
 */
public class MyDao {

	/**
	 * gainNewConsultHead: 在线咨询(头). <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void gainNewConsultHead(UIHandler<String> handler, RequestParams params) {
		// Every method here is static and returns nothing, so the server reply reaches the caller
		// only through the handler. The caller's params always go through
		// HttpHelper.getRequestParams first, and only the returned object is posted.
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_NEW_ONLINE_CONSULT1, handler, params2);
	}

	/**
	 * gainNewConsultHeadTwo: 在线咨询(头). <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void gainNewConsultHeadTwo(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_NEW_ONLINE_CONSULT3, handler, params2);
	}

	/**
	 * gainNewConsultLawyer: 在线咨询. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void gainNewConsultLawyer(UIHandler<String> handler, RequestParams params) {
		// Passes false for forgetPwd, so with this overload only the login state picks between
		// CONSULT2 and CONSULT5.
		gainNewConsultLawyer(handler, params, false);
	}

	/**
	 * gainNewConsultLawyer: 在线咨询. <br/>
	 * 
	 * @param handler
	 * @param params
	 * @param forgetPwd
	 */
	public static void gainNewConsultLawyer(UIHandler<String> handler, RequestParams params, boolean forgetPwd) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		// The login state is read on every call, not cached. Logging in or out between calls
		// switches the endpoint. With forgetPwd set, URL_NEW_ONLINE_CONSULT2 is used even for a
		// logged-in user.
		if (forgetPwd || !LoginManager.getInstance().isLogin()) {
			// This endpoint serves the forgot-password case and callers who are not logged in.
			HttpRequestUtil.stringRequestPost(UrlConstant.URL_NEW_ONLINE_CONSULT2, handler, params2);
		} else {
			HttpRequestUtil.stringRequestPost(UrlConstant.URL_NEW_ONLINE_CONSULT5, handler, params2);
		}
	}

	/**
	 * gainNewConsultUser: 在线咨询. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void gainNewConsultUser(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_NEW_ONLINE_CONSULT4, handler, params2);
	}

	/**
	 * 收藏文章和问答
	 * 
	 * @param handler
	 * @param map
	 */
	public static void addFavorite(UIHandler<String> handler, Map<String, String> map) {
		// The favorite and unfavorite calls for articles and Q&A take String-valued maps. The
		// contract and regulation versions take Object-valued maps.
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_ADD_COLLECT1, handler, params);
	}

	/**
	 * 取消收藏文章和问答
	 * 
	 * @param handler
	 * @param map
	 */
	public static void deleteFavorite(UIHandler<String> handler, Map<String, String> map) {
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_DELETE_COLLECT1, handler, params);
	}

	/**
	 * 
	 * saveMail:(保存个人信息). <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void saveMail(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_SAVE_MAIL, handler, params2);
	}

	/**
	 * 取消收藏合同
	 * 
	 * @param handler
	 * @param map
	 */
	public static void deleteFavoriteContract(UIHandler<String> handler, Map<String, Object> map) {
		// Maps with Object values go through getRequestParams2; String-valued maps use
		// getRequestParams. The contract and law-regulation favorite calls all take the Object
		// form.
		RequestParams params = HttpHelper.getRequestParams2(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_DELETE_COLLECT_CONTRACT, handler, params);
	}

	/**
	 * 
	 * getContractPk: 得到合同流水号. <br/>
	 * 
	 * @param params
	 * @param handler
	 */
	public static void getContractPk(RequestParams params, UIHandler<String> handler) {
		// The argument order here is params first, then handler. getlielvka, alipayWelnotorCoin,
		// unionPayWelnotorCoin and getNongHangPay use the same order, while most other methods put
		// the handler first.
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_CONTRACT_PK, handler, params2);
	}

	/**
	 * 
	 * getlielvka: 请求猎律卡接口. <br/>
	 * 
	 * @param params
	 * @param handler
	 */
	public static void getlielvka(RequestParams params, UIHandler<String> handler) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIELVKA, handler, params2);
	}

	/**
	 * getzfbPay: 获取支付宝支付信息. <br/>
	 * 
	 * @param handler
	 * @param map
	 */
	public static void getzfbPay(boolean flag, UIHandler<String> handler, Map<String, String> map) {
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_ZFB_PAY, handler, params);
	}

	/**
	 * getzfbPay: 获取支付宝支付信息. <br/>
	 * 
	 * @param handler
	 * @param map
	 */
	public static void getzfbPay(UIHandler<String> handler, Map<String, String> map) {
		// This uses the same URL and map conversion as the three-argument getzfbPay.
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_ZFB_PAY, handler, params);
	}

	/**
	 * 收藏合同
	 * 
	 * @param handler
	 * @param map
	 */
	public static void addFavoriteContract(UIHandler<String> handler, Map<String, Object> map) {
		RequestParams params = HttpHelper.getRequestParams2(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_CONSULT_ADD_COLLECT_CONTRACT, handler, params);
	}

	/**
	 * goodConsult: 标记为最佳问答. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void goodConsult(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GOOD_COUSULT_REPLY, handler, params2);
	}

	/**
	 * zhuiwen: 追问. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void zhuiwen(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_ASK_AGAIN, handler, params2);
	}

	/**
	 * 保存猎律币
	 * 
	 * @param handler
	 * @param map
	 */
	public static void saveCoin(UIHandler<String> handler, Map<String, String> map) {
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_SAVE_COIN, handler, params);
	}

	/**
	 * 获取猎律币
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getCoin(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		// This uses the same URL as getCoinDetail, which takes a Map instead of RequestParams.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_HUNTLAWCOIN, handler, params2);

	}

	/**
	 * 充值卡激活
	 * 
	 * @param handler
	 * @param params
	 */
	public static void RechargeableCardActivate(UIHandler<String> handler, Map<String, String> params) {
		RequestParams parmas2 = HttpHelper.getRequestParams(params);
		// This is the only request in this class sent through stringResultRequest instead of
		// stringRequestPost. Keep that when editing or copying this method, since the handler is
		// driven by a different helper.
		HttpRequestUtil.stringResultRequest(UrlConstant.URL_RECHARGEABLE_CARD_ACTIVATE, handler, parmas2);
	}

	/**
	 * 
	 * delReplyContent: 删除在线咨询内容. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void delReplyContent(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		// This posts to URL_DELETE_COUSULT_TWO. delReply posts to URL_DELETE_COUSULT_ONE from a
		// String map, so the two are not interchangeable.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_COUSULT_TWO, handler, params2);
	}

	/**
	 * 
	 * delReply: 删除在线咨询内容. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void delReply(UIHandler<String> handler, Map<String, String> params) {
		RequestParams parmas2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_COUSULT_ONE, handler, parmas2);
	}

	/**
	 * 
	 * replyNew: 回复问题(二). <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void replyNew(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_DELETE_COUSULT_REPLY, handler, params2);
	}

	/**
	 * 
	 * goodConsult: 点最佳回复. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void goodConsult(UIHandler<String> handler, Map<String, String> params) {
		// This Map overload posts to the same URL as the RequestParams overload of goodConsult.
		// Callers pick an overload only by argument type.
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GOOD_COUSULT_REPLY, handler, params2);
	}

	/**
	 * 
	 * getWealthBylawyerId: 查询余额. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getWealthBylawyerId(UIHandler<String> handler, Map<String, String> params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_CAINA, handler, params2);
	}
	
	public static void tousu(UIHandler<String> handler, RequestParams params){
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_TOUSU_LAWYER, handler, params2);
	}
	
	public static void chexiaoHongbao(UIHandler<String> handler, RequestParams params){
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_HONGBAO_CHEXIAO, handler, params2);
	}

	/**
	 * 银联支付.
	 * 
	 * @param handler
	 * @param map
	 */
	public static void getUpmPay(UIHandler<String> handler, Map<String, String> map) {
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPMP_TN_PAY, handler, params);
	}

	/**
	 * getCoinDetail: 获取猎律币明细. <br/>
	 * 
	 * @param handler
	 * @param map
	 */
	public static void getCoinDetail(UIHandler<String> handler, Map<String, String> map) {
		RequestParams params = HttpHelper.getRequestParams(map);
		// This uses the same URL as getCoin.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GAIN_HUNTLAWCOIN, handler, params);
	}

	/**
	 * alipayWelnotorCoin: 支付宝充值 .<br/>
	 * 
	 * @param params
	 * @param handler
	 */
	public static void alipayWelnotorCoin(RequestParams params, UIHandler<String> handler) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_ALIPAY_HUNTLAWCOIN, handler, params2);
	}

	/**
	 * unionPayWelnotorCoin: 银联充值 .<br/>
	 * 
	 * @param params
	 * @param handler
	 */
	public static void unionPayWelnotorCoin(RequestParams params, UIHandler<String> handler) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_UNION_PAY_HUNTLAWCOIN, handler, params2);
	}

	/**
	 * getCoinListTong: 银联或支付宝查询流水号. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getCoinListTong(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		// The Alipay and UnionPay serial lookups share this URL. getCoinListDown uses a separate
		// one.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_COIN_LIST_TONG, handler, params2);
	}

	/**
	 * getCoinListDown: 落点查询流水号. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getCoinListDown(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_COIN_LIST_DOWN, handler, params2);
	}

	/**
	 * getYuePk: 得到余额流水号. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getYuePk(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_YUE_PK, handler, params2);
	}

	/**
	 * 获取猎律币流水号.
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getLielvbiPk(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LIELVBI_PK, handler, params2);
	}

	/**
	 * getZhongchouPk: 获取众筹的流水号. <br/>
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getZhongchouPk(UIHandler<String> handler, RequestParams params) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ZHONGCHOU_LIELVBI_PK, handler, params2);
	}

	/**
	 * 获取农行支付信息.
	 * 
	 * @param params
	 * @param handler
	 */
	public static void getNongHangPay(RequestParams params, UIHandler<String> handler) {
		RequestParams params2 = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_NongHang_PAY, handler, params2);
	}

	/**
	 * 收藏法律法规
	 * 
	 * @param handler
	 * @param map
	 */
	public static void addFavoriteFLFG(UIHandler<String> handler, Map<String, Object> map) {
		RequestParams params = HttpHelper.getRequestParams2(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_FLFGK_ADD_FAV, handler, params);
	}

	/**
	 * 取消收藏法律法规
	 * 
	 * @param handler
	 * @param map
	 */
	public static void deleteFavoriteFLFG(UIHandler<String> handler, Map<String, Object> map) {
		RequestParams params = HttpHelper.getRequestParams2(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_FLFGK_DEL_FAV, handler, params);
	}

	/**
	 * 获取是否收藏法律法规的状态
	 * 
	 * @param handler
	 * @param map
	 */
	public static void getFavoriteFLFG(UIHandler<String> handler, Map<String, Object> map) {
		RequestParams params = HttpHelper.getRequestParams2(map);
		// This only asks for the favorite status. Adding and removing use URL_FLFGK_ADD_FAV and
		// URL_FLFGK_DEL_FAV.
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_FLFGK_IS_FAV, handler, params);
	}
}
