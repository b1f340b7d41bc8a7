/*
 * Hands the body to the base class's parse1, then decodes the whole body with GsonUtil into one
 * OrderEntityParser object, with code "0000".
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.OrderEntityParser;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;

public class OrderResultParser extends ResultParse {

	@Override
	public void parse(Result result, String json) throws JSONException, IOException  ,Exception{
		super.parse1(result, json);
		
		// A null or empty body sets code "E00001" and a message, and no data.
		if (TextUtils.isEmpty(json)) {
			result.setCode("E00001");
			result.setMsg("返回数据异常");
			return;
		}
		result.setCode("0000");
		result.setData(GsonUtil.fromJson(json, OrderEntityParser.class));
	}


}
