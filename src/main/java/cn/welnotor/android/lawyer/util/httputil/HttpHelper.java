/*
 * Builds request parameters and runs Volley requests for the app. The static RequestParams
 * builders copy caller values and add the common source, version, system, browser and imei fields.
 * The class is a lazily created singleton: the first Context passed to newHttpHelper supplies the
 * shared Volley queue. Each later call only updates which BaseActivity the shared error listener
 * stops loading on. RESULT_CODE_PARSE turns a response's code and msg fields into a ResultCode,
 * with "0000" meaning success.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.VersionInfoUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.http.ResultCode;
import com.rennevan.applib.http.ResultCodeParse;
import com.rennevan.applib.json.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    public static final String CODE_SUCCESS = "0000";

    public static final String CODE_DATA_EMPTY = "0028";

    public static final String CODE_DB_ERROR = "1001";

    public static final String CODE_FAILED = "1111";

    private final static String TAG = "WelnotorRequest";

    private static HttpHelper mHttpHelper;

    /**
     * Static and created only once, so it stays bound to the Context given on first construction.
     */
    private static RequestQueue mRequestQueue;

    BaseActivity baseActivity = null;
    /**
     * 0 is Volley's Request.Method.GET value, passed as the method of the StringRequest below.
     */
    private final int GET = 0;

    private Context context = null;

    private CustomApplication mCustomApplication = null;

    public static final ResultCodeParse RESULT_CODE_PARSE = new ResultCodeParse() {
        @Override
        public ResultCode parse(JSONObject json) throws JSONException {
            ResultCode code = new ResultCode();
            // A missing "code" leaves the ResultCode with its defaults. Any code other than "0000"
            // is stored with an empty flag, so callers can tell failure from success by the flag.
            if (JsonUtil.isParseJson(json, "code")) {
                String codeStr = json.getString("code");
                if (codeStr.equals(CODE_SUCCESS)) {
                    code.setFlag(HttpConfig.FLAG_SUCCESS);
                } else {
                    code.setCode(codeStr);
                    code.setFlag("");
                }
            }
            if (JsonUtil.isParseJson(json, "msg")) {
                code.setMsg(json.getString("msg"));
            }
            return code;
        }
    };

    private HttpHelper(Context context) {
        this.context = context;
        // The null check runs only on the singleton's first construction, so one queue serves
        // every request.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        if (mCustomApplication == null) {
            mCustomApplication = CustomApplication.getInstance();
        }
    }

    public static HttpHelper newHttpHelper(Context context) {
        // Later calls reuse the first instance and ignore their context, except for the
        // BaseActivity assignment below.
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper(context);
        }
        if (context instanceof BaseActivity) {
            // This overwrites the activity used by the shared error listener. A request from a
            // non-activity context leaves the previous activity in place.
            mHttpHelper.baseActivity = (BaseActivity) context;
        }
        return mHttpHelper;
    }

    private Response.ErrorListener mCommonErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors only cancel loading on the last BaseActivity that requested a helper, if any,
            // and log. The caller's listener hears only about successes.
            if (baseActivity != null) {
                baseActivity.cancelLoading();
            }
            Log.i(TAG, "VolleyError:" + error);
        }
    };

    /**
     * 通过微信给的code获取access_token
     */
    public void getWXAccessToken(String url, final Map<String, String> params,
                                 final Response.Listener<String> mListener) {

        StringRequest sr = new StringRequest(GET, url, mListener,
                mCommonErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The request runs asynchronously; success goes to mListener, and failures go only to the
        // common error listener.
        mRequestQueue.add(sr);

    }

    @SuppressLint("DefaultLocale")
    public static RequestParams getRequestParams(Map<String, String> params) {
        RequestParams mParams = new RequestParams();
        // A null map returns empty params without the common fields.
        if (params != null) {

            for (String key : params.keySet()) {
                mParams.put(key, params.get(key));
                Log.d(TAG, key + " = " + params.get(key));
            }

            // The common fields are put after the caller's values, so they replace any caller
            // entries with the same keys.
            mParams.put("source", "ANDROID_"+ CommonUtil.getPlatforKey());
            mParams.put("version", VersionInfoUtil.getVersionCode());
            mParams.put("system", "android");
            mParams.put("browser", "");
            mParams.put("imei", VersionInfoUtil.getIMEI());
        }
        return mParams;
    }

    @SuppressLint("DefaultLocale")
    public static RequestParams getRequestParams2(Map<String, Object> params) {
        RequestParams mParams = new RequestParams();
        if (params != null) {

            for (String key : params.keySet()) {
                mParams.put(key, params.get(key));
                Log.d(TAG, key + " = " + params.get(key));
            }
        }
        // Unlike getRequestParams, the common fields are added even when the map is null.
        mParams.put("source", "ANDROID_"+CommonUtil.getPlatforKey());
        mParams.put("version", VersionInfoUtil.getVersionCode());
        mParams.put("system", "android");
        mParams.put("browser", "");
        mParams.put("imei", VersionInfoUtil.getIMEI());
        return mParams;
    }
    // 构建参数

    public static RequestParams getParams(Map<String, Object> param) {
        RequestParams params = new RequestParams();
        // Same as getRequestParams but for Object values; a null map again yields empty params
        // without common fields.
        if (param != null) {
            for (String key : param.keySet()) {
                params.put(key, param.get(key));
                Log.d(TAG, key + " = " + param.get(key));
            }

            params.put("source", "ANDROID_"+CommonUtil.getPlatforKey());
            params.put("version", VersionInfoUtil.getVersionCode());
            params.put("system", "android");
            params.put("browser", "");
            params.put("imei", VersionInfoUtil.getIMEI());
        }
        return params;
    }

    /**
     * 重载getRequestParams
     */
    @SuppressLint("DefaultLocale")
    public static RequestParams getRequestParams(RequestParams requestParams) {
        // The given object is changed in place and returned; only null gets a new instance.
        if (requestParams == null)
            requestParams = new RequestParams();

        requestParams.put("source", "ANDROID_"+CommonUtil.getPlatforKey());
        requestParams.put("version", VersionInfoUtil.getVersionCode());
        requestParams.put("system", "android");
        requestParams.put("browser", "");
        requestParams.put("imei", VersionInfoUtil.getIMEI());
        return requestParams;
    }

}
