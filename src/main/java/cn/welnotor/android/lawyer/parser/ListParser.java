/*
 * Decodes the whole reply text as a list of the constructor's class, with code "0000".
 */
package cn.welnotor.android.lawyer.parser;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ListParser<T> extends ResultParse {
    private Class c = null;

    public ListParser(Class c) {
        this.c = c;
    }


    @Override
    public void parse(Result result, String json) throws JSONException, IOException {
        result.setCode("0000");
        List list = new ArrayList();
        // The replies "-1" and "无搜索结果" both become an empty list instead of reaching the JSON
        // decoder; json must be non-null because equals is called on it.
        if (json.equals("-1")) {
            result.setData(list);
            return;
        }
        if (json.equals("无搜索结果")) {
            result.setData(list);
            return;
        }
        result.setData(JsonHelper.fromJsonByList(json, c));
    }

}
