/*
 * Wraps one private SharedPreferences file, opened once from the application context behind a
 * lazily created singleton. Each getter reads a fixed key with its own default. Each setter writes
 * through apply, so a new value is visible to reads at once and saved to disk in the background.
 * Two entries are stored as JSON strings through GsonUtil. The generic getString and putString use
 * the same file and key space as the named accessors.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.bean.AdBean;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;

/**
 * 应用的本地设置（"welnotor_sp"）：登录令牌、启动页广告、首页皮肤、文章热度阈值等
 */
public class SharedPreferenceManager {
    private static SharedPreferenceManager mInstance;
    private final SharedPreferences sp;

    private SharedPreferenceManager() {
        // The application context is used, so the instance does not hold on to any activity.
        sp = CustomApplication.getAppContext().getSharedPreferences("welnotor_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceManager getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPreferenceManager();
        }
        return mInstance;
    }

    public String getString(String key) {
        // A missing key returns null here, whereas getZipUrl and getZipPath default to an empty
        // string.
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Unlike getString, the caller chooses the default value here.
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** 登录令牌，未登录时为null */
    public String getToken() {
        // Stored under token, separately from apiToken; putToken(null) removes the key, so this
        // returns null again.
        return sp.getString("token", null);
    }

    public void putToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public String getApiToken() {
        return sp.getString("apiToken", null);
    }

    public void putApiToken(String apiToken) {
        sp.edit().putString("apiToken", apiToken).apply();
    }

    /** 首次进入账号管理的标记，未进入过时为null */
    public String getIfFirstIn() {
        return sp.getString("ifFirstIn", null);
    }

    public void putIfFirstIn(String value) {
        sp.edit().putString("ifFirstIn", value).apply();
    }

    /** 热门文章的阅读数阈值 */
    public int getHotNum() {
        // Both article thresholds default to 0 until a value is put.
        return sp.getInt("hotNum", 0);
    }

    public void putHotNum(int hotNum) {
        sp.edit().putInt("hotNum", hotNum).apply();
    }

    /** 最新文章的时间阈值（小时） */
    public int getNewTime() {
        return sp.getInt("newTime", 0);
    }

    public void putNewTime(int newTime) {
        sp.edit().putInt("newTime", newTime).apply();
    }

    public int getRNVersion() {
        // getRNVersion and setRNVewsion share the rnVersion key, which defaults to 0.
        return sp.getInt("rnVersion", 0);
    }

    public void setRNVewsion(int version) {
        sp.edit().putInt("rnVersion", version).apply();
    }

    /** 首页皮肤压缩包的地址与解压目录 */
    public String getZipUrl() {
        return sp.getString("zipUrl", "");
    }

    public void putZipUrl(String zipUrl) {
        sp.edit().putString("zipUrl", zipUrl).apply();
    }

    public String getZipPath() {
        return sp.getString("zipPath", "");
    }

    public void putZipPath(String zipPath) {
        sp.edit().putString("zipPath", zipPath).apply();
    }

    /** 启动页广告，以json保存 */
    public AdBean getADBan() {
        String json = sp.getString("adBean", null);
        // A missing key returns null without calling the parser.
        return json == null ? null : GsonUtil.fromJson(json, AdBean.class);
    }

    public void saveADBean(AdBean adBean) {
        // Putting a null string removes the key, so saving null clears the ad and the next read
        // returns null.
        sp.edit().putString("adBean", adBean == null ? null : GsonUtil.formetJsonString(adBean)).apply();
    }

    /** 首页皮肤，以json保存；null 清除 */
    public HomeSkinEntity getHomeSkinEntity() {
        String json = sp.getString("homeSkin", null);
        return json == null ? null : GsonUtil.fromJson(json, HomeSkinEntity.class);
    }

    public void setHomeSkinEntity(HomeSkinEntity homeSkinEntity) {
        // A non-null entity is serialised in full on every call, replacing the whole stored JSON.
        sp.edit().putString("homeSkin", homeSkinEntity == null ? null : GsonUtil.formetJsonString(homeSkinEntity)).apply();
    }
}
