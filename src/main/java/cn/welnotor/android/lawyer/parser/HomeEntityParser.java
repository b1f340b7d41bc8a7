/*
 * Decodes the whole reply as one object of the constructor's class, setting code "0000" first.
 */
package cn.welnotor.android.lawyer.parser;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeEntityParser<T> extends ResultParse {
    Class c = null;

    public HomeEntityParser(Class c) {
        this.c = c;
    }

    @Override
    public void parse(Result result, String json) throws JSONException,
            IOException {
        // Parsing into a JSONObject first makes invalid or non-object text throw JSONException
        // before the code is set or the decoder runs.
        JSONObject object=new JSONObject(json);
        result.setCode("0000");
        result.setData(JsonHelper.fromJson(object.toString(),c));
    }

}
