/*
 * Builds the set of push tag strings for the current login and applies push settings as a side
 * effect. getTag reads the message setting and two maps of Boolean flags, keyed by numeric
 * strings, from LoginManager. Four on/off tag pairs come from the setting, then, for lawyers only,
 * one tag for each map entry that is present and true. The result is a LinkedHashSet, so tags keep
 * the order they were added and duplicates collapse. Before returning, getTag calls
 * setAliYunPushTime and then setPushStyle, so every tag build also sends the quiet-hours window
 * and the notification style through messageUtils.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.entity.UserMessageSetting;
import cn.welnotor.android.oneservice.im.utils.MessageUtils;

import com.rennevan.applib.util.StringUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TagUtil {

    /**
     * One static MessageUtils instance is shared by setAliYunPushTime and setPushStyle across
     * every call.
     */
    static MessageUtils messageUtils = new MessageUtils();

    public static Set<String> getTag(Context context) {
        Set<String> set = new LinkedHashSet<>();
        // The setting and both maps may be null; each null is skipped below, and its tags are left
        // out.
        UserMessageSetting messageSetting = LoginManager.getInstance().getMessageSetting();

        Map<String, Boolean> allMap = LoginManager.getInstance().getMap();
        Map<String, Boolean> orderMap = LoginManager.getInstance().getOrderMap();

        // With no setting, none of the four ph_ pairs are added. With one, exactly one tag of each
        // pair is added, e.g. ph_on or ph_off.
        if (messageSetting != null) {
            if (messageSetting.isOn()) {
                set.add("ph_on");
            } else {
                set.add("ph_off");
            }

            if (messageSetting.isShowAlert()) {
                set.add("ph_SA_on");
            } else {
                set.add("ph_SA_off");
            }
            // Quiet time counts as off only for the full-day window 00:00:00 to 24:00:00. Any
            // other pair of strings, including null ones, gives ph_FT_on.
            if (TextUtils.equals(messageSetting.getFreeTimeStart(), "00:00:00") && TextUtils.equals(messageSetting.getFreeTimeEnd(), "24:00:00")) {
                set.add("ph_FT_off");
            } else {
                set.add("ph_FT_on");
            }

            if (messageSetting.isRemindNews()) {
                set.add("ph_NS_on");
            } else {
                set.add("ph_NS_off");
            }

        }
        //判断是否是测试环境
        String testSuffix = "";
        // The suffix goes only on the orderMap and allMap tags below, not on the four setting tags
        // above, so a debug build sends ph_on but ph_O_I_for_test.
        if (VersionInfoUtil.isDebugVersion(CustomApplication.getAppContext())) {
            testSuffix = "_for_test";
        }
        // getUserEntity() must return a non-null entity here. Non-lawyers get only the setting
        // tags.
        boolean isLawer = LoginManager.getInstance().getUserEntity().getIsLawyer();
        if (isLawer) {
            if (orderMap != null) {

                // get() returns null for a missing key, and using a null Boolean as an if
                // condition throws on unboxing, so each key is checked for null first. A missing
                // key and a false value both add nothing. Every block below follows this rule with
                // its own key and tag. Keys 2, 8 to 10, 30 to 32 and 42 to 49 are never read, so
                // flags stored under them add no tag.
                if (orderMap.get("1") != null) {
                    if (orderMap.get("1")) {
                        set.add("ph_O_I" + testSuffix);
                    }
                }
                if (orderMap.get("3") != null) {
                    if (orderMap.get("3")) {
                        set.add("ph_O_REV" + testSuffix);
                    }
                }
                if (orderMap.get("4") != null) {
                    if (orderMap.get("4")) {
                        set.add("ph_O_MAK" + testSuffix);
                    }
                }
                if (orderMap.get("5") != null) {
                    if (orderMap.get("5")) {
                        set.add("ph_O_E" + testSuffix);
                    }
                }
                if (orderMap.get("6") != null) {
                    if (orderMap.get("6")) {
                        set.add("ph_O_LNO" + testSuffix);
                    }
                }

                if(orderMap.get("7") != null){
                    if(orderMap.get("7")){
                        set.add("ph_O_CON" + testSuffix);
                    }
                }

                if(orderMap.get("11") != null){
                    if(orderMap.get("11")){
                        set.add("ph_O_ZZD" + testSuffix);
                    }
                }
                if(orderMap.get("12") != null){
                    if(orderMap.get("12")){
                        set.add("ph_O_LSC" + testSuffix);
                    }
                }
                if(orderMap.get("13") != null){
                    if(orderMap.get("13")){
                        set.add("ph_O_LSH" + testSuffix);
                    }
                }
                if(orderMap.get("14") != null){
                    if(orderMap.get("14")){
                        set.add("ph_O_LDZ" + testSuffix);
                    }
                }
                if(orderMap.get("15") != null){
                    if(orderMap.get("15")){
                        set.add("ph_O_GQJ" + testSuffix);
                    }
                }
                if(orderMap.get("16") != null){
                    if(orderMap.get("16")){
                        set.add("ph_O_GQL" + testSuffix);
                    }
                }
                if(orderMap.get("17") != null){
                    if(orderMap.get("17")){
                        set.add("ph_O_GQR" + testSuffix);
                    }
                }

                if(orderMap.get("18") != null){
                    if(orderMap.get("18")){
                        set.add("ph_O_JZD" + testSuffix);
                    }
                }
                if(orderMap.get("19") != null){
                    if(orderMap.get("19")){
                        set.add("ph_O_QYQ" + testSuffix);
                    }
                }
                if(orderMap.get("20") != null){
                    if(orderMap.get("20")){
                        set.add("ph_O_ZXB" + testSuffix);
                    }
                }
                if(orderMap.get("21") != null){
                    if(orderMap.get("21")){
                        set.add("ph_O_QHB" + testSuffix);
                    }
                }
                if(orderMap.get("22") != null){
                    if(orderMap.get("22")){
                        set.add("ph_O_SMJ" + testSuffix);
                    }
                }
                if(orderMap.get("23") != null){
                    if(orderMap.get("23")){
                        set.add("ph_O_MDM" + testSuffix);
                    }
                }
                if(orderMap.get("24") != null){
                    if(orderMap.get("24")){
                        set.add("ph_O_XST" + testSuffix);
                    }
                }
                if(orderMap.get("25") != null){
                    if(orderMap.get("25")){
                        set.add("ph_O_LSJ" + testSuffix);
                    }
                }
                if(orderMap.get("26") != null){
                    if(orderMap.get("26")){
                        set.add("ph_O_LSD" + testSuffix);
                    }
                }
                if(orderMap.get("27") != null){
                    if(orderMap.get("27")){
                        set.add("ph_O_YTZ" + testSuffix);
                    }
                }
                if(orderMap.get("28") != null){
                    if(orderMap.get("28")){
                        set.add("ph_O_YYL" + testSuffix);
                    }
                }
                if(orderMap.get("29") != null){
                    if(orderMap.get("29")){
                        set.add("ph_O_SPL" + testSuffix);
                    }
                }

                if(orderMap.get("33") != null){
                    if(orderMap.get("33")){
                        set.add("ph_O_SRL" + testSuffix);
                    }
                }
                if(orderMap.get("34") != null){
                    if(orderMap.get("34")){
                        set.add("ph_O_KSL" + testSuffix);
                    }
                }
                if(orderMap.get("35") != null){
                    if(orderMap.get("35")){
                        set.add("ph_O_XFH" + testSuffix);
                    }
                }
                if(orderMap.get("36") != null){
                    if(orderMap.get("36")){
                        set.add("ph_O_KLG" + testSuffix);
                    }
                }
                if(orderMap.get("37") != null){
                    if(orderMap.get("37")){
                        set.add("ph_O_LHS" + testSuffix);
                    }
                }
                if(orderMap.get("38") != null){
                    if(orderMap.get("38")){
                        set.add("ph_O_JTJ" + testSuffix);
                    }
                }
                if(orderMap.get("39") != null){
                    if(orderMap.get("39")){
                        set.add("ph_O_KSJ" + testSuffix);
                    }
                }
                if(orderMap.get("40") != null){
                    if(orderMap.get("40")){
                        set.add("ph_O_FWZ" + testSuffix);
                    }
                }
                if(orderMap.get("41") != null){
                    if(orderMap.get("41")){
                        set.add("ph_O_LCJ" + testSuffix);
                    }
                }
                // Keys 50 and 51 give tags outside the ph_O_ pattern, but they follow the same
                // present-and-true rule and take the same suffix.
                if(orderMap.get("50") != null){
                    if(orderMap.get("50")){
                        set.add("remind_kehu_order" + testSuffix);
                    }
                }
                if(orderMap.get("51") != null){
                    if(orderMap.get("51")){
                        set.add("remind_kehu_consult" + testSuffix);
                    }
                }
            }

            // allMap is read only for keys "2" and "666", under the same null and true checks.
            if(allMap != null ){
                if(allMap.get("2") != null){
                    if(allMap.get("2")){
                        set.add("ph_S" + testSuffix);
                    }
                }
                if(allMap.get("666") != null){
                    if(allMap.get("666")){
                        set.add("ph_S_AUDIO" + testSuffix);
                    }
                }
            }
        }


        // These run on every call, even when the setting is null or the user is not a lawyer.
        // setAliYunPushTime returns early by itself when the setting is missing.
        setAliYunPushTime();
        setPushStyle(context);

        return set;
    }

    /**
     * 阿里云推送设置免打扰时间
     */
    public static void setAliYunPushTime() {
        // It reads the setting itself instead of taking it as a parameter, so it behaves the same
        // when called from getTag or directly.
        UserMessageSetting userMessageSetting = LoginManager.getInstance().getMessageSetting();
        if (userMessageSetting == null) {
            return;
        }
        String freeTimeStart = userMessageSetting.getFreeTimeStart();
        String freeTimeEnd = userMessageSetting.getFreeTimeEnd();

        // A missing setting or an empty start or end returns before messageUtils is called, so no
        // window is sent.
        if (TextUtils.isEmpty(freeTimeStart) || TextUtils.isEmpty(freeTimeEnd)) {
            return;
        }
        // Only the hour before the first ':' is used; minutes are passed as 0, so "22:30:00"
        // becomes 22:00.
        // Hour 24 is the same time as hour 0, so 00:00:00 to 24:00:00 gives equal hours.
        int beginHour = StringUtil.getInt(freeTimeStart.substring(0, freeTimeStart.indexOf(":"))) % 24;
        // Each string must contain ':', because otherwise indexOf returns -1 and substring throws.
        // For "22:00:00" to "08:00:00" the call below is setpushtime(22, 0, 8, 0).
        int endHour = StringUtil.getInt(freeTimeEnd.substring(0, freeTimeEnd.indexOf(":"))) % 24;

        // Comparing the hours as strings gives the same result as comparing the ints. Equal hours,
        // including the full-day window, skip the call, so no new window is sent.
        if (TextUtils.equals("" + beginHour, "" + endHour)) {
            return;//不免打扰
        } else {
            messageUtils.setpushtime(beginHour, 0, endHour, 0);
        }
    }

    /**
     * 融云推送设置免打扰时间
     */
    private static void setConversationTime(final String startTime, final int spanMins) {
        if (null == RongIM.getInstance() || startTime == null || "".equals(startTime)) {
            return;
        }
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (spanMins <= 0 || spanMins >= 1440) {
                    Log.e("TagUtil", "spanMins = " + spanMins + " ; 0 < 间隔时间必须 < 1440;startTime = " + startTime);
                    return;
                }
                Log.e("", "----设置勿扰时间startTime；" + startTime + "---spanMins:" + spanMins);
                RongIM.getInstance().setNotificationQuietHours(startTime, spanMins, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("TagUtil", "----yb----设置会话通知周期-onSuccess");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("TagUtil", "----yb----设置会话通知周期-oonError:" + errorCode.getValue());
                    }
                });
            }
        });
    }

    public static void setPushStyle(Context context) {
        // Passes the caller's context to messageUtils.setNotification; getTag calls this after
        // setAliYunPushTime.
        messageUtils.setNotification(context);
    }

    public static void setPushAllOpen() {
    }
}
