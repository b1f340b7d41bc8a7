/*
 * Produces a list of the constructor's class from a reply wrapped as {s, d}. Three plain-text
 * sentinels short-circuit to an empty list. Any other text is parsed as an object, and "d" is
 * decoded only when "s" is true.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListParser2<T> extends ResultParse {
    private Class c = null;

    public ListParser2(Class c) {
        this.c = c;
    }


    @Override
    public void parse(Result result, String json) throws JSONException, IOException {
        result.setCode("0000");
        List list = new ArrayList();
        if (json.equals("-1")) {
            result.setData(list);
            return;
        }
        if (json.equals("无搜索结果")) {
            result.setData(list);
            return;
        }
        // A literal "null" body is caught here, since new JSONObject would throw on it.
        if (TextUtils.equals("null",json)){
            result.setData(list);
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.optBoolean("s")){
            json = jsonObject.optString("d");
            result.setData(JsonHelper.fromJsonByList(json, c));
        }else {
            // A false or missing "s" yields an empty list with code "0000", not an error code.
            result.setData(list);
        }

    }

}
