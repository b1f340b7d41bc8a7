/*
 * Reads one object of the constructor's class from the "result" field when "s" is true. Otherwise
 * it sets code "E00002" and leaves data unset.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultEntityParser<T> extends ResultParse {
	Class c = null;

	public ConsultEntityParser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException,
			IOException {
		JSONObject object=new JSONObject(json);
		// optString renders a boolean true as "true" and a missing "s" as an empty string, which
		// falls to the failure branch.
		if (object.optString("s").equals("true")) {
			result.setCode("0000");
			String json1 = object.optString("result");
			if (!TextUtils.isEmpty(json1))
				result.setData(JsonHelper.fromJson(json1, c));
		}else {
			result.setCode("E00002");
		}

	}

}
