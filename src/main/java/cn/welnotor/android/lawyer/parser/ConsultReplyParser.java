/*
 * Parses a paged list reply. When "s" is true, the "d" object supplies page number, size and count
 * plus a "result" array decoded into items of the constructor's class, all gathered in one
 * PageData. When "s" is false or absent, the server's "m" text is reported with code "E00002".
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

public class ConsultReplyParser<T>  extends ResultParse {
    private Class c = null;

    public ConsultReplyParser(Class c) {
        this.c = c;
    }

    private List<PageData> pageData = new ArrayList<PageData>();


    @Override
    public void parse(Result result, String json) throws JSONException, IOException, Exception {
        result.setCode("0000");
        JSONObject object = new JSONObject(json);
        if (object.optBoolean("s")){
            PageData pageData = new PageData();
            if (object.has("d")){
                // Expects "d" to be a JSON object; paging numbers missing from it read as 0
                // through optInt.
                JSONObject object1 = object.optJSONObject("d");
                pageData.setPageNo(object1.optInt("pageNo"));
                pageData.setPageSize(object1.optInt("pageSize"));
                pageData.setPageCount(object1.optInt("pageCount"));
                String json1 = object1.optString("result");
                if (!TextUtils.isEmpty(json1)) {
                    pageData.setList(JsonHelper.fromJsonByList(json1, c));
                }
                result.setData(pageData);
            }else{
                // Without "d" the result is an empty page 1 of 1 with size 8, so callers still
                // receive a PageData.
                pageData.setPageNo(1);
                pageData.setPageSize(8);
                pageData.setPageCount(1);
                result.setData(pageData);
            }

        }else{
            String msg = object.optString("m");
            result.setCode("E00002");
            result.setMsg(msg);
        }

    }
}
