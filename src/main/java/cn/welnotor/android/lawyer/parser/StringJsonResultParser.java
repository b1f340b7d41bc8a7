/*
 * Checks that the response is a JSON object and then returns the raw text as the result data,
 * leaving the caller to parse it.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回完整的json字符串, 由调用方自行解析
 */
public class StringJsonResultParser extends ResultParse {

	@Override
	public void parse(Result result, String json) throws JSONException, IOException, Exception {
		// A null or empty body produces E00001 without throwing.
		if (TextUtils.isEmpty(json)) {
			result.setCode("E00001");
			result.setMsg("返回数据异常");
			return;
		}
		// 不是json对象时抛出JSONException
		new JSONObject(json);
		result.setCode("0000");
		// The original text is stored, not the parsed object.
		result.setData(json);
	}
}
