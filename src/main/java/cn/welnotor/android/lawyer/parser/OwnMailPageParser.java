/*
 * Parses a paged mail response into a Result. If "s" is false or missing, the code becomes E00002
 * with the "m" text. Otherwise the paging numbers and the "result" list from "d" go into a
 * PageData set as the data.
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
 * 收件箱/发件箱分页: d为分页对象(pageNo, pageSize, pageCount, result为邮件列表)
 */
public class OwnMailPageParser<T> extends ResultParse {
	private Class c = null;

	public OwnMailPageParser(Class c) {
		this.c = c;
	}

	@Override
	public void parse(Result result, String json) throws JSONException, IOException, Exception {
		// Set first so that any path not overriding it ends with "0000".
		result.setCode("0000");
		JSONObject object = new JSONObject(json);
		if (!object.optBoolean("s")) {
			result.setCode("E00002");
			result.setMsg(object.optString("m"));
			return;
		}
		PageData<T> pageData = new PageData<T>();
		JSONObject d = object.optJSONObject("d");
		// A missing "d" still counts as success and returns a PageData with none of its fields set
		// here.
		if (d != null) {
			pageData.setPageNo(d.optInt("pageNo"));
			pageData.setPageSize(d.optInt("pageSize"));
			pageData.setPageCount(d.optInt("pageCount"));
			String list = d.optString("result");
			// An empty or absent "result" leaves the list unset instead of parsing an empty
			// string.
			if (!TextUtils.isEmpty(list)) {
				pageData.setList(JsonHelper.fromJsonByList(list, c));
			}
		}
		result.setData(pageData);
	}
}
