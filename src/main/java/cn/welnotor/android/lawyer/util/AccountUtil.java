/*
 * Stores the signed-in username and password, and a third-party login's type, openid and URL, as
 * strings in shared preferences, one key per value. Setters write at once and getters read back;
 * the instance caches nothing.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnotor.android.lawyer.app.CustomApplication;

/**
 * Thin wrapper over the private "WelnoTorAccount" preferences file. Every instance reads and writes
 * that same file, so values outlive the instance and app restarts.
 */
public class AccountUtil {
    SharedPreferences prf = null;
    public AccountUtil() {
        // Uses the application context rather than one passed in, so an instance can be created
        // anywhere without keeping an activity alive.
        prf = CustomApplication.getAppContext().getSharedPreferences("WelnoTorAccount", Context.MODE_PRIVATE);
    }
    private static String USER_PASSWORD="USER_PASSWORD";
    private static String USER_USERNAME="USER_USERNAME";
    private static String THIRD_TYPE="THIRD_TYPE";
    private static String THIRD_OPENID="THIRD_OPENID";
    public  void setUSER_PASSWORD(String pwd) {
        SharedPreferences.Editor editor = prf.edit();
        editor.putString(USER_PASSWORD, pwd);
        // commit() writes synchronously before returning, so a getter called right after, even on
        // a new instance, sees the value; every setter follows this pattern.
        editor.commit();
    }
    public  String getUSER_PASSWORD() {
        // Returns an empty string when the key was never written; the other getters default the
        // same way.
        return prf.getString(USER_PASSWORD, "");
    }
    public  void setUSER_USERNAME(String name) {
        SharedPreferences.Editor editor = prf.edit();
        editor.putString(USER_USERNAME, name);
        editor.commit();
    }
    public  String getUSER_USERNAME() {
        return prf.getString(USER_USERNAME, "");
    }
    public  void setTHIRD_TYPE(String name) {
        SharedPreferences.Editor editor = prf.edit();
        editor.putString(THIRD_TYPE, name);
        editor.commit();
    }
    public  String getTHIRD_TYPE() {
        return prf.getString(THIRD_TYPE, "");
    }
    public  void setTHIRD_OPENID(String name) {
        SharedPreferences.Editor editor = prf.edit();
        editor.putString(THIRD_OPENID, name);
        editor.commit();
    }
    public  void setTHIRD_URl(String name) {
        SharedPreferences.Editor editor = prf.edit();
        // Uses the literal key THIRD_URL rather than a constant field, so getTHIRD_URL must read
        // back the same literal.
        editor.putString("THIRD_URL", name);
        editor.commit();
    }
    public  String getTHIRD_URL (){
        return prf.getString("THIRD_URL", "");
    }
    public  String getTHIRD_OPENID() {
        return prf.getString(THIRD_OPENID, "");
    }
}
