/*
 * Decodes the "list" field of a JSON object reply into items of the constructor's class, with code
 * "0000". The sentinels "-1" and "无搜索结果" and an empty body give an empty list instead.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListParser<T>  extends ResultParse {
	private Class c = null;

	public NewsListParser(Class c) {
		this.c = c;
	}


	@Override
	public void parse(Result result, String json) throws JSONException, IOException {
		result.setCode("0000");
		List list = new ArrayList();
		if (json.equals("-1")) {
			result.setData(list);
			return;
		}
		if (json.equals("无搜索结果")) {
			result.setData(list);
			return;
		}
		if (TextUtils.isEmpty(json)) {
			result.setData(list);
			return;
		}
		JSONObject jsonObject=new JSONObject(json);
		// A missing "list" becomes an empty string, and that is what the decoder then receives.
		json=jsonObject.optString("list");
		result.setData(JsonHelper.fromJsonByList(json, c));
	}
}
