/*
 * Reads one object of the constructor's class from "result" when the "success" field reads "true",
 * setting code "0000". Any other value, including absence, sets code "E00002" and no data.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultParser<T> extends ResultParse {
	private Class c = null;

	public ConsultParser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException,
			IOException {
		JSONObject object=new JSONObject(json);
		if (object.optString("success").equals("true")) {
			result.setCode("0000");
			// An empty "result" leaves data unset even though the code is "0000".
			String json1 = object.optString("result");
			if (!TextUtils.isEmpty(json1))
				result.setData(JsonHelper.fromJson(json1, c));
		}else {
			result.setCode("E00002");
		}
	}
}
