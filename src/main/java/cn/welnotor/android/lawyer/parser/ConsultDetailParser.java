/*
 * Decodes the "result" field of a JSON reply into one object of the class given at construction,
 * setting code "0000" before any decoding.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultDetailParser<T>  extends ResultParse {
    Class c = null;

    public ConsultDetailParser(Class c) {
        this.c = c;
    }

    @Override
    public void parse(Result result, String json) throws JSONException, IOException, Exception {
        result.setCode("0000");
        JSONObject object = new JSONObject(json);
        String json1= object.optString("result");
        // A default instance is built first, so the class needs an accessible no-argument
        // constructor, and an empty or missing "result" still yields a non-null object.
        Object enity = c.newInstance();
        if (!TextUtils.isEmpty(json1))
            enity = JsonHelper.fromJson(json1, c);
        result.setData(enity);

    }
}
