/*
 * Handles a tap on a system push notification delivered through the Alibaba push SDK's popup
 * activity, and routes the user to the screen that matches the push type. The SDK calls
 * onSysNoticeOpened with the extras map, which is posted to a Handler so that handleTO runs on the
 * main thread. handleTO turns the map into a PushMsgExtraMap and records it, in preferences or in
 * the application singleton, depending on MainActivity.isStartMain. It may send unread or refresh
 * broadcasts, starts the target activity for known types, and always finishes this activity at the
 * end.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MyTreasureActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.WelComeActivity;
import cn.welnotor.android.lawyer.act.xin.OwnHuntlawmailTuiSongDetaillActivity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.PushMsgExtraMap;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.PrefrenceUtil;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;
import cn.welnotor.android.xorders.ui.HzOrderDetialAcrivity;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

/**
 * 辅助弹窗展示Activity
 */
public class ThirdPushPopupActivity extends AndroidPopupActivity {

    final String TAG = ThirdPushPopupActivity.class.getSimpleName();

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that runs this field
     * initializer. Activities are constructed on the main thread, so handleMessage, and therefore
     * every startActivity and sendBroadcast in handleTO, runs on the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // This unchecked cast relies on onSysNoticeOpened being the only sender, because it
            // always puts the SDK's Map<String, String> into msg.obj. The message's what code (0)
            // is not read.
            Map<String, String> ext = (Map<String, String>) msg.obj;
            handleTO(ext);
        }
    };

    /**
     * Launches this activity directly, without notification extras. onSysNoticeOpened is therefore
     * not triggered by this entry point, and the activity only shows its layout.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ThirdPushPopupActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as an
        // application or service context. Without it, startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView adds content to the window, or
        // Android throws an AndroidRuntimeException. Keep these two calls in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.demo_activity_third_push);
    }
    private boolean isOneService(PushMsgExtraMap extraMap) {
        // This is an exact, case-sensitive match against a fixed set of type strings. A null type
        // matches none of them and returns false. extraMap itself must be non-null, because getType is
        // called on it.
        return TextUtils.equals(extraMap.getType(), "order_new_zzd") || TextUtils.equals(extraMap.getType(), "order_new_lsc") || TextUtils.equals(extraMap.getType(), "order_new_lsh") || TextUtils.equals(extraMap.getType(), "order_new_ldz")||TextUtils.equals(extraMap.getType(), "order_new_gqj")||TextUtils.equals(extraMap.getType(), "order_new_gql")||TextUtils.equals(extraMap.getType(), "order_new_gqr")||
                TextUtils.equals(extraMap.getType(), "order_new_jzd")||TextUtils.equals(extraMap.getType(), "order_new_qyq")|| TextUtils.equals(extraMap.getType(), "order_new_zxb")|| TextUtils.equals(extraMap.getType(), "order_new_qhb")
                || TextUtils.equals(extraMap.getType(), "order_new_smj")||TextUtils.equals(extraMap.getType(), "order_new_mdm")|| TextUtils.equals(extraMap.getType(), "order_new_xst")|| TextUtils.equals(extraMap.getType(), "order_new_lsj") ||TextUtils.equals(extraMap.getType(), "order_new_lsd")
                ||TextUtils.equals(extraMap.getType(), "order_new_ytz");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 响应ActionBar中的返回按钮
            case android.R.id.home:
                // Returning true consumes the ActionBar home press without doing anything, so the
                // superclass never handles up navigation.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 通知栏打开通知的扩展处理
     * @param extraMap
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        // Posts the extras instead of handling them inline, which defers handleTO to the Handler's
        // next message pass. A null extras map still gets posted, and handleTO then closes the
        // activity.
        mHandler.sendMessage(mHandler.obtainMessage(0, extraMap));
    }

    /**
     * 指定跳转页面
     * @param ext
     */
    private void handleTO(Map<String, String> ext) {
        // The extras map is written out as a JSON object (for example {"type":"news","value":"12"}),
        // and GsonUtil then parses that text into PushMsgExtraMap.
        // A null map becomes the text "null", which parses to null, as does text that fails to
        // parse. Every branch below reads extraMap.getType(), so a null result closes the popup here.
        PushMsgExtraMap  extraMap = GsonUtil.fromJson(GsonUtil.formetJsonString(ext), PushMsgExtraMap.class);
        if (extraMap == null) {
            finish();
            return;
        }
        // MainActivity.isStartMain decides the route. When the main screen is not running, the
        // message is saved through PrefrenceUtil and handed to WelComeActivity. When it is
        // running, the message goes into the CustomApplication singleton instead. The
        // type-specific branch below still runs in both cases.
        if (!MainActivity.isStartMain){
            new PrefrenceUtil().setMessage(extraMap);
            // If isStartMain is false, this launch happens before the type dispatch, and most
            // branches below start WelComeActivity again with the same extra and flags.
            Intent intent = new Intent(this, WelComeActivity.class);
            intent.putExtra("extra", extraMap);
            // CLEAR_TOP with NEW_TASK brings an existing WelComeActivity to the top of its task
            // and removes activities above it, rather than stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else{
            if (extraMap != null) {
                // Stores the message on the application singleton when the main screen is already
                // running, so other screens can read the most recent push from there.
                CustomApplication.getInstance().pushMsgExtraMap = extraMap;
            }
        }

        // A single Intent is reused by all three broadcast cases below. Each case sets its own
        // action and extras before sending, and "news" (or any unlisted type) sends nothing here.
        Intent intent = new Intent();
        if (!TextUtils.equals(extraMap.getType(), "news")){
            // For "consult_reply", the type is marked unread in preferences before the
            // ACTION_MSG_UNREAD broadcast, so a receiver that reads preferences already sees the
            // flag.
            if (TextUtils.equals(extraMap.getType(), "consult_reply")){
                intent.putExtra("type", "consult_reply");
                // The "name" extra is the int -1, not a string. A receiver must read it with
                // getIntExtra.
                intent.putExtra("name", -1);
                new PrefrenceUtil().setMsgUnRead("consult_reply");//未读
                intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
                sendBroadcast(intent);
            } else if (TextUtils.equals(extraMap.getType(), "htlmail")){
                intent.putExtra("name", -1);
                intent.putExtra("type", "htlmail");
                intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
                new PrefrenceUtil().setMsgUnRead("htlmail");//未读
                sendBroadcast(intent);
            } else if (TextUtils.equals(extraMap.getType(), "consult_new")){
                intent.putExtra("type", "consult_new");
                intent.setAction("cn.welnotor.provider.ACTION_REFRESH_CONSULT");
                sendBroadcast(intent);
            }
        }


        // This broadcast is sent for every non-null parsed message, whatever its type, before the
        // screen dispatch runs.
        sendBroadcast(new Intent("applogout"));
        // Dispatch is a chain of exact, case-sensitive type matches. The first match wins, and a
        // type that matches no branch starts no screen and falls through to finish().
        if (TextUtils.equals(extraMap.getType(), "news")){
            Intent intent1 = new Intent(this, ActivityBigDataDetails.class);
            intent1.putExtra("type", 2);
            intent1.putExtra("showPath", extraMap.getValue());
            intent1.putExtra("image", "");
            intent1.putExtra("title", "");
            intent1.putExtra("preview", "");
            // articleId must be a decimal long. A null or non-numeric value makes Long.parseLong
            // throw NumberFormatException, and the activity is not finished.
            intent1.putExtra("articleId", Long.parseLong(extraMap.getArticleId()));
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "consult_reply")){
            Intent intent1;
            // For consult replies with the main screen running, the consultation detail opens
            // using value as freeConsultId. Otherwise the whole message is passed to
            // WelComeActivity under "extra" for it to handle.
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        ConsultDetailsNewActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("freeConsultId", extraMap.getValue());
                intent1.putExtra("isSrc", true);
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "consult_reply_audio")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        ConsultDetailsNewActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("freeConsultId", extraMap.getValue());
                intent1.putExtra("isSrc", true);
                intent1.putExtra("isSound", true);
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "htlmail")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OwnHuntlawmailTuiSongDetaillActivity.class);
                intent1.putExtra("boxtype", 1);
                // value is parsed as a long mail id. For example, {"type":"htlmail","value":"42"}
                // with the main screen running opens the mail screen with boxtype 1 and mailId
                // 42L. A non-numeric value throws NumberFormatException.
                intent1.putExtra("mailId", Long.parseLong(extraMap.getValue()));
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Unlike the other fallbacks, this WelComeActivity intent carries no "extra" here.
                // In the case that reaches it, the copy launched earlier in this method already
                // carries the message.
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "consult_new")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        ConsultDetailsNewActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("freeConsultId", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "consult_new_audio")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        ConsultDetailsNewActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("freeConsultId", extraMap.getValue());
                intent1.putExtra("isSound", true);
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "order_new")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        } else if (TextUtils.equals(extraMap.getType(), "order_new_lno")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_oss")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_mak")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_rev")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_con")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_eps")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_ese")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (isOneService(extraMap)) {
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OrderSquareActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_zzs")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        WebViewActivity.class);
                intent1.putExtra("title", " ");
                intent1.putExtra("titleType", "使用网页title");
                intent1.putExtra("url", UrlConstant.getMergedURL(
                        UrlConstant.BASE_DOMAIN_NAME_MAPP,
                        "/general/about_us/compass/index.html"));
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // This runs whichever screen is chosen: the logged-in user is marked as a lawyer and
            // written back to local storage before the screen starts.
            UserEntity userEntity = LoginManager.getInstance().getUserEntity();
            userEntity.setIsLawyer(true);
            LocalKeeperNew.writeUserInfo(this, userEntity);

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_sxy")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        MyTreasureActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_bfy")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        OneServiceDetailActivity2.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_lhz")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        HzOrderDetialAcrivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }else if (TextUtils.equals(extraMap.getType(), "order_new_awt")){
            Intent intent1;
            if (MainActivity.isStartMain){
                intent1  = new Intent( this,
                        HzOrderDetialAcrivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("orderNo", extraMap.getValue());
            } else {
                intent1  = new Intent( this, WelComeActivity.class);
                intent1.putExtra("extra", extraMap);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent1);
        }


        // This is reached after every branch that does not throw, including unmatched types, so
        // the popup never stays on screen once it has routed the message.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, but no items are inflated or added to it.
        return true;
    }


}
