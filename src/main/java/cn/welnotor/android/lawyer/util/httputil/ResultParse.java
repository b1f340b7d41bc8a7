/*
 * Base parser shared by the net and httputil request paths. The JSONObject overload copies "code"
 * and "msg", which become empty strings when absent. Both String overloads do nothing, so a
 * subclass that does not override them leaves the Result unchanged. The net.Result overrides cast
 * their argument and forward, so subclasses only override the httputil overloads.
 */
package cn.welnotor.android.lawyer.util.httputil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base parser. Subclasses override the overload that matches their input.
 * 与 util.net.ResultParse 是同一个解析器：net 的请求传入的 net.Result 转交给这里的方法。
 */
public class ResultParse extends cn.welnotor.android.lawyer.util.net.ResultParse {
    private static final String TAG = "FbbRequest";

    public void parse(Result result, JSONObject jsonData) throws JSONException,
            IOException {
        result.setCode(jsonData.optString("code"));
        result.setMsg(jsonData.optString("msg"));
    }

    public void parse(Result result, String s) throws JSONException,
            IOException, Exception {

    }

    public void parse1(Result result, String s) throws JSONException,
            IOException, Exception {

    }

    @Override
    public void parse(cn.welnotor.android.lawyer.util.net.Result result, JSONObject jsonData)
            throws JSONException, IOException {
        // The cast makes the compiler pick the more specific httputil overload instead of this
        // method calling itself. A net.Result that is not an httputil.Result throws
        // ClassCastException.
        parse((Result) result, jsonData);
    }

    @Override
    public void parse(cn.welnotor.android.lawyer.util.net.Result result, String s)
            throws JSONException, IOException, Exception {
        parse((Result) result, s);
    }

    @Override
    public void parse1(cn.welnotor.android.lawyer.util.net.Result result, String s)
            throws JSONException, IOException, Exception {
        parse1((Result) result, s);
    }
}
