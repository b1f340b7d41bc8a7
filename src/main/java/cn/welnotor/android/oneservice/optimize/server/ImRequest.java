/*
 * Two static calls to the server, each wrapping the caller's RequestParams through
 * HttpHelper.getRequestParams before sending them to a fixed UrlConstant address. The reply
 * reaches the given UIHandler, parsed into ImTabBean for the first call and left as a raw string
 * for the second.
 */
package cn.welnotor.android.oneservice.optimize.server;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.optimize.bean.ImTabBean;

import com.loopj.android.http.RequestParams;

public class ImRequest {

    /**
     * 我的通信录
     * @param handler
     * @param params
     */
    public static void getTabOnetoonetalk(UIHandler<ImTabBean> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // Passing ImTabBean.class lets classRequest hand the handler a typed result that matches
        // UIHandler<ImTabBean>.
        HttpRequestUtil.classRequest(UrlConstant.URL_IM_GETTABONETOONETALK, handler, requestParams, ImTabBean.class);
    }

    /**
     * 我的通信录修改次数
     * @param handler
     * @param params
     */
    public static void updateTabOnetoonetalkTimes(UIHandler<String> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_IM_UPDATETABONETOONETALKTIMES, handler, requestParams);
    }

}
