/*
 * Persists the user, the notification settings and two push-reminder maps in SharedPreferences,
 * and mirrors each write into the LoginManager singleton so in-memory readers see the new value at
 * once. Each write method lazily fetches LoginManager into the shared static field before using
 * it. Writing message settings also folds two of its flags into the order-reminder map and saves
 * that map, and saving the order map rebinds push tags and alias when a token exists.
 * cleanUserInfo chains these writers to reset everything to fixed defaults.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.UserMessageSetting;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.utils.MessageUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocalKeeperNew {

    /**
     * Null until the first write method runs; each write method fills it on demand before use.
     */
    private static LoginManager mLoginManager;

    public static void writeUserInfo(Context context, UserEntity user) {
        // The broadcast goes out only for a non-null user with a non-zero id; a null user or one
        // whose id is 0 is still cached and saved, just without announcing it.
        if (user != null && user.getId() != 0) {
            BroadcastManager.getInstance(context).sendBroadcast("SETINFO_LAWYER_L");

        }
        if (mLoginManager == null) {
            mLoginManager = LoginManager.getInstance();
        }
        mLoginManager.setUserEntity(user);
        SharedPreferences sp = context.getSharedPreferences("welnotor_userinfo_new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The whole entity is stored as one Gson JSON string; a null user serialises to the text
        // null, which readUserInfo later parses back to null.
        editor.putString("json_user", new Gson().toJson(user));
        editor.commit();
    }

    public static UserEntity readUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("welnotor_userinfo_new", Context.MODE_PRIVATE);
        String userJson = sp.getString("json_user", "");
        UserEntity ue = new UserEntity();
        // With nothing stored, the caller gets a freshly constructed UserEntity instead of null.
        if (!TextUtils.isEmpty(userJson)) {
            ue = new Gson().fromJson(userJson, UserEntity.class);
        }
        return ue;
    }

    public static void writeUserMessageSetting(Context context, UserMessageSetting setting) {
        if (mLoginManager == null) {
            mLoginManager = LoginManager.getInstance();
        }
        // The order map is fetched before anything changes so the kehu order and consult flags can
        // be merged into it below while its other keys are kept.
        Map<String, Boolean> remindKehuMap = mLoginManager.getOrderMap();
        mLoginManager.setMessageSetting(setting);
        SharedPreferences sp = context.getSharedPreferences("welnotor_message_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("on", setting.isOn());
        editor.putBoolean("isSound", setting.isSound());
        editor.putBoolean("isQuake", setting.isQuake());
        editor.putString("sound", setting.getSound());
        // showAlert is always saved as true, whatever the setting object holds.
        editor.putBoolean("showAlert", true);
        editor.putString("freeTimeStart", setting.getFreeTimeStart());
        editor.putString("freeTimeEnd", setting.getFreeTimeEnd());
        editor.putBoolean("remindHtlmail", setting.isRemindHtlmail());
        editor.putBoolean("remindConsult", setting.isRemindConsult());
        editor.putBoolean("remindNews", setting.isRemindNews());
        editor.putBoolean("sealTalk", setting.isSealTalk());
        editor.putBoolean("remindWealth", setting.isRemindWealth());
        editor.putBoolean("smsConsult", setting.isSmsConsult());
        editor.putBoolean("smsWealth", setting.isSmsWealth());

        editor.putBoolean("remindKehuConsult", setting.isRemindKehuConsult());
        editor.putBoolean("remindKehuAsk", setting.isRemindKehuAsk());
        editor.putBoolean("remindKehuOrder", setting.isRemindKehuOrder());
        editor.putBoolean("free", setting.isFree());
        editor.commit();

        //同步服务推送设置
        remindKehuMap.put("50", setting.isRemindKehuOrder());
        // Keys "50" and "51" of the order map carry the order and consult flags;
        // writeNewOrderRemind then saves the merged map and may rebind push tags.
        remindKehuMap.put("51", setting.isRemindKehuConsult());
        LocalKeeperNew.writeNewOrderRemind(context, remindKehuMap);
    }

    public static UserMessageSetting readUserMessageSetting(Context context) {
        SharedPreferences sp = context.getSharedPreferences("welnotor_message_setting", Context.MODE_PRIVATE);
        // Every flag defaults to true and the quiet period to 00:00:00 through 24:00:00, so
        // settings that were never saved read as all reminders on.
        boolean on = sp.getBoolean("on", true);
        boolean isSound = sp.getBoolean("isSound", true);
        boolean isQuake = sp.getBoolean("isQuake", true);
        boolean showAlert = sp.getBoolean("showAlert", true);
        boolean remindHtlmail = sp.getBoolean("remindHtlmail", true);
        boolean remindConsult = sp.getBoolean("remindConsult", true);
        boolean remindNews = sp.getBoolean("remindNews", true);
        String sound = sp.getString("sound", "");
        String freeTimeStart = sp.getString("freeTimeStart", "00:00:00");
        String freeTimeEnd = sp.getString("freeTimeEnd", "24:00:00");
        UserMessageSetting umst = new UserMessageSetting();
        umst.setFreeTimeEnd(freeTimeEnd);
        umst.setFreeTimeStart(freeTimeStart);
        umst.setOn(on);
        umst.setQuake(isQuake);
        umst.setRemindConsult(remindConsult);
        umst.setRemindHtlmail(remindHtlmail);
        umst.setRemindNews(remindNews);
        umst.setShowAlert(showAlert);
        // setSound is called twice with different argument types: the boolean overload gets
        // isSound, the String overload gets the saved sound name.
        umst.setSound(isSound);
        umst.setSound(sound);
        umst.setRemindKehuOrder(sp.getBoolean("remindKehuOrder", true));
        umst.setRemindKehuConsult(sp.getBoolean("remindKehuConsult", true));
        umst.setRemindKehuAsk(sp.getBoolean("remindKehuAsk", true));
        umst.setFree(sp.getBoolean("free", true));
        umst.setSealTalk(sp.getBoolean("sealTalk", true));
        umst.setRemindWealth(sp.getBoolean("remindWealth", true));
        umst.setSmsConsult(sp.getBoolean("smsConsult", true));
        umst.setSmsWealth(sp.getBoolean("smsWealth", true));
        return umst;
    }

    public static void writeNewZixunRemind(Context context, Map<String, Boolean> map) {
        if (mLoginManager == null) {
            mLoginManager = LoginManager.getInstance();
        }
        // The full map goes to LoginManager, but only keys "2" and "666" are written to disk, so
        // any other key (cleanUserInfo passes ten more) lives in memory only.
        mLoginManager.setMap(map);
        SharedPreferences sp = context.getSharedPreferences("new_zixun_remind", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Absent keys are skipped and keep their earlier stored value instead of being cleared;
        // unboxing a null Boolean would throw.
        if (map.get("2") != null)
            editor.putBoolean("2", map.get("2"));
        if (map.get("666") != null)
            editor.putBoolean("666", map.get("666"));
        editor.commit();
    }

    public static Map<String, Boolean> readNewZixunRemind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("new_zixun_remind", Context.MODE_PRIVATE);
        // Missing keys read as true, so before any write both reminders are on.
        boolean second = sp.getBoolean("2", true);
        boolean third = sp.getBoolean("666", true);
        Map<String, Boolean> map = new HashMap<>();
        map.put("2", second);
        map.put("666", third);
        return map;
    }

    public static void writeNewOrderRemind(Context context, Map<String, Boolean> map) {
        if (mLoginManager == null) {
            mLoginManager = LoginManager.getInstance();
        }
        mLoginManager.setOrderMap(map);
        SharedPreferences sp = context.getSharedPreferences("new_order_remind", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Unlike the zixun map, every key is kept here as one JSON object; apply() writes
        // asynchronously, while the other writers in this class use commit().
        editor.putString("json", new JSONObject(map).toString());
        editor.apply();

        //重新绑定别名以及标签
        if (SharedPreferenceManager.getInstance().getToken() != null) {
            MessageUtils messageUtils = new MessageUtils();
            messageUtils.bindTag(CustomApplication.getAppContext());
            messageUtils.addAlias();
            TagUtil.setPushStyle(CustomApplication.getAppContext());
        }
    }

    public static Map<String, Boolean> readNewOrderRemind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("new_order_remind", Context.MODE_PRIVATE);
        String str = sp.getString("json", null);
        if (str != null) {
            // Gson reads the raw Map type as a map of JSON values, so stored true/false come back
            // as Boolean; on a parse failure the result is whatever GsonUtil.fromJson falls back
            // to.
            return GsonUtil.fromJson(str, Map.class);
        } else {
            // Nothing saved yet yields an empty, mutable map rather than null.
            return new HashMap<>();
        }
    }

    public static void cleanUserInfo(Context context) {
        // Resets in a fixed order: user, message settings, zixun map, then order map. The settings
        // write already saves an order map with "50" and "51" merged in; the final
        // writeNewOrderRemind call below replaces it.
        writeUserInfo(context, new UserEntity());
        UserMessageSetting setting = new UserMessageSetting();
        setting.setOn(true);
        setting.setQuake(true);
        setting.setRemindConsult(true);
        setting.setRemindHtlmail(true);
        setting.setRemindNews(true);
        setting.setShowAlert(true);
        setting.setSound(true);
        setting.setFreeTimeEnd("24:00:00");
        setting.setFreeTimeStart("00:00:00");
        writeUserMessageSetting(context, setting);


        // Twelve keys are set to false, but writeNewZixunRemind persists only "2" and "666"; the
        // rest reach LoginManager alone.
        Map<String, Boolean> map = new HashMap<>();
        map.put("2", false);
        map.put("666", false);
        map.put("14", false);
        map.put("25", false);
        map.put("43", false);
        map.put("51", false);
        map.put("65", false);
        map.put("74", false);
        map.put("90", false);
        map.put("112", false);
        map.put("120", false);
        map.put("131", false);
        writeNewZixunRemind(context, map);

        // This all-false map is the last order map written, so LoginManager and the
        // "new_order_remind" file hold it afterwards, and it triggers a second push rebind if a
        // token exists.
        Map<String, Boolean> map1 = new HashMap<>();
        map1.put("3", false);
        map1.put("4", false);
        map1.put("5", false);
        map1.put("6", false);
        map1.put("7", false);
        map1.put("11", false);
        map1.put("12", false);
        map1.put("13", false);
        map1.put("14", false);
        map1.put("15", false);
        map1.put("16", false);
        map1.put("17", false);
        map1.put("18", false);
        map1.put("19", false);
        map1.put("20", false);
        map1.put("21", false);
        map1.put("22", false);
        map1.put("23", false);
        map1.put("24", false);
        map1.put("25", false);
        map1.put("26", false);
        map1.put("27", false);
        map1.put("28", false);
        map1.put("29", false);
        map1.put("31", false);
        map1.put("32", false);
        map1.put("33", false);
        map1.put("34", false);
        map1.put("35", false);
        map1.put("36", false);
        map1.put("37", false);
        map1.put("38", false);
        map1.put("39", false);
        map1.put("40", false);
        map1.put("41", false);
        map1.put("50", false);
        map1.put("51", false);
        writeNewOrderRemind(context, map1);
    }

}
