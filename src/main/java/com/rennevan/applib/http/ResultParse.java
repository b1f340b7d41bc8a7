package com.rennevan.applib.http;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析：先取出数据字符串，再由它解析数据和附加参数
 */
public interface ResultParse<T> {

    String parseDataString(JSONObject json) throws JSONException;

    T parseData(JSONObject json, String dataStr) throws JSONException;

    Map<String, Object> parseParams(JSONObject json, String dataStr) throws JSONException;
}
