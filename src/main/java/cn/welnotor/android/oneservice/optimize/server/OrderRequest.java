/*
 * Static wrappers for order and refund server calls. Each one turns its input into RequestParams
 * through HttpHelper, sends it to its own UrlConstant address and reports back through the
 * UIHandler. Only the refund detail call parses the reply into a bean; the rest pass the raw
 * string on. The calls share no state, so they can be made in any order.
 */
package cn.welnotor.android.oneservice.optimize.server;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.optimize.bean.RefundBean;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class OrderRequest {
	
	public static void orderDetail(UIHandler<String> handler, Map<String, Object> map) {
		// Unlike the other methods this one takes a plain map, so it uses getRequestParams2 rather
		// than wrapping existing RequestParams.
		RequestParams params = HttpHelper.getRequestParams2(map);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_ORDERDETAIL, handler, params);
	}

	public static void cancelService(UIHandler<String> handler, RequestParams params) {
		RequestParams requestParams = HttpHelper.getRequestParams(params);
		HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_CANCELSERVICE, handler, requestParams);
	}
    public static void refuseRefund(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_REFUSEREFUND, handler, requestParams);
    }
    public static void mediateGoNew(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ORDER_MEDIATEGONEW, handler, requestParams);
    }
    public static void orderRefundDetail(UIHandler<RefundBean> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.classRequest(UrlConstant.URL_ORDER_ORDERREFUNDDETAIL, handler, requestParams, RefundBean.class);
    }
}
