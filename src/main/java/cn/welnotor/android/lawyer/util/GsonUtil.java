package cn.welnotor.android.lawyer.util;

import cn.welnotor.android.lawyer.entity.xin.Result;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    /**
     * On any parse failure this returns a Result with code -1 and a server-data error message in
     * place of T when clazz can hold a Result, and null otherwise.
     */
    public static <T> T fromJson(String result, Class<T> clazz) {
        T t = null;
        try {
            t = new Gson().fromJson(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Result status = new Result();
            status.setCode(-1);
            status.setMsg("服务数据错误");
            if (clazz.isInstance(status)) {
                t = clazz.cast(status);
            }
        }
        return t;
    }

    /**
     * 将对象转换为json字符串
     */
    public static String formetJsonString(Object json) {
        Gson gson = new Gson();
        return gson.toJson(json);
    }

    /**
     * Every element must be a JSON object. The array is first read as JsonObjects, and then each
     * one is mapped to clazz.
     */
    public static <T> List<T> parseArray(String result, Class<T> clazz) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObj = new Gson().fromJson(result, type);
        List<T> lst = new ArrayList<T>();
        for (JsonObject obj : jsonObj) {
            lst.add(new Gson().fromJson(obj, clazz));
        }
        return lst;
    }

}
