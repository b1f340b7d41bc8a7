/*
 * Static helpers that pull fields out of server JSON responses and map JSON text to model objects.
 * Each field reader first passes its key through JsonUtil.isParseJson. When that check fails, it
 * returns an empty string, null or an empty map instead of throwing. Single objects are bound with
 * Gson and lists with fastjson.
 */
package cn.welnotor.android.lawyer.util.httputil;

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
     * Keys of the map built by parseDataParamsByListPager: the server fields count, pageCount and
     * pageNo are stored under these names.
     */
    public static final String FLAG_PAGE_TOTAL = "total";
    public static final String FLAG_PAGE_COUNT = "pagecount";
    public static final String FLAG_PAGE_INDEX = "pageindex";

    public static String parseDataString(final JSONObject json)
            throws JSONException {
        if (JsonUtil.isParseJson(json, "data")) {
            return json.getString("data");
        } else {
            return "";
        }
    }

    public static JSONArray parseDataStringByListPager(JSONObject json)
            throws JSONException {
        if (JsonUtil.isParseJson(json, "list")) {
            // A blank "list" value yields null before getJSONArray is reached, because
            // getJSONArray throws JSONException when the value is not an array.
            if (!json.getString("list").trim().equals("")) {
                return json.getJSONArray("list");
            }
        }
        return null;
    }

    public static JSONArray parseDataStringByListPager(String s)
            throws JSONException {
        return parseDataStringByListPager(new JSONObject(s));
    }

    public static String parseListPagerByString(String s) throws JSONException {
        JSONObject json = new JSONObject(s);
        if (JsonUtil.isParseJson(json, "list")) {
            if (!json.getString("list").trim().equals("")) {
                return json.getString("list");
            }
        }
        return null;
    }

    /**
     * Each of the three entries is added only when its key passes the check and its text is
     * non-empty, so the map holds zero to three entries. A non-numeric value makes getInt throw
     * JSONException.
     */
    public static Map<String, Object> parseDataParamsByListPager(
            JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        if (JsonUtil.isParseJson(json, "count")) {
            if (!json.getString("count").equals("")) {
                int total = json.getInt("count");
                map.put(FLAG_PAGE_TOTAL, total);
            }
        }
        if (JsonUtil.isParseJson(json, "pageCount")) {
            if (!json.getString("pageCount").equals("")) {
                int pageCount = json.getInt("pageCount");
                map.put(FLAG_PAGE_COUNT, pageCount);
            }
        }
        if (JsonUtil.isParseJson(json, "pageNo")) {
            if (!json.getString("pageNo").equals("")) {
                int pageIndex = json.getInt("pageNo");
                map.put(FLAG_PAGE_INDEX, pageIndex);
            }
        }
        return map;
    }

    public static boolean isJSONArray(JSONObject json, String content) {
        try {
            if (JsonUtil.isParseJson(json, content)) {
                // getJSONArray throws for a value that is not an array, and the catch below turns
                // that case into false.
                return json.getJSONArray(content) != null;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /**
     * 将json数据转换成对象
     *
     * @param clazz   对象的类
     */
    public static <T> T fromJson(String jsonStr, Class<T> clazz) throws IOException {
        // Null or empty text returns null without creating a Gson instance.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, clazz);
    }

    public static <T> List<T> fromJsonByList(String jsonStr, Class<T> clazz) throws IOException {
        List<T> list = null;
        // Null or empty text returns null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        list = JSON.parseArray(jsonStr, clazz);
        return list;
    }

}
