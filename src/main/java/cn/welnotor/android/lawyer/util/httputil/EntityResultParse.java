/*
 * Turns a JSON response string into an object of the class given at construction, and stores it in
 * the Result along with a code. Empty input sets code "E0000" and throws JSONException. Otherwise
 * the code is "0000", and the "result" field is converted by JsonHelper.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.json.JSONException;

/**
 * json解析result为具体的实体类
 */
public class EntityResultParse<T> extends ResultParse {
	Class entityClass = null;

	public EntityResultParse(Class subjectClass) {
		entityClass = subjectClass;
	}

	@Override
	public void parse(Result result, String jsonStr) throws JSONException, IOException, Exception {
		if (TextUtils.isEmpty(jsonStr)) {
			result.setCode("E0000");
			throw new JSONException("");
		}
		result.setCode("0000");

		JSONObject mJSONObject = JSON.parseObject(jsonStr);
		String data = mJSONObject.getString("result");
		// When "result" is missing or empty, the whole response is converted instead, so bodies
		// without a wrapper object still parse.
		data = TextUtils.isEmpty(data)?jsonStr:data;

		result.setData(JsonHelper.fromJson(data, entityClass));
	}
}
