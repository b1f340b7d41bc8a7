/*
 * Static wrappers for two server calls. One builds its parameters from a raw Map with
 * HttpHelper.getParams and returns a string; the other wraps ready RequestParams and gets paged
 * results.
 */
package cn.welnotor.android.oneservice.optimize.server;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class LegalRequest {

    /**
     * 今日头条
     */
    public static void listAllNew(Map map, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_HOME_BIG_DATA, handler,  params);
    }
    public static void searchVideoByKeyword(UIHandler<PageData> handler, RequestParams params) {
        RequestParams requestParams = HttpHelper.getRequestParams(params);
        // orderPageDataRequest receives LiveVideoBean.class, so the PageData handed to the handler
        // is built with that element type.
        HttpRequestUtil.orderPageDataRequest(UrlConstant.URL_GET_LIVE_SEARCHVIDEOBYKEYWORD, handler, requestParams, LiveVideoBean.class);
    }

}
