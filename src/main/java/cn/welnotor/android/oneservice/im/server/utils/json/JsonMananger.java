/*
 * Thin Gson wrappers that turn any object into JSON and parse JSON into a given class, building a
 * new Gson on each call.
 */
package cn.welnotor.android.oneservice.im.server.utils.json;

import com.google.gson.Gson;

/**
 * 请求对象与 JSON 的转换
 */
public class JsonMananger {

    public static String beanToJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
