/*
 * Parses a notification response whose "d" is the list itself. Failure is flagged with E00002 and
 * "m". On success, a PageData carrying only the list is returned, with no paging fields.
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
 * 系统通知: d直接为通知列表
 */
public class OwnSysMailEntityPaser<T> extends ResultParse {
	private Class c = null;

	public OwnSysMailEntityPaser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException, IOException, Exception {
		result.setCode("0000");
		JSONObject object = new JSONObject(json);
		// A missing "s" makes optBoolean return false, so it is treated as a failure.
		if (!object.optBoolean("s")) {
			result.setCode("E00002");
			result.setMsg(object.optString("m"));
			return;
		}
		PageData<T> pageData = new PageData<T>();
		// optString returns "" for an absent "d", which leaves the list unset while the result
		// still succeeds.
		String d = object.optString("d");
		if (!TextUtils.isEmpty(d)) {
			pageData.setList(JsonHelper.fromJsonByList(d, c));
		}
		result.setData(pageData);
	}
}
