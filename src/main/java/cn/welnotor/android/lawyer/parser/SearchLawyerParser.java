/*
 * Parses a lawyer search response, placing the total "t" and the "d" list into PageData. A false
 * or missing "s" sets E00002.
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

/**
 * 搜索律师: d为律师列表, t为符合条件的总数
 */
public class SearchLawyerParser<T> extends ResultParse {
	private Class c = null;

	public SearchLawyerParser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException, IOException, Exception {
		result.setCode("0000");
		JSONObject object = new JSONObject(json);
		if (!object.optBoolean("s")) {
			result.setCode("E00002");
			String m = object.optString("m");
			// Falls back to fixed text when "m" is empty or absent, so the error always carries a
			// message.
			result.setMsg(TextUtils.isEmpty(m) ? "加载数据失败" : m);
			return;
		}
		PageData<T> pageData = new PageData<T>();
		// A missing "t" becomes 0. The list is set only when "d" is non-empty.
		pageData.setT(object.optInt("t"));
		String d = object.optString("d");
		if (!TextUtils.isEmpty(d)) {
			pageData.setList(JsonHelper.fromJsonByList(d, c));
		}
		result.setData(pageData);
	}
}
