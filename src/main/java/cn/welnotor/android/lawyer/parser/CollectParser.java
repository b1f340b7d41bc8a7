/*
 * Parses a reply wrapped as {s, d, m}. When "s" is true, the "d" text is decoded into a PageData
 * list of the constructor's class. Otherwise code "E00002" is set and the server's "m" text
 * becomes the message.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectParser<T>  extends ResultParse {
    private Class c = null;

    public CollectParser(Class c) {
        this.c = c;
    }

    private List<PageData> pageData = new ArrayList<PageData>();


    @Override
    public void parse(Result result, String json) throws JSONException, IOException, Exception {
        result.setCode("0000");

        JSONObject object = new JSONObject(json);
        // optBoolean yields false when "s" is absent, so a reply without the flag takes the
        // failure branch.
        if (object.optBoolean("s")){
            PageData pageData = new PageData();
            if (object.has("d")){
                String json1 = object.optString("d");
                if (!TextUtils.isEmpty(json1)) {
                    pageData.setList(JsonHelper.fromJsonByList(json1, c));
                }
                result.setData(pageData);
            }else{
                // With no "d" key the result still carries a page, fixed at page 1 of 1 with size
                // 8 and no list, rather than no data.
                pageData.setPageNo(1);
                pageData.setPageSize(8);
                pageData.setPageCount(1);
                result.setData(pageData);
            }

        }else {
            result.setCode("E00002");
            result.setMsg(object.optString("m"));
        }
    }
}
