package com.rennevan.applib.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回码解析
 */
public interface ResultCodeParse {

    ResultCode parse(JSONObject json) throws JSONException;
}
