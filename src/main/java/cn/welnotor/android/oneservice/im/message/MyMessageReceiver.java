/*
 * Handles push callbacks from the Alibaba push SDK by subclassing its MessageReceiver. When a
 * notification arrives, onNotification turns the extras into a PushMsgExtraMap and, depending on
 * its type, sends an app-wide broadcast or marks the stored user as a lawyer. onMessage forwards
 * two order-call message titles through BroadcastManager. When a notification is tapped,
 * onNotificationOpened picks a target screen from the same type field. The static
 * MainActivity.isStartMain flag decides whether that screen is opened directly or the tap is
 * routed through WelComeActivity with the extras attached.
 */
package cn.welnotor.android.oneservice.im.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MyTreasureActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.WelComeActivity;
import cn.welnotor.android.lawyer.act.xin.OwnHuntlawmailTuiSongDetaillActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.PushMsgExtraMap;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.PrefrenceUtil;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;
import cn.welnotor.android.xorders.ui.TenderDetailAct;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

/**
 * The SDK calls these overrides; none of them call each other, apart from onNotificationOpened
 * using isOneService.
 */
public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    /**
     * The extras arrive as a String map, so they are serialised to a JSON string first and then
     * parsed, matching the single JSON path used in onNotificationOpened. The user entity from
     * LoginManager is read before the type is checked, so every call expects getUserEntity() to
     * return non-null.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // One component-less Intent serves every branch; each branch sets its own action, so it
        // goes out as an implicit broadcast.
        Intent intent = new Intent();
        PushMsgExtraMap pushMsgExtra = GsonUtil.fromJson(GsonUtil.formetJsonString(extraMap), PushMsgExtraMap.class);
        // A null parse result ends handling with no broadcast sent.
        if (pushMsgExtra == null) {//没有附加参数
            return;
        }
        String value = pushMsgExtra.getValue();

        String baoLiuId = LoginManager.getInstance().getUserEntity().getId() + "";//当前登录用户id
        //消息的种类
        if (TextUtils.equals(pushMsgExtra.getType(), "news")) {//文章消息

        } else if (TextUtils.equals(pushMsgExtra.getType(), "consult_reply")) {//文字回复消息
            // Receivers of the unread action tell messages apart by the "type" extra; "name"
            // carries the red-dot value -1.
            intent.putExtra("type", "consult_reply");
            //小红点的赋值值为 -1
            intent.putExtra("name", -1);
            intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
            context.sendBroadcast(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "htlmail")) {//律邮消息
            //小红点的赋值值为 -1
            intent.putExtra("name", -1);
            // Same unread action as consult_reply, differing only in the "type" extra.
            intent.putExtra("type", "htlmail");
            intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
            context.sendBroadcast(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "consult_new")) {//免费或者语音咨询
            // New consultations use a separate refresh action and carry no "name" extra, unlike
            // the two unread branches.
            intent.putExtra("type", "consult_new");
            intent.setAction("cn.welnotor.provider.ACTION_REFRESH_CONSULT");
            context.sendBroadcast(intent);
        }else if(TextUtils.equals(pushMsgExtra.getType(), "order_new_zzs")){
            // On arrival of order_new_zzs, the in-memory user is flagged as a lawyer and persisted
            // through LocalKeeperNew. onNotificationOpened repeats the same write when the
            // notification is tapped.
            UserEntity userEntity = LoginManager.getInstance().getUserEntity();
            userEntity.setIsLawyer(true);
            LocalKeeperNew.writeUserInfo(context, userEntity);
        }
    }

    /**
     * 推送内容到达的回调
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // String.equals is called on the title, so the SDK must supply a non-null title here. Any
        // title other than these two is ignored.
        if (cPushMessage.getTitle().equals("OrderCallMessage") || cPushMessage.getTitle().equals("OrderCallFailMessage")) {
            // The title string itself is the payload, so listeners on update_order_type can tell a
            // call from a failed call.
            BroadcastManager.getInstance(context).sendBroadcast("update_order_type", cPushMessage.getTitle());
        }
    }

    /**
     * Routing works in two steps. The extra JSON is parsed, then a long if/else chain on getType()
     * builds one Intent per branch and starts it. Because the context is not an Activity, every
     * started Intent carries FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * instance forward and removes the activities stacked above it.
     */
    @Override
    public void onNotificationOpened(Context context, String s, String s1, String extraJson) {
        // This broadcast goes out on every open, before parsing, so it is sent even when the
        // extras turn out to be missing.
        context.sendBroadcast(new Intent("applogout"));
        //根据PushMsgExtra携带的消息跳转到相应的页面
        PushMsgExtraMap pushMsgExtra = GsonUtil.fromJson(extraJson, PushMsgExtraMap.class);
        if (pushMsgExtra == null) {//没有附加参数
            return;
        }
        // When the main screen has not been started, the extras are also handed to
        // PrefrenceUtil.setMessage, alongside the WelComeActivity route used by most branches
        // below.
        if (!MainActivity.isStartMain) {
            new PrefrenceUtil().setMessage(pushMsgExtra);
        }
        // Articles are the one typed branch that ignores isStartMain and always opens
        // ActivityBigDataDetails directly.
        if (TextUtils.equals(pushMsgExtra.getType(), "news")) {//文章消息

            Intent upDateIntent = new Intent(context, ActivityBigDataDetails.class);
            upDateIntent.putExtra("type", 2);
            upDateIntent.putExtra("showPath", pushMsgExtra.getValue());//点击打开的html5
            upDateIntent.putExtra("image", "");
            upDateIntent.putExtra("title", "");
            upDateIntent.putExtra("preview", "");
            // Long.parseLong throws NumberFormatException if the article id is null or not
            // numeric. For example, an article id of "123" becomes 123L.
            upDateIntent.putExtra("articleId", Long.parseLong(pushMsgExtra.getArticleId()));//点击打开的文章id
            upDateIntent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(upDateIntent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "consult_reply")) {//文字回复消息
            Intent intent;
            // With the main screen running, the tap opens the consultation detail directly, keyed
            // by the string freeConsultId and the numeric ccid. Otherwise the whole
            // PushMsgExtraMap travels to WelComeActivity as the "extra" extra.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, ConsultDetailsNewActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("freeConsultId", pushMsgExtra.getValue());
                // ccid must be a numeric string, or parseLong throws and no activity starts.
                intent.putExtra("ccid", Long.parseLong(pushMsgExtra.getCcid()));
                intent.putExtra("isSrc", true);

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "consult_reply_audio")) {//语音或者文字回复咨询
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, ConsultDetailsNewActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("freeConsultId", pushMsgExtra.getValue());
                intent.putExtra("ccid", Long.parseLong(pushMsgExtra.getCcid()));
                intent.putExtra("isSrc", true);
                intent.putExtra("isSound", true);
            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "htlmail")) {//律邮消息
            Intent intent;
            // The mail id is the push value parsed as a long, with boxtype fixed to 1.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OwnHuntlawmailTuiSongDetaillActivity.class);
                intent.putExtra("boxtype", 1);
                intent.putExtra("mailId", Long.parseLong(pushMsgExtra.getValue()));
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Unlike the other fallbacks, this WelComeActivity intent carries no "extra", so
                // the mail id is not passed on.
                intent = new Intent(context, WelComeActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "consult_new")) {//文字免费咨询消息
            Intent intent;
            // New consultations pass only freeConsultId; no ccid or isSrc is set, unlike the reply
            // branches.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, ConsultDetailsNewActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("freeConsultId", pushMsgExtra.getValue());
            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "consult_new_audio")) {//语音免费咨询消息
            Intent intent;
            // Same as consult_new plus isSound.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, ConsultDetailsNewActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("freeConsultId", pushMsgExtra.getValue());
                intent.putExtra("isSound", true);
            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_sln")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());
            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_lno")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_oss")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_mak")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_rev")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_con")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_eps")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_ese")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

        } else if (isOneService(pushMsgExtra)) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OrderSquareActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());
            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_zzs")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, WebViewActivity.class);
                // The title is a single space, and titleType is the literal string WebViewActivity
                // receives.
                intent.putExtra("title", " ");
                intent.putExtra("titleType", "使用网页title");
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/compass/index.html"));
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            // The lawyer flag is written in both branches, before startActivity, so the saved user
            // is already updated when the target screen opens.
            UserEntity userEntity = LoginManager.getInstance().getUserEntity();
            userEntity.setIsLawyer(true);
            LocalKeeperNew.writeUserInfo(context, userEntity);
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_sxy")) {
            Intent intent;
            // The treasure screen receives the push value as orderNo, like the order-square
            // branches.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, MyTreasureActivity.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_bfy")) {
            Intent intent;
            // Opens the one-service detail screen for the order number carried in the value.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, OneServiceDetailActivity2.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_lhz")) {
            Intent intent;
            // order_new_lhz and order_new_awt both open TenderDetailAct with the same orderNo
            // extra.
            if (MainActivity.isStartMain) {
                intent = new Intent(context, TenderDetailAct.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }else if (TextUtils.equals(pushMsgExtra.getType(), "order_new_awt")) {
            Intent intent;
            if (MainActivity.isStartMain) {
                intent = new Intent(context, TenderDetailAct.class);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderNo", pushMsgExtra.getValue());

            } else {
                intent = new Intent(context, WelComeActivity.class);
                intent.putExtra("extra", pushMsgExtra);
                intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Intent upDateIntent = new Intent(context, WelComeActivity.class);
            upDateIntent.putExtra("extra", pushMsgExtra);
            upDateIntent.setFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(upDateIntent);
        }
    }

    /**
     * Returns true for exactly the 19 listed order_new_ codes. TextUtils.equals is null-tolerant,
     * so a null type simply returns false. None of these codes appears in an earlier branch of
     * onNotificationOpened, so where this check sits in that chain does not change which branch a
     * type reaches.
     */
    private boolean isOneService(PushMsgExtraMap pushMsgExtra) {
        return TextUtils.equals(pushMsgExtra.getType(), "order_new_zzd")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_lsc")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_lsh")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_ldz")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_gqj")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_gql")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_gqr")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_jzd")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_qyq")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_zxb")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_qhb")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_smj")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_mdm")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_xst")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_lsj")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_lsd")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_ytz")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_yyl")
                || TextUtils.equals(pushMsgExtra.getType(), "order_new_spl");
    }

    /**
     * Notifications delivered while the app is in the foreground are left unhandled here.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2,String s3) {
    }

    /**
     * A tap on a notification with no configured action opens MainActivity with NEW_TASK only,
     * without CLEAR_TOP. The title, summary and extras are not passed on.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraJson) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Removal of a notification triggers no work.
     */
    @Override
    protected void onNotificationRemoved(Context context, String s) {

    }
}
