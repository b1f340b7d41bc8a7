/*
 * Keeps the response as a plain string. The JSONObject form takes code and msg from the base
 * parser and stores the "data" text, or "" when absent. The String form marks success and stores
 * the whole raw text.
 */
package cn.welnotor.android.lawyer.util.net;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StringParse extends ResultParse {
	Class dataClass = null;

	@Override
	public void parse(Result result, JSONObject json) throws JSONException,
			IOException {
		// Sets code and msg before the data is read.
		super.parse(result, json);
		// 解析 data 为String
		result.setData(json.optString("data"));
	}
	
	@Override
	public void parse(Result result, String json) throws JSONException,
			IOException , Exception {
		// The code is always "0000" here, whatever the text contains.
		result.setCode("0000");
		result.setData(json);
	}
	
}
