package cn.welnotor.android.lawyer.util.httputil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base parser. Subclasses override the overload that matches their input.
 */
public class ResultParse {
    private static final String TAG = "FbbRequest";

    public void parse(Result result, JSONObject jsonData) throws JSONException,
            IOException {
        // optString turns a missing code or msg into "".
        result.setCode(jsonData.optString("code"));
        result.setMsg(jsonData.optString("msg"));
    }

    /**
     * A no-op. A subclass used with HttpResponseHandler must override it to set a code.
     */
    public void parse(Result result, String s) throws JSONException,
            IOException, Exception {

    }

    public void parse1(Result result, String s) throws JSONException,
            IOException, Exception {

    }

}
