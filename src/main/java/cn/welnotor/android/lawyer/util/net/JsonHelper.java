/*
 * Reads common fields from server JSON with org.json: the "data" string, the "list" array or text,
 * and paging counts. Gson maps a JSON string to a single object and fastjson maps one to a list.
 * Each parsing helper returns an empty string, null or an empty map when a field is absent.
 */
package cn.welnotor.android.lawyer.util.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rennevan.applib.json.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	/**
	 * Keys of the map built by parseDataParamsByListPager; they differ from the JSON keys it reads
	 * ("count", "pageCount", "pageNo").
	 */
	public final static String FLAG_PAGE_TOTAL = "total";
	public final static String FLAG_PAGE_COUNT = "pagecount";
	public final static String FLAG_PAGE_INDEX = "pageindex";

	/**
	 * 解析 data 为 String
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static String parseDataString(JSONObject json) throws JSONException {
		// Returns "" when JsonUtil.isParseJson rejects the "data" key.
		return JsonUtil.isParseJson(json, "data") ? json.getString("data") : "";
	}
	
	/**
	 * 解析 list 为 JSONArray
	 * 
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public static JSONArray parseDataStringByListPager(String jsonString) throws JSONException {
		return parseDataStringByListPager(new JSONObject(jsonString));
	}
	
	/**
	 * Returns null when "list" is rejected or is blank after trimming. getJSONArray throws
	 * JSONException when "list" holds something other than an array.
	 */
	public static JSONArray parseDataStringByListPager(JSONObject json)throws JSONException {
		boolean hasList=JsonUtil.isParseJson(json, "list");
		if (hasList&&!json.getString("list").trim().equals("")) {
			return json.getJSONArray("list");
		}
		return null;
	}
	
	/**
	 * Makes the same checks as the JSONArray overload, but returns the raw "list" text instead of
	 * parsing it.
	 */
	public static String parseListPagerByString(String jsonString)throws JSONException{
		JSONObject json=new JSONObject(jsonString);
		boolean hasList=JsonUtil.isParseJson(json, "list");
		if (hasList&&!json.getString("list").trim().equals("")) {
			return json.getString("list");
		}
		return null;
	}
	
	/**
	 * Adds each entry only when its key is present and non-empty. getInt accepts numeric strings,
	 * so {"count":25,"pageNo":"2"} gives {total:25, pageindex:2}; a non-numeric value throws
	 * JSONException.
	 */
	public static Map<String, Object> parseDataParamsByListPager(JSONObject json)throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		if(JsonUtil.isParseJson(json,"count")&&!json.getString("count").equals("")){
			map.put(FLAG_PAGE_TOTAL, json.getInt("count"));
		}
		if(JsonUtil.isParseJson(json,"pageCount")&&!json.getString("pageCount").equals("")){
			map.put(FLAG_PAGE_COUNT, json.getInt("pageCount"));
		}
		if(JsonUtil.isParseJson(json,"pageNo")&&!json.getString("pageNo").equals("")){
			map.put(FLAG_PAGE_INDEX, json.getInt("pageNo"));
		}
		return map;
	}
	
	/**
	 * The exception is caught, so an absent key or a non-array value both give false.
	 */
	public static boolean isJSONArray(JSONObject json,String key){
		try {
			if(JsonUtil.isParseJson(json,key)&&json.getJSONArray(key)!=null){
				return true;
			}else{
				return false;
			}
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * json转java对象
	 *
	 * @param json
	 * @param t    传入任意对象的.class属性,等同于T.class,返回均为T对象
	 * @param <T>  泛型
	 * @return T对象
	 * @throws IOException
	 */
	public static <T> T fromJson(String json, Class<T> t) throws IOException {
		// Null or empty input returns null without calling Gson.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		Gson gson = new Gson();

		return gson.fromJson(json, t);
	}

	/**
	 * Null or empty input returns null; otherwise fastjson parses the text as an array of t.
	 */
	public static  <T> List<T> fromJsonByList(String json, Class<T> t) throws IOException {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JSON.parseArray(json,t);

	}





}
