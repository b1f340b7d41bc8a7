/*
 * Sends Volley GET requests through one shared queue, writing the parameters into the URL query
 * string, and builds loopj RequestParams for other requests. newHttpHelper returns the lazily
 * created single instance and, when it is given a BaseActivity, makes that activity the one whose
 * loading indicator the shared error listener dismisses. The static getRequestParams variants copy
 * the caller's entries. When the caller has not set "k", they add the logged-in user's token under
 * "k". They then put fixed client fields (source, version, system, browser, imei) last, so these
 * overwrite any caller values under the same keys.
 */
package cn.welnotor.android.lawyer.util.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.VersionInfoUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class HttpHelper {

	private static final String TAG = "HttpHelper";
	/**
	 * Static and built once from the first context that reaches the constructor; later contexts
	 * never replace it.
	 */
	private static RequestQueue mRequestQueue;
	private static HttpHelper mHttpHelper;
	
	public static final String CODE_SUCCESS = "0000";	// 请求响应码：成功
	public static final String CODE_FAILED = "1111";	// 请求响应码：失败
	public static final String CODE_DATA_EMPTY = "0028";	// 请求响应码：返回数据为空
	public static final String CODE_DB_ERROR = "1001";	//请求响应码：数据库错误
	
	private Context context = null;
	/**
	 * Passed to StringRequest as the method argument; in Volley, 0 is Request.Method.GET.
	 */
	private final int GET = 0;
	private CustomApplication mCustomApplication = null;

	/**
	 * The last BaseActivity passed to newHttpHelper. It stays null until one is passed, and the
	 * error listener reads it.
	 */
	BaseActivity baseActivity = null;
	/**
	 * Private, so newHttpHelper is the only way in; the queue and application are fetched only
	 * while their static or instance fields are still null.
	 */
	private HttpHelper(Context context){
		this.context = context;
		if(mRequestQueue == null){
			mRequestQueue = Volley.newRequestQueue(context);
		}
		if(mCustomApplication == null){
			mCustomApplication = CustomApplication.getInstance();
		}
	}
	
	/**
	 * 获得实例（单例模式）
	 * 
	 * @return
	 */
	public static HttpHelper newHttpHelper(Context context) {
		// Created on the first call only, so the context kept by the constructor is the one from
		// that first call.
		if (mHttpHelper == null) {
			mHttpHelper = new HttpHelper(context);
		}
		// Runs on every call, even for an existing instance, so error handling always follows the
		// most recent BaseActivity caller.
		if (context instanceof BaseActivity) {
			mHttpHelper.baseActivity = (BaseActivity) context;
		}
		return mHttpHelper;
	}


	/**
	 * Success goes to the caller's listener. Errors go only to the shared listener, which
	 * dismisses loading and tells the caller nothing.
	 */
	public void getWXAccessToken(String url, final Map<String,String> params,
								 final Response.Listener<String> listener){
		StringRequest stringRequest = new StringRequest(GET, appendQuery(url, params), listener,mCommonErrorListener){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		// The queue runs the request asynchronously; Volley delivers the response and the error
		// callbacks on the main thread.
		mRequestQueue.add(stringRequest);
	}

	private static String appendQuery(String url, Map<String,String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Starts with '&' when the URL already has a query; pairs follow the map's iteration
		// order.
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String,String> e : params.entrySet()) {
			sb.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}
	
	//通用回调
		private Response.ErrorListener mCommonErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// When no BaseActivity has been registered, the error is dropped without any
				// effect.
				if (baseActivity != null) {
					baseActivity.cancelLoading();
				}
			}
		};
		
		/**
		 * A null map gives empty params without the client fields. "k" is added only when the
		 * map's "k" is null or empty and the user has a non-empty token.
		 */
		public static com.loopj.android.http.RequestParams getRequestParams(Map<String, String> map) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams(); 
			if (map != null) {
				for (String key : map.keySet()) {
					params.put(key, map.get(key));
				}
				if ( TextUtils.isEmpty(map.get("k"))&&LoginManager.getInstance().getUserEntity() != null && !TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken()) ) { 
					 params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				}
				// Put after the caller's entries, so these values win over any the caller gave.
				params.put("source", "ANDROID_" + CommonUtil.getPlatforKey());
				params.put("version", VersionInfoUtil.getVersionCode());
				params.put("system", "android");
				params.put("browser", "");
				params.put("imei", VersionInfoUtil.getIMEI());
			}
			return params; 
		}
		
		/**
		 * Changes and returns the same object it was given; for a null argument it creates a new
		 * one. An existing "k" is never replaced, even when it is empty.
		 */
		public static com.loopj.android.http.RequestParams getRequestParams(com.loopj.android.http.RequestParams params) {
			if (params == null) {
				params = new com.loopj.android.http.RequestParams();
			}
			if(params.has("k") == false && LoginManager.getInstance().getUserEntity() != null && !TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken()) ) { 
				 params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			}
			params.put("source", "ANDROID_" + CommonUtil.getPlatforKey());
			params.put("version", VersionInfoUtil.getVersionCode());
			params.put("system", "android");
			params.put("browser", "");
			params.put("imei", VersionInfoUtil.getIMEI());
			return params; 
		}
		
		/**
		 * The params are fresh, so the has("k") test is always true here; the token is added
		 * whenever the user is logged in.
		 */
		public static com.loopj.android.http.RequestParams getRequestParams() {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams(); 
			
			if(params.has("k") == false && LoginManager.getInstance().getUserEntity() != null && !TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken()) ) { 
				 params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			}
			params.put("source", "ANDROID_" + CommonUtil.getPlatforKey());
			params.put("version", VersionInfoUtil.getVersionCode());
			params.put("system", "android");
			params.put("browser", "");
			params.put("imei", VersionInfoUtil.getIMEI());
			return params; 
		}
		
		/**
		 * The client fields are added even when the map is null. "k" is skipped only when the map
		 * holds a non-null "k", so an empty-string "k" from the caller is kept.
		 */
		public static com.loopj.android.http.RequestParams getRequestParams2(Map<String, Object> map) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams(); 
			if (map != null) {
				for (String key : map.keySet()) {
					params.put(key, map.get(key));
				}
			}
			if ((map == null || map.get("k") == null) && LoginManager.getInstance().getUserEntity() != null && !TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken())) {
				 params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			}

			params.put("source", "ANDROID_" + CommonUtil.getPlatforKey());
			params.put("version", VersionInfoUtil.getVersionCode());
			params.put("system", "android");
			params.put("browser", "");
			params.put("imei", VersionInfoUtil.getIMEI());
			return params; 
		}

		/**
		 * Same as getRequestParams2, except that a null map returns empty params with neither the
		 * token nor the client fields.
		 */
		public static com.loopj.android.http.RequestParams getParams(Map<String, Object> map) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			if (map != null) {
				for (String key : map.keySet()) {
					params.put(key, map.get(key));
				}
				if (map.get("k") == null && LoginManager.getInstance().getUserEntity() != null
						&& !TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken())) {
					params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				}

				params.put("source", "ANDROID_" + CommonUtil.getPlatforKey());
				params.put("version", VersionInfoUtil.getVersionCode());
				params.put("system", "android");
				params.put("browser", "");
				params.put("imei", VersionInfoUtil.getIMEI());

			}
			return params;
		}
		
}
