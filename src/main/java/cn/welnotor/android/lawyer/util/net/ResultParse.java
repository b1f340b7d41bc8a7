/*
 * Base parser. The JSONObject form copies "code" and "msg" into the Result, and optString makes
 * each one "" when absent. The String form and parse1 do nothing here, so a subclass that
 * overrides neither leaves the Result untouched.
 */
package cn.welnotor.android.lawyer.util.net;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的结果解析
 */
public class ResultParse {

	private final static String TAG = "FbbRequest";

	public void parse(Result result, JSONObject json) throws JSONException,
			IOException {
		// Subclasses call this first, then read the code back to decide whether to continue.
		result.setCode(json.optString("code"));
		result.setMsg(json.optString("msg"));
	}

	public void parse(Result result, String  jsonData) throws JSONException,
			IOException , Exception{
		
	}
	
	public void parse1(Result result, String  jsonData) throws JSONException,
			IOException , Exception{
		
	}
}
