/*
 * Reads a response envelope with fields c, s, m and d into a Result. d is turned into an itemClass
 * instance with Gson, or kept as raw text when itemClass is String.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.paser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassResultParse<T> extends ResultParse {
    Class itemClass = null;

    /**
     * 初始化
     *
     * @param itemClass 解析对应的T对象类
     */
    public ClassResultParse(Class itemClass) {
        super();
        this.itemClass = itemClass;
    }

    @Override
    public void parse(Result result, String txt) throws JSONException, IOException, Exception {
        // The error code is set before the throw, so a caller that catches the exception still
        // sees E0000 on the result.
        if (TextUtils.isEmpty(txt)) {
            result.setCode("E0000");
            throw new JSONException("");
        }
        JSONObject data = new JSONObject(txt);

        result.setC(data.optString("c"));
        // The code is "0000" only when s is true; a missing s reads as false and gives "E00001".
        result.setCode(data.optBoolean("s")?"0000":"E00001");
        result.setMsg(data.optString("m"));

        String d = data.optString("d");
        // An empty or absent d leaves data unset, even when s is true.
        if (!TextUtils.isEmpty(d)) {
            if(itemClass.equals(String.class)) {
                result.setData(d);
            }else {
                result.setData(new Gson().fromJson(d, itemClass));
            }
        }
    }
}
