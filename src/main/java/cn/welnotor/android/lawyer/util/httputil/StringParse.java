/*
 * Returns the payload as text. The JSONObject overload adds the "data" field as a string after the
 * base class sets code and msg, while the String overload stores the whole body as data with code
 * "0000", whatever the body contains.
 */
package cn.welnotor.android.lawyer.util.httputil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StringParse extends ResultParse {
    Class clazz = null;

    public StringParse() {
    }

    @Override
    public void parse(Result result, JSONObject jsonData)
            throws JSONException, IOException {
        super.parse(result, jsonData);
        result.setData(jsonData.optString("data"));
    }

    @Override
    public void parse(Result result, String s) throws JSONException,
            IOException, Exception {
        result.setCode("0000");
        result.setData(s);
    }

}
