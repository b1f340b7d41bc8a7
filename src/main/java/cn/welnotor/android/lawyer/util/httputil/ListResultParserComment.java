/*
 * Parses a raw response string by its "result" field. Non-empty text sets code "0000" and stores a
 * list of the constructor's class as data; a missing or empty field sets E00002 and a failure
 * message.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ListResultParserComment extends ResultParse {

    Class clazz = null;

    public ListResultParserComment(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public void parse(Result result, String s) throws JSONException, IOException, Exception {
        JSONObject json = new JSONObject(s);
        if (!TextUtils.isEmpty(json.optString("result"))) {
            result.setCode("0000");
            result.setData(JsonHelper.fromJsonByList(json.optString("result"), clazz));
        } else {
            result.setCode("E00002");
            result.setMsg("获取数据失败");
        }
    }

}
