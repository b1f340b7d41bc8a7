/*
 * Reads one object of the constructor's class from "d" when "s" is true. Otherwise it sets code
 * "E00002" and uses the server's "m" text as the message, falling back to a fixed failure text
 * when "m" is absent or empty.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LawyerDetailParser<T> extends ResultParse {
	Class c = null;

	public LawyerDetailParser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException,
			IOException , Exception {
		result.setCode("0000");
		JSONObject object = new JSONObject(json);

		boolean success = object.optBoolean("s");
		String m = "";
		if (object.has("m")) {
			m = object.optString("m");
		}
		if (success) {
			// An empty or missing "d" leaves data unset while the code stays "0000".
			String data = object.optString("d");
			if (!TextUtils.isEmpty(data)) {
				result.setData(JsonHelper.fromJson(data, c));
			}
		} else {
			result.setCode("E00002");
			if (!TextUtils.isEmpty(m)) {
				result.setMsg(m);
			} else {
				result.setMsg("加载数据失败");
			}
		}
	}
}
