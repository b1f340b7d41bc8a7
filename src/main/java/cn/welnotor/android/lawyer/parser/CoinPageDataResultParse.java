/*
 * Builds a PageData whose list is decoded from the "d" field into items of the class given at
 * construction. A "success" flag that is present and false instead sets code "E00002" and a
 * failure message, with no data.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinPageDataResultParse<T>  extends ResultParse {
    private Class c = null;

    public CoinPageDataResultParse(Class c) {
        this.c = c;
    }

    @Override
    public void parse(Result result, String json) throws JSONException,
            IOException, Exception {
        // Code starts as "0000" and only the failure branch overwrites it, so a reply with no
        // "success" key counts as success.
        result.setCode("0000");

        JSONObject object = new JSONObject(json);
        if (object.has("success")){
            boolean success = object.optBoolean("success");
            if (!success){
                result.setCode("E00002");
                result.setMsg("获取数据失败");
                return;
            }
        }
        PageData pageData = new PageData();
        String json1 = object.optString("d");
        if (!TextUtils.isEmpty(json1)) {
            pageData.setList(JsonHelper.fromJsonByList(json1, c));
        }
        result.setData(pageData);
    }
}
