/*
 * Checks that a JSON object has a non-null value under a key. A null object, a missing key or a
 * JSON null all give false.
 */
package com.rennevan.applib.json;

import org.json.JSONObject;

/**
 * json工具
 */
public class JsonUtil {

    /**
     * 有该字段且不为null时才解析
     */
    public static boolean isParseJson(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }
}
