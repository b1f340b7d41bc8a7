package cn.welnotor.android.xxutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：第一次生成的UUID保存在本地，之后一直使用同一个
 */
public class UniqueIDUtils {
    private static final String PREFS = "unique_id";
    private static final String KEY = "uuid";

    public static String getUniqueID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
