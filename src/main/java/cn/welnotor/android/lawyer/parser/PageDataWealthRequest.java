/*
 * Parses a list response with a total count. "t" goes into PageData.setT and the "d" list is
 * parsed with the given class. Failure sets E00002 with a fixed message.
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
 * 收益(提现申请)列表: d为列表, t为总数
 */
public class PageDataWealthRequest<T> extends ResultParse {
	private Class c = null;

	public PageDataWealthRequest(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException, IOException, Exception {
		result.setCode("0000");
		JSONObject object = new JSONObject(json);
		// Unlike the other list parsers, a missing "s" counts as success, and only an explicit
		// false fails.
		if (object.has("s") && !object.optBoolean("s")) {
			result.setCode("E00002");
			// Uses fixed text rather than the server's "m" field.
			result.setMsg("获取数据失败");
			return;
		}
		PageData<T> pageData = new PageData<T>();
		// optInt gives 0 when "t" is absent or not a number.
		pageData.setT(object.optInt("t"));
		String d = object.optString("d");
		if (!TextUtils.isEmpty(d)) {
			pageData.setList(JsonHelper.fromJsonByList(d, c));
		}
		result.setData(pageData);
	}
}
