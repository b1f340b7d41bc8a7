/*
 * Keeps message read flags and the last stored push message in the "WelnoTorPref" preferences
 * file. Read flags are ints: 1 means read, -1 unread, and an absent flag reads as 1. The mail,
 * consult-reply, consult-new and order-new flags each have their own key, and "htlmail" and
 * "welnotor_mail" both map to the mail key. The push message is saved as a type/value pair and
 * cleared by overwriting both fields with the NOT_PUSH marker.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.entity.xin.PushMsgExtraMap;

/**
 * Each instance wraps the "WelnoTorPref" file, opened from the application context.
 */
public class PrefrenceUtil {

    SharedPreferences prf = null;

    private static String    MSG_READ_FLAG  = "read";
    private static String    CONSULT_REPLY_MSG_READ_FLAG = "consult_reply";
    private static String ORDER_NEW_MSG_READ_FLAG="order_new";
    private static String CONSULT_NEW_MSG_READ_FLAG="consult_new";

    private static String MAIL_MSG_READ_FLAG="welnotor_mail";

    //消息 类型－值
    private static String TYPE_TUISONG="TYPE_TUISONG";
    private static String VALUE_TUISONG="VALUE_TUISONG";
    public static String NOT_PUSH = "no_push";

    public PrefrenceUtil() {
        prf = CustomApplication.getAppContext().getSharedPreferences("WelnoTorPref", Context.MODE_PRIVATE);
    }

    /**
     * 设置消息已读
     */
    public void setMsgRead(String value) {
        SharedPreferences.Editor editor = prf.edit();
        // A value matching none of the names leaves every flag as it was; the empty edit is still
        // committed.
        if (TextUtils.equals(value, "consult_reply")) {
            editor.putInt(CONSULT_REPLY_MSG_READ_FLAG, 1);
        } else if (TextUtils.equals(value, "htlmail") || TextUtils.equals(value, "welnotor_mail")) {
            // The mail flag is set here with "htlmail" or "welnotor_mail", the same names
            // getMsgReadFlag accepts.
            editor.putInt(MAIL_MSG_READ_FLAG, 1);
        } else if (TextUtils.equals(value, "consult_new")) {
            editor.putInt(CONSULT_NEW_MSG_READ_FLAG, 1);
        } else if (TextUtils.equals(value, "order_new")) {
            editor.putInt(ORDER_NEW_MSG_READ_FLAG, 1);
        }
        editor.commit();
    }

    /**
     * 设置消息未读
     */
    public void setMsgUnRead(String value) {
        // Writes -1 under the same key that setMsgRead uses for each name, so getMsgReadFlag
        // reports -1 until that message is marked read again.
        SharedPreferences.Editor editor = prf.edit();
        if (TextUtils.equals(value, "consult_reply")) {
            editor.putInt(CONSULT_REPLY_MSG_READ_FLAG, -1);
        } else if (TextUtils.equals(value, "htlmail") || TextUtils.equals(value, "welnotor_mail")) {
            editor.putInt(MAIL_MSG_READ_FLAG, -1);
        } else if (TextUtils.equals(value, "consult_new")) {
            editor.putInt(CONSULT_NEW_MSG_READ_FLAG, -1);
        } else if (TextUtils.equals(value, "order_new")) {
            editor.putInt(ORDER_NEW_MSG_READ_FLAG, -1);
        }
        editor.commit();
    }

    /**
     * 获取消息已读标记
     */
    public int getMsgReadFlag(String value) {
        // Any other name falls through to the generic "read" key, which also defaults to 1.
        if (TextUtils.equals(value, "welnotor_mail") || TextUtils.equals(value, "htlmail")) {
            return prf.getInt(MAIL_MSG_READ_FLAG, 1);
        } else if (TextUtils.equals(value, "consult_reply")) {
            return prf.getInt(CONSULT_REPLY_MSG_READ_FLAG, 1);
        } else if (TextUtils.equals(value, "consult_new")) {
            return prf.getInt(CONSULT_NEW_MSG_READ_FLAG, 1);
        } else if (TextUtils.equals(value, "order_new")) {
            return prf.getInt(ORDER_NEW_MSG_READ_FLAG, 1);
        }
        return prf.getInt(MSG_READ_FLAG, 1);
    }

    /**
     * 存储消息
     */
    public void setMessage(PushMsgExtraMap pushMsg) {
        SharedPreferences.Editor editor = prf.edit();
        // Type and value are saved in one commit, so a reader sees both from the same message.
        editor.putString(TYPE_TUISONG,pushMsg.getType());
        editor.putString(VALUE_TUISONG,pushMsg.getValue());
        editor.commit();
    }




    /**
     * 读取存储的推送消息
     */
    public PushMsgExtraMap getMsg(){
        PushMsgExtraMap pushMsg= new PushMsgExtraMap();
        // Fields that were never stored come back as "", while after clearMsg they read NOT_PUSH,
        // so callers can tell the two cases apart.
        pushMsg.setType(prf.getString(TYPE_TUISONG, ""));
        pushMsg.setValue(prf.getString(VALUE_TUISONG, ""));
        return pushMsg;
    }


    //清除存储的推送消息

    public void clearMsg(){
        SharedPreferences.Editor editor = prf.edit();
        // Overwrites rather than removes, so both keys stay present with the marker value.
        editor.putString(TYPE_TUISONG,NOT_PUSH);
        editor.putString(VALUE_TUISONG,NOT_PUSH);
        editor.commit();
    }
}
