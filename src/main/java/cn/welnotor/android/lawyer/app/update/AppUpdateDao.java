/*
 * Sends the app-version check. The caller's map becomes the request parameters for a GET to the
 * version endpoint. ConsultEntityParser turns the reply into an AppVersion, which reaches the
 * given handler.
 */
package cn.welnotor.android.lawyer.app.update;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.AppVersion;
import cn.welnotor.android.lawyer.parser.ConsultEntityParser;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class AppUpdateDao {
	/**
	 * app更新接口
	 * 
	 * @param handler
	 * @param map
	 */
	public static void gainAppUpdate(UIHandler<AppVersion> handler,
			Map<String, String> map) {
		RequestParams pms = HttpHelper.getRequestParams(map);
		// The handler's success or error callback receives the outcome of this GET; the trailing
		// true is passed through unchanged to HttpRequestUtil.httpGet.
		HttpRequestUtil.httpGet(UrlConstant.URL_APP_VERSION, pms, handler, new ConsultEntityParser<AppVersion>(AppVersion.class),
				true);
	}
	
}
