/*
 * Decodes a list of the constructor's class from a reply flagged either by a boolean "success" or
 * by a "flag" of "success". Items come from "result", or from "data" when "result" is empty or
 * missing. When neither flag holds, code "E000000" is set with a failure message.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ListResultParser extends ResultParse {
    Class c = null;

    public ListResultParser(Class c) {
        this.c = c;
    }

    @Override
    public void parse(Result result, String json) throws JSONException, IOException, Exception {
        JSONObject object=new JSONObject(json);
        // Checked first, so a true "success" wins even when "flag" holds another value.
        if (object.optBoolean("success")) {
            result.setCode("0000");
            String json1 = object.optString("result");
            // When both keys are empty, an empty string is what reaches the list decoder.
            if (TextUtils.isEmpty(json1)) {
                json1 = object.optString("data");
            }
            result.setData(JsonHelper.fromJsonByList(json1, c));
        }else{
            String flag=object.optString("flag");
            if (flag.equals("success")) {
                result.setCode("0000");
                String json1 = object.optString("result");
                if (TextUtils.isEmpty(json1)) {
                    json1 = object.optString("data");
                }
                result.setData(JsonHelper.fromJsonByList(json1, c));
                return;
            }
            result.setCode("E000000");
            result.setMsg("数据获取失败");

        }
    }
}
