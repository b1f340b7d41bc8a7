/*
 * Parses the raw response text. A non-empty "result" sets code "0000" and parses that text as a
 * list of dataClass; anything else sets code "E00002" and a failure message.
 */
package cn.welnotor.android.lawyer.util.net;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ListResultParserComment extends ResultParse {
	Class dataClass = null;

	public ListResultParserComment(Class dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public void parse(Result result, String jsonData) throws JSONException,
			IOException, Exception {

		JSONObject json = new JSONObject(jsonData);
		// optString returns "" for a missing key, so a missing "result" and an empty one both take
		// the failure branch.
		if (!TextUtils.isEmpty(json.optString("result"))) {

			result.setCode("0000");
			result.setData(JsonHelper.fromJsonByList(json.optString("result"),dataClass));
		} else {
			result.setCode("E00002");
			result.setMsg("获取数据失败");
		}
	}

}
