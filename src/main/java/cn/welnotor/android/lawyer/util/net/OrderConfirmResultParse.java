/*
 * Turns a paged response into PageData: page number, size, count and an optional list of
 * dataClass. In the JSONObject form, the base parser sets code and msg first, and paging is read
 * only when result.getC() equals "000000", from "d" or else from "pager". In the String form, "s"
 * set to false means failure; otherwise paging comes from "result" or else from "pager".
 */
package cn.welnotor.android.lawyer.util.net;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmResultParse<T> extends ResultParse {
	private Class dataClass = null;


	public OrderConfirmResultParse(Class cls){
		this.dataClass = cls;
	}

	@Override
	public void parse(Result result, JSONObject json) throws JSONException,
			IOException {
		super.parse(result, json);
		// Any other value returns early, leaving the result's data unset.
		if(!result.getC().equals("000000")){
			return;
		}
		// Tries "d" first and falls back to "pager" only when "d" is absent or not an object.
		JSONObject Data = json.optJSONObject("d");
		if (null == Data) {
			Data = json.optJSONObject("pager");
		}

		PageData<T> pageData = new PageData<T>();
		// optInt gives 0 for any missing paging field.
		pageData.setPageNo(Data.optInt("pageNo"));
		pageData.setPageSize(Data.optInt("pageSize"));
		pageData.setPageCount(Data.optInt("pageCount"));

		String  jsonResult = Data.optString("result");
		// When "result" is empty or missing, the list keeps whatever default PageData gives it.
		if(!TextUtils.isEmpty(jsonResult)){
			pageData.setList(JsonHelper.fromJsonByList(jsonResult, dataClass));
		}
		result.setData(pageData);
	}
	
	@Override
	public void parse(Result result, String jsonData) throws JSONException, IOException,Exception{
		// Success is set first, so the code stays "0000" unless "s" is present and false. Example:
		// {"s":false} gives E00002, while {} goes on to parse.
		result.setCode("0000");
		JSONObject json=new JSONObject(jsonData);
		if(json.has("s") && !json.optBoolean("s")){
			result.setCode("E00002");
			result.setMsg("获取数据失败");
			return;
		}
		
		// Here the page object is under "result"; the list inside it is also read from its own
		// "result".
		JSONObject Data = json.optJSONObject("result");
		if (null == Data) {
			Data = json.optJSONObject("pager");
		}
		
		PageData<T> pageData = new PageData<T>();
		pageData.setPageNo(Data.optInt("pageNo"));
		pageData.setPageSize(Data.optInt("pageSize"));
		pageData.setPageCount(Data.optInt("pageCount"));

		String  jsonResult = Data.optString("result");
		if(!TextUtils.isEmpty(jsonResult)){
			pageData.setList(JsonHelper.fromJsonByList(jsonResult, dataClass));
		}
		result.setData(pageData);
	}

}
