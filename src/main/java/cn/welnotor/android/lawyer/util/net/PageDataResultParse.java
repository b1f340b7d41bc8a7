/*
 * Turns a paged response into PageData with a list of dataClass, plus the top-level "t" value. The
 * JSONObject form runs only when result.getC() equals "000000" and reads the paging fields from
 * "d" or else from "pager". The String form fails with E00002 when "s" is false. Otherwise it
 * takes "d" as the list text and sets no paging numbers.
 */
package cn.welnotor.android.lawyer.util.net;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带分页信息的结果解析
 */
public class PageDataResultParse<T>extends ResultParse  {
	private Class dataClass = null;


	public PageDataResultParse(Class cls){
		this.dataClass = cls;
	}
	
	@Override
	public void parse(Result result, JSONObject json) throws JSONException,
	IOException {
		super.parse(result, json);
		// Any other value returns early with no data set.
		if(!result.getC().equals("000000")){
			return;
		}


		JSONObject Data = json.optJSONObject("d");
		// "t" is read from the top level, not from the page object, and is 0 when absent.
		int t=json.optInt("t");
		if (null == Data) {//当d为null的时候需要取pager
			Data = json.optJSONObject("pager");
		}
		PageData<T> pageData = new PageData<T>();
		pageData.setPageNo(Data.optInt("pageNo"));
		pageData.setPageSize(Data.optInt("pageSize"));
		pageData.setPageCount(Data.optInt("pageCount"));

		String  jsonResult = Data.optString("result");
		pageData.setT(t);
		if(!TextUtils.isEmpty(jsonResult)){
			pageData.setList(JsonHelper.fromJsonByList(jsonResult, dataClass));
		}
		result.setData(pageData);
	}
	
	@Override
	public void parse(Result result, String jsonData) throws JSONException, IOException,Exception{
		result.setCode("0000");

		JSONObject json=new JSONObject(jsonData);
		int t =0;
		// "t" is read only when "s" exists, so a response without "s" keeps t = 0 and counts as
		// success.
		if(json.has("s")){
			boolean s = json.optBoolean("s");
			t = json.optInt("t");
			if(!s){
				result.setCode("E00002");
				result.setMsg("获取数据失败");
				return;
			}
		}

		
		PageData<T> pageData = new PageData<T>();
		pageData.setT(t);
		// Unlike the JSONObject form, "d" here is the list text itself; PageNo, PageSize and
		// PageCount are left at the PageData defaults.
		String  jsonResult = json.optString("d");
		if(!TextUtils.isEmpty(jsonResult)){
			pageData.setList(JsonHelper.fromJsonByList(jsonResult, dataClass));
		}
		result.setData(pageData);
	}
}
