/*
 * Parses an order response. When "s" is true it returns "d" as a string with "0000"; otherwise it
 * returns E00002 with "m". An empty body gives E00001.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单接口: s为true时返回d的字符串, 否则返回m作为错误信息
 */
public class StringOrderResultParser extends ResultParse {

	@Override
	public void parse(Result result, String json) throws JSONException, IOException, Exception {
		if (TextUtils.isEmpty(json)) {
			result.setCode("E00001");
			result.setMsg("返回数据异常");
			return;
		}
		JSONObject object = new JSONObject(json);
		// An absent or false "s" takes the error branch.
		if (object.optBoolean("s")) {
			result.setCode("0000");
			// optString gives "" when "d" is absent. A nested object or array comes back as its
			// JSON text.
			result.setData(object.optString("d"));
		} else {
			result.setCode("E00002");
			result.setMsg(object.optString("m"));
		}
	}
}
