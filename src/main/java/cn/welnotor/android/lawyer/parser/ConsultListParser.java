/*
 * Wraps the array in the "result" field into a PageData, using the element class given at
 * construction. It reports code "0000" whenever the text parses as a JSON object.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultListParser<T> extends ResultParse {
	private Class c = null;

	public ConsultListParser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException,
			IOException {
		result.setCode("0000");
		JSONObject object=new JSONObject(json);
		PageData pageData = new PageData();
		String json1 = object.optString("result");
		// A missing or empty "result" leaves the page with no list set, but the page is still
		// stored.
		if (!TextUtils.isEmpty(json1)) {
			pageData.setList(JsonHelper.fromJsonByList(json1, c));
		}
		result.setData(pageData);
	}
}
