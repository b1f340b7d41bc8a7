/*
 * Builds a PageData through two entry points. The JSONObject overload runs the base parse,
 * continues only if the code then reads "000000", and takes paging numbers and a "result" list
 * from "d" or else "pager". The String overload reads a flat {s, d, m, t} reply. There, "d"
 * becomes the list and "t" is stored on the page, while a false "s" keeps an empty list with the
 * server message or a fixed fallback.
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

public class OrderPageDataResultParse<T>  extends ResultParse {
    private Class c = null;

    public OrderPageDataResultParse(Class c) {
        this.c = c;
    }

    @Override
    public void parse(Result result, JSONObject json) throws JSONException,
            IOException {
        super.parse(result, json);
        if (!result.getC().equals("000000")) {
            return;
        }
        // optJSONObject returns null when "d" is missing or not an object, and that null is what
        // sends the lookup to "pager".
        JSONObject object = json.optJSONObject("d");
        if(object==null)
            object=json.optJSONObject("pager");

        PageData pageData = new PageData();
        pageData.setPageNo(object.optInt("pageNo"));
        pageData.setPageSize(object.optInt("pageSize"));
        pageData.setPageCount(object.optInt("pageCount"));
        String json1 = object.optString("result");
        if (!TextUtils.isEmpty(json1)) {
            pageData.setList(JsonHelper.fromJsonByList(json1, c));
        }
        result.setData(pageData);

    }

    @Override
    public void parse(Result result, String json) throws JSONException, IOException, Exception {
        result.setCode("0000");
        PageData pageData = new PageData();
        JSONObject object = new JSONObject(json);
        List list = new ArrayList();
        String m = "";

        if (object.has("m")) {
            m = object.optString("m");
        }
        // Without an "s" key the page is stored with nothing set on it and code "0000".
        if (object.has("s")){
            boolean success = object.optBoolean("s");
            if (!success){
                if (TextUtils.isEmpty(m)) {
                    result.setMsg("获取数据失败");
                } else {
                    result.setMsg(m);
                }
                pageData.setList(list);
            }else {
                String json1 = object.optString("d");
                if (!TextUtils.isEmpty(json1)) {
                    pageData.setList(JsonHelper.fromJsonByList(json1, c));
                }
                // optInt gives 0 when "t" is missing or not numeric, so the page then stores 0.
                Integer t = object.optInt("t");
                if (t != null) {
                    pageData.setT(t);
                }
            }
        }
        result.setData(pageData);
    }
}
