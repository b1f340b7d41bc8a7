/*
 * Runs one chat screen: onCreate reads the target id and conversation type from the launching URI,
 * and isPushMessage then either reconnects the IM client first or adds the conversation fragment
 * at once. Each onResume refreshes three facts about the other party from the server: whether an
 * order links the two users (hasOrdered), the profile with friend and WeChat-swap state
 * (userDetailsBean, wexinType), and the voice/video plugin flags kept in SetCont. Those fields
 * gate the header buttons handled by headClick. For targets other than 10001 and 10002 a service
 * panel is filled by requestHint, and each successfully sent private message reports its length
 * through onSent and updateConsationCount to count down remaining replies. onDestroy clears the
 * global listeners, static flags, timers and handler messages this screen sets.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import cn.welnotor.android.imkit.utils.InsertMessageUtils;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.imkit.view.LayoutConversationHeader;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.oneservice.im.IMListener;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.SetCont;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.db.GroupMember;
import cn.welnotor.android.oneservice.im.model.UserDetailsBean;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.pinyin.CharacterParser;
import cn.welnotor.android.oneservice.im.server.response.FriendInvitationResponse;
import cn.welnotor.android.oneservice.im.server.utils.NLog;
import cn.welnotor.android.oneservice.im.server.utils.NToast;
import cn.welnotor.android.oneservice.im.server.widget.LoadDialog;
import cn.welnotor.android.oneservice.im.ui.fragment.ConversationFragmentEx;
import cn.welnotor.android.oneservice.im.ui.widget.LoadingDialog;
import cn.welnotor.android.oneservice.im.utils.GetName;
import cn.welnotor.android.oneservice.optimize.bean.ImTabBean;
import cn.welnotor.android.oneservice.optimize.server.ImRequest;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.common.SystemAction;
import com.rennevan.applib.view.ConfirmDialog;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 会话界面。
 */
public class ConversationActivity extends BaseActivityIm implements View.OnClickListener, RongIM.OnSendMessageListener {

    /**
     * Message "what" codes for mHandler. 0 restores the normal conversation title, and 1 and 2
     * swap in the text-typing or voice-typing label.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;

    private String TAG = ConversationActivity.class.getSimpleName();

    /**
     * Id of the other party, read from the launching URI's targetId parameter. It is also sent as
     * friendId, userId or userId2 in most server requests. The ids 10001 and 10002 get special
     * handling throughout: no order panel, a hidden menu button and a hidden add bar.
     */
    private String mTargetId;
    /**
     * Parsed from the URI's last path segment in onCreate. It stays null when onCreate returns
     * early, and setActionBarTitle then does nothing.
     */
    private Conversation.ConversationType mConversationType;
    private Button mRightButton;
    /**
     * Raw title query parameter from the launching URI. Group, chatroom and private title setters
     * use it, and setPrivateActionBar treats the literal text "null" as a request to look up the
     * cached user name.
     */
    private String title;
    /**
     * Created in onCreate so that typing-status callbacks change the title through this handler's
     * looper instead of directly.
     */
    private Handler mHandler;

    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";

    private LoadingDialog mDialog;
    private RelativeLayout layout_announce;
    private TextView tv_announce;
    private ImageView iv_arrow;
    private LinearLayout ll_add;
    /**
     * Header strip whose four buttons carry integer tags 1 to 4. headClick dispatches on those
     * tags, and getFriendInfo relabels buttons 2 and 3 through setMsgAndDrawable.
     */
    LayoutConversationHeader header;
    /**
     * Callback handed in by the call kit's group-member provider. getGroupMembersForCall answers
     * through it once the member list arrives, so it must be set before that async result comes
     * back.
     */
    private RongCallKit.OnGroupMembersResult mCallMemberResult;
    private SharedPreferences sp;
    /**
     * Assigned only in enterFragment, so it stays null until the conversation fragment has been
     * added. Every use below checks it for null first.
     */
    private ConversationFragmentEx fragment;
    private String orderType = "";
    /**
     * Set when the screen was opened from a push. Back navigation then starts MainActivity instead
     * of just closing.
     */
    private boolean isFromPush = false;
    private String friendName;
    private String friendHeadImg;
    /**
     * popIsShow makes the peer's WeChat request dialog appear at most once per activity instance.
     * isFriend, hasOrdered and isLawyer are overwritten by each server response.
     */
    boolean popIsShow = false, isFriend = false, hasOrdered = false, isLawyer = false;
    /**
     * WeChat swap state from findUserFriend, using the codes named in the comments below: 0 none,
     * 1 requested, 2 swapped, 3 refused, 4 refused group send, 5 peer requested.
     */
    int wexinType = 0;
    /**
     * Title text built by GetName from role, certificate type, name and enterprise. It is also
     * passed to the private-chat detail screen.
     */
    private String friendNameAndTag;
    /**
     * Last parsed findUserFriend response. It is replaced on every refresh, even when its s flag
     * is false, so readers must null-check getD() and getUserVo().
     */
    UserDetailsBean userDetailsBean;

    private TextView c_t_hint;//多久之后过期
    private ImageView c_t_vandg;
    /**
     * True while the expiry hint text is collapsed. The arrow click in initHintView flips it.
     */
    private boolean vandg;
    private TextView c_t_limit;
    private TextView c_t_tv_count;
    private TextView c_t_d_hint;
    private LinearLayout c_t_count;
    private LinearLayout c_t_finish;
    /**
     * Remaining reply count for the current consultation. It is decremented locally before each
     * report and then overwritten by the server's em value.
     */
    private int conversationCount;
    /**
     * True only when requestHint saw a positive times value. It gates updateConsationCount, and
     * finishCousult clears it.
     */
    private boolean isSend;
    /**
     * Milliseconds left until the consultation expires, computed in setHandTime.
     */
    private long TOTAL_TIME;
    /**
     * countDownTimer drives the consultation expiry display. countDownTimer2 is the 10-second
     * friend-info poll started by loopGetFriend.
     */
    private CountDownTimer countDownTimer, countDownTimer2;


    /**
     * Shows the other party's bound mobile with copy, SMS and call actions, or a toast when the
     * profile is not loaded yet. The action is identified by the tag of the view the dialog passes
     * back.
     */
    private void showPhone() {
        if (userDetailsBean == null
                || userDetailsBean.getD() == null
                || userDetailsBean.getD().getUserVo() == null
                || TextUtils.isEmpty(userDetailsBean.getD().getUserVo().getBindMobile() + "")) {
            NToast.shortToast(ConversationActivity.this, "未获取到手机号！请稍后再试");
        } else {
            DialogBoxUtil.showCallAndCopyDialog(ConversationActivity.this, userDetailsBean.getD().getUserVo().getHeadPortrait(), friendName + "的手机号",
                    userDetailsBean.getD().getUserVo().getBindMobile() + "", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("复制".equals(v.getTag())) {
                                SystemAction.copy(ConversationActivity.this, userDetailsBean.getD().getUserVo().getBindMobile() + "");
                            } else if ("发短信".equals(v.getTag())) {
                                String[] permissions = new String[]{Manifest.permission.SEND_SMS};
                                // Records whether a rationale would be shown before the request is
                                // made. onRequestPermissionsResult compares this with the value
                                // after the request to decide whether to show the settings alert.
                                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(ConversationActivity.this, permissions[0]);
                                if (PermissionXUtil.hasPermission(ConversationActivity.this, permissions[0])) {
                                    // Permission already held, so the SMS composer opens at once
                                    // and no request round trip is needed.
                                    SystemAction.sendSMS(ConversationActivity.this, "" + userDetailsBean.getD().getUserVo().getBindMobile(), "", "请输入短信内容");
                                } else {
                                    DialogBoxUtil.showTwoBtnConfirm(ConversationActivity.this, "申请权限提示", "给客户发短信需要打开发送短信权限", "取消", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogBoxUtil.cancel();
                                            if ("确定".equals(v.getTag())) {
                                                // Request code 251 marks SMS.
                                                // onRequestPermissionsResult opens the composer when
                                                // the grant arrives.
                                                PermissionXUtil.requestPermissions(ConversationActivity.this, permissions, 251);
                                            }
                                        }
                                    });
                                }
                            } else if ("拨号".equals(v.getTag())) {
                                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(ConversationActivity.this, permissions[0]);
                                if (PermissionXUtil.hasPermission(ConversationActivity.this, permissions[0])) {
                                    // The call permission is already held, so the dialer action
                                    // runs directly.
                                    SystemAction.callTel(ConversationActivity.this, "" + userDetailsBean.getD().getUserVo().getBindMobile(), false);
                                } else {
                                    DialogBoxUtil.showTwoBtnConfirm(ConversationActivity.this, "申请权限提示", "给客户打电话需要打开打电话权限", "取消", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogBoxUtil.cancel();
                                            if ("确定".equals(v.getTag())) {
                                                // Request code 252 marks calling.
                                                // onRequestPermissionsResult places the call when
                                                // the grant arrives.
                                                PermissionXUtil.requestPermissions(ConversationActivity.this, permissions, 252);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Click handler shared by the four header buttons. The view's integer tag selects 1 phone, 2
     * WeChat swap, 3 add or remove friend, 4 remark.
     */
    View.OnClickListener headClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch ((int) view.getTag()) {
                case 1://对方手机号
                    // hasOrdered comes from findUserOrerRelations. Until that response arrives it
                    // is false, so the phone dialog is refused even when an order exists.
                    if (hasOrdered) {
                        showPhone();
                    } else {
                        DialogUtil.showOneBtnDialogNewWithClose(ConversationActivity.this, "提示",
                                "您与对方尚未达成交易，无法使用本功能", "知道了", null);
                    }
                    break;
                case 2://交换微信号
                    if (hasOrdered) {
                        // Each state first resets the button label and then runs the matching
                        // step. States 0, 3 and 4 ask the user for their own WeChat id to start a
                        // new request.
                        if (wexinType == 0) {
                            header.setMsgAndDrawable(2, 0, "交换微信");
                            inputWeixinNo();//用户主动输入微信号请求交换
                        } else if (wexinType == 1) {//wexinType=1 已请求
                            // State 1 means a request is pending, so only the label changes and
                            // nothing is sent.
                            header.setMsgAndDrawable(2, 0, "申请中");
                        } else if (wexinType == 2) {//wexinType=2 已交换
                            header.setMsgAndDrawable(2, 0, "查看微信");
                            // State 2 means both ids were exchanged, so the peer's WeChat id from
                            // userDetailsBean is shown for copying.
                            showWeixinNo();
                        } else if (wexinType == 3) {//wexinType=3 拒绝
                            header.setMsgAndDrawable(2, 0, "交换微信");
                            inputWeixinNo();
                        } else if (wexinType == 4) {//wexinType=4 拒绝群发
                            header.setMsgAndDrawable(2, 0, "交换微信");
                            inputWeixinNo();
                        } else if (wexinType == 5) {//wexinType=5,对方请求 被动输入微信号
                            header.setMsgAndDrawable(2, 0, "交换微信");
                            // State 5 means the peer asked first. The agree/refuse dialog leads to
                            // inputWeixinNo or to requestSwapWeChat(3).
                            showWeixinRequest();
                        }
                    } else {
                        DialogUtil.showOneBtnDialogNewWithClose(ConversationActivity.this, "提示",
                                "您与对方尚未达成交易，无法交换微信", "知道了", null);
                    }
                    break;
                case 3://加好友
                    // The friend button toggles: when not yet friends it confirms and sends an add
                    // request, otherwise it confirms and deletes.
                    if (!isFriend) {//isFriend=false 点击进行加好友
                        DialogUtil.showTwoBtnBottom(ConversationActivity.this, "提示", "加入好友后,您随时可以在联系人中查找该用户。是否确定加为好友？", "取消", "加好友",
                                false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ("加好友".equals(v.getTag())) {
                                            LoadDialog.show(mContext);
                                            RequestParams params = new RequestParams();
                                            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                            params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                                            params.put("friendId", mTargetId);
                                            ImDao.addUserFriend(new UIHandler<String>() {
                                                @Override
                                                public void onSuccess(Result<String> result) throws Exception {
                                                    // The response carries s for success and m for the
                                                    // message. The toast shows m either way, and only
                                                    // success refreshes profile state.
                                                    FriendInvitationResponse response = new Gson().fromJson(result.getData(), FriendInvitationResponse.class);
                                                    if (response.isS()) {//{"m":"发送成功,等待对方确认","s":true}
                                                        NToast.shortToast(mContext, response.getM());
                                                        // Refetching the profile updates isFriend and
                                                        // relabels header button 3 from the server's view.
                                                        getFriendInfo(mTargetId);
                                                    } else {
                                                        NToast.shortToast(mContext, response.getM());//请求失败，请稍后再试
                                                    }
                                                    LoadDialog.dismiss(mContext);
                                                }

                                                @Override
                                                public void onError(Result<String> result) {
                                                    // A failed add request only removes the loading
                                                    // dialog, with no toast.
                                                    LoadDialog.dismiss(mContext);
                                                }
                                            }, params);
                                        }
                                    }
                                });
                    } else {//已是好友
                        // Removal path. After a successful delete getFriendInfo refreshes the
                        // header, and the server message is shown whether or not s was true.
                        DialogUtil.showTwoBtnBottom(ConversationActivity.this, "提示", "删除后，您的联系人中将不在显示该用户。是否确定删除好友？", "取消", "确定",
                                false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ("确定".equals(v.getTag())) {
                                            LoadDialog.show(mContext);
                                            RequestParams params = new RequestParams();
                                            params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                                            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                            params.put("friendId", mTargetId);
                                            ImDao.delUserFriend(new UIHandler<String>() {
                                                @Override
                                                public void onSuccess(Result<String> result) throws Exception {
                                                    // The delete response is read as raw JSON.
                                                    // optBoolean and optString give false and an empty
                                                    // string when the keys are missing.
                                                    JSONObject json = new JSONObject(result.getData());
                                                    if (json.optBoolean("s")) {
                                                        getFriendInfo(mTargetId);
                                                    }
                                                    NToast.shortToast(mContext, json.optString("m"));
                                                    LoadDialog.dismiss(mContext);
                                                }

                                                @Override
                                                public void onError(Result<String> result) {
                                                    NToast.shortToast(mContext, "删除失败");
                                                    LoadDialog.dismiss(mContext);
                                                }
                                            }, params);
                                        }
                                    }
                                });
                    }
                    break;
                case 4://备注
                    // Opens the remark editor for this friend. The current remark is passed only
                    // when the profile holds a non-empty one.
                    Intent intent = new Intent(mContext, NoteInformationActivity.class);//备注
                    intent.putExtra("friendId", mTargetId);
                    if (userDetailsBean != null && userDetailsBean.getD() != null && !TextUtils.isEmpty(userDetailsBean.getD().getRemark()))
                        intent.putExtra("remark", userDetailsBean.getD().getRemark());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Shows the peer's WeChat id with a copy action. It toasts instead when the profile or the id
     * is missing, so it must run after getFriendInfo has filled userDetailsBean.
     */
    private void showWeixinNo() {
        if (userDetailsBean == null
                || userDetailsBean.getD() == null
                || userDetailsBean.getD().getUserVo() == null
                || TextUtils.isEmpty(userDetailsBean.getD().getUserVo().getWexinNo())) {
            NToast.shortToast(ConversationActivity.this, "未获取到微信号！请稍后再试");
        } else {
            DialogBoxUtil.showCallAndCopyDialog(ConversationActivity.this, userDetailsBean.getD().getUserVo().getHeadPortrait(), friendName + "的微信号",
                    userDetailsBean.getD().getUserVo().getWexinNo(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("复制微信号".equals(v.getTag())) {
                                SystemAction.copy(ConversationActivity.this, userDetailsBean.getD().getUserVo().getWexinNo());
                            }
                        }
                    });
        }
    }

    /**
     * Posts one WeChat swap step to the server. The type is sent with the request and also picks
     * the local follow-up: 1 send request, 2 agree, 3 refuse.
     */
    private void requestSwapWeChat(final int type) {
        LoadDialog.show(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("friendId", mTargetId);
        ImDao.swapWeChat(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject json = new JSONObject(result.getData());
                if (json.optBoolean("s")) {
                    // InsertMessageUtils receives code 5 for a new request and code 3 for a
                    // refusal, matching the wexinType codes the peer will see.
                    if (type == 1) {//主动输入微信号;请求
                        InsertMessageUtils.send(mTargetId, 5);
                    } else if (type == 2) {//同意 type=2
                        // Agreeing ends the exchange, so the peer's id is shown right away from
                        // the current userDetailsBean.
                        showWeixinNo();
                    } else if (type == 3) {//拒绝 type=3
                        InsertMessageUtils.send(mTargetId, 3);
                    }
                    // Every successful step refetches the profile, so wexinType and the header
                    // labels move to the new state.
                    getFriendInfo(mTargetId);
                }
                // The server's m message is toasted even on failure, and the loading dialog is
                // always removed.
                NToast.shortToast(mContext, json.optString("m"));
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Result<String> result) {
                LoadDialog.dismiss(mContext);
            }
        }, params, type);
    }

    /**
     * Dialog for a peer's swap request. Agree asks for the user's own WeChat id first, and refuse
     * posts type 3 directly.
     */
    private void showWeixinRequest() {
        DialogBoxUtil.showRequestRefuseAgree(ConversationActivity.this, "", "", "", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("同意".equals(v.getTag())) {
                    inputWeixinNo();
                } else if ("拒绝".equals(v.getTag())) {
                    requestSwapWeChat(3);
                }
            }
        });

    }


    /**
     * Asks for the user's own WeChat id and then sends a swap request, or an agreement when
     * wexinType is 5.
     */
    private void inputWeixinNo() {
        DialogBoxUtil.showInputDialogWithClose(ConversationActivity.this, "您的微信号", "", "", "", new DialogBoxUtil.OnSaveListener() {
            @Override
            public void save(String content) {
                // The id is saved to the server first only when none is stored or the typed value
                // differs. Otherwise the save round trip is skipped.
                if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getWexinNo()) ||//微信号为空
                        !content.equals(LoginManager.getInstance().getUserEntity().getWexinNo())//微信号改变
                        ) {
                    LoadDialog.show(mContext);
                    RequestParams params = new RequestParams();
                    params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    params.put("wechat", content);
                    ImDao.setWeChatNo(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) throws Exception {
                            JSONObject json = new JSONObject(result.getData());
                            if (json.optBoolean("s")) {
                                // wexinType 5 means the peer asked first, so the swap is sent as
                                // type 2 (agree). Every other state sends type 1 (new request).
                                if (wexinType == 5) {//wexinType=5,对方请求 被动输入微信号
                                    requestSwapWeChat(2);
                                } else {
                                    // A failed save sends no swap request. Only the server message
                                    // is toasted.
                                    requestSwapWeChat(1);
                                }
                            }
                            NToast.shortToast(mContext, json.optString("m"));
                            LoadDialog.dismiss(mContext);
                        }

                        @Override
                        public void onError(Result<String> result) {
                            LoadDialog.dismiss(mContext);
                        }
                    }, params);
                } else {//微信号未改变（直接请求交换微信号）
                    // The stored id already matches, so the swap step runs without saving again,
                    // with the same type choice as the save path.
                    if (wexinType == 5) {//wexinType=5,对方请求 被动输入微信号
                        requestSwapWeChat(2);
                    } else {
                        requestSwapWeChat(1);
                    }
                }
            }

            // This overload has an empty body, so only the single-argument save starts any
            // request.
            @Override
            public void save(String content, int currentColorIndex) {

            }
        });
    }

    /**
     * Runs three refreshes each time the screen returns to the foreground: order relation, profile
     * with friend and WeChat state, and the voice/video plugin flags. This also restarts the
     * profile poll that onPause cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        findUserOrerRelations(mTargetId);
        getFriendInfo(mTargetId);
        handlerOrderPlugin();
    }

    /**
     * Builds the screen, then reads targetId, orderType, type and title from the intent URI. It
     * registers the typing-status listener, the activity stack entry and the call-kit member
     * provider.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        // The "config" preferences supply the loginToken that enterActivity uses when the IM
        // client must reconnect.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        mDialog = new LoadingDialog(this);
        layout_announce = (RelativeLayout) findViewById(R.id.ll_annouce);
        iv_arrow = (ImageView) findViewById(R.id.iv_announce_arrow);
        layout_announce.setVisibility(View.GONE);
        tv_announce = (TextView) findViewById(R.id.tv_announce_msg);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        header = (LayoutConversationHeader) findViewById(R.id.ll_add_header);
        header.setOnClickListener(headClick);
        mRightButton = getHeadRightButton();
        Intent intent = getIntent();
        // Without a data URI (or a targetId) setup stops here. mConversationType stays null, no
        // fragment is added, and none of the listeners below are registered.
        if (intent == null || intent.getData() == null) {
            return;
        }
        mTargetId = intent.getData().getQueryParameter("targetId");
        orderType = intent.getData().getQueryParameter("orderType");
        if (TextUtils.isEmpty(mTargetId)) {
            return;
        }
        // Target 10001 never gets the order panel or the send listener, so onSent never counts
        // replies for it.
        if (!mTargetId.equals("10001")) {
            setHandOrderHint();
        }
        // The last path segment names the type, e.g. ".../conversation/private" gives PRIVATE.
        // Locale.US keeps the upper-casing independent of the device language.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        title = intent.getData().getQueryParameter("title");
        setActionBarTitle(mConversationType, mTargetId);
        // Group chats get a menu icon. The check uses the parsed enum, so an unknown segment would
        // already have thrown in valueOf above.
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            mRightButton.setBackground(getResources().getDrawable(R.drawable.icon2_menu));
        } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)
                | mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)
                | mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            mRightButton.setBackground(getResources().getDrawable(io.rong.recognizer.R.drawable.x_icon_im_conversation_more));
            // 10001 and 10002 hide the settings button even though they are private-style
            // conversations.
            if (mTargetId.equals("10001") || mTargetId.equals("10002")) {
                mRightButton.setVisibility(View.GONE);
            } else {
                mRightButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other type, such as chatroom, system or customer service, has no settings button
            // and no click target.
            mRightButton.setVisibility(View.GONE);
            mRightButton.setClickable(false);
        }
        mRightButton.setOnClickListener(this);
        // Must run before setAnnounceListener. When the client is already connected it adds the
        // fragment synchronously, and only then is fragment non-null for the announcement hookup.
        isPushMessage(intent);

        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            // When the fragment is created later, after a reconnect, fragment is still null here
            // and no announcement listener is attached.
            setAnnounceListener();
        }
        // 设置显示对方正在输入的标题
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning true marks each message handled. Unknown what codes fall through
                // without changing the title.
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setActionBarTitle(mConversationType, mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        setTitle(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        setTitle(VoiceTypingTitle);
                        break;
                }
                return true;
            }
        });

        // A global listener: it is replaced by any later registration and cleared in onDestroy.
        // Events for other conversations are ignored by the type and target check.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                // 当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    // An empty set means typing stopped, and the else branch restores the normal
                    // title.
                    int count = typingStatusSet.size();
                    // 当前会话中有用户正在输入
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        // Only the first entry decides the label. With several typists the rest
                        // are ignored.
                        TypingStatus status = (TypingStatus) iterator.next();
                        // 获取消息类型名
                        String objectName = status.getTypingContentType();

                        // The content type is compared with the object names declared in the
                        // MessageTag annotations of TextMessage and VoiceMessage. Other message
                        // types leave the title unchanged.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        // 匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            // 显示 “对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            // 显示 "对方正在讲话"
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        // 当前会话没有用户正在输入，标题栏仍显示原来标题
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
        // Registers this screen in the shared activity stack so popAllActivity can close it.
        // onDestroy removes it again.
        IMListener.getInstance().pushActivity(this);

        // The provider returns null at once and stores the kit's callback. getGroupMembersForCall
        // then delivers the member ids asynchronously through mCallMemberResult.
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult result) {
                getGroupMembersForCall();
                mCallMemberResult = result;
                return null;
            }
        });
    }

    /**
     * Asks the server whether an order links the current user and the given user. hasOrdered
     * becomes true only when both s and d are true.
     */
    private void findUserOrerRelations(final String lawyerId) {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("LawyerId", lawyerId);

        ImDao.findUserOrderRelations(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // An empty body leaves hasOrdered unchanged. JSON parse errors are caught and only
                // printed.
                if (!TextUtils.isEmpty(result.getData())) {
                    try {
                        JSONObject json = new JSONObject(result.getData());// {"m":"","s":true,"d":false}
                        if (json.optBoolean("s")) {//请求成功
                            if (json.optBoolean("d")) {//true
                                hasOrdered = true;
                            } else {
                                hasOrdered = false;
                            }
                        } else {//请求失败
                            hasOrdered = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors also leave hasOrdered at its previous value.
            @Override
            public void onError(Result<String> result) {

            }
        }, params);
    }


    /**
     * 获取好友信息并刷新标题栏
     */
    public void getFriendInfo(final String friendId) {
        // Runs two independent requests. The first refreshes the IM client's user cache with the
        // friend's display name and portrait, so message bubbles show current data.
        SealUserInfoManager.getInstance().getUserByIDFromNet(friendId, new SealUserInfoManager.ResultCallback<Friend>() {
            @Override
            public void onSuccess(final Friend friend) {
                if (friend != null) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendId, friend.getDisplayName(), Uri.parse(friend.getPortraitUri().toString())));
                }
            }

            @Override
            public void onError(String errString) {
            }
        }, true);
        // The second request fills userDetailsBean and derives the friend name, role, friend flag
        // and WeChat state, then relabels the header and title.
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("friendId", friendId);
        ImDao.findUserFriend(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                if (!TextUtils.isEmpty(result.getData())) {
                    try {
                        // The bean is replaced before its s flag is checked, so a failed response
                        // also replaces the previously loaded profile.
                        userDetailsBean = new Gson().fromJson(result.getData(), UserDetailsBean.class);
                        if (userDetailsBean.isS()) {
                            if (userDetailsBean.getD() != null) {
                                // An empty remark name falls back to the user's nickname, e.g.
                                // name "" with nickname "Li" gives friendName "Li".
                                friendName = TextUtils.isEmpty(userDetailsBean.getD().getName()) ?
                                        userDetailsBean.getD().getUserVo().getNickName() : userDetailsBean.getD().getName();
                                friendHeadImg = userDetailsBean.getD().getUserVo().getHeadPortrait();
                                isLawyer = userDetailsBean.getD().isLawyerRole();
                                isFriend = userDetailsBean.getD().isFriend();
                                wexinType = userDetailsBean.getD().getWexinType();
                                isLawyer = userDetailsBean.getD().isLawyerRole();
                                friendNameAndTag = GetName.getName(isLawyer, userDetailsBean.getD().getCertificateTypeId(), friendName, userDetailsBean.getD().getEnterprise());
                                if (isFriend) {//已加好友
                                    header.setMsgAndDrawable(3, 0, "已加好友");
                                } else {//加好友
                                    header.setMsgAndDrawable(3, 0, "加好友");
                                }
                                // Button 2's text colour is reset to the normal grey each time.
                                // Only state 1 below switches it to the lighter disabled tone.
                                header.setTxtColor(2, Color.parseColor("#666666"));
                                // Maps wexinType to the label of header button 2. States 0, 3, 4
                                // and 5 all read as the swap action, 1 as pending and 2 as view.
                                if (wexinType == 0) {//wexinType=0 主动输入微信号请求
                                    header.setMsgAndDrawable(2, 0, "交换微信");
                                } else if (wexinType == 1) {//wexinType=1 已请求
                                    header.setMsgAndDrawable(2, 0, "申请中");
                                    header.setTxtColor(2, Color.parseColor("#D1D2D3"));
                                } else if (wexinType == 2) {//wexinType=2 已交换
                                    header.setMsgAndDrawable(2, 0, "查看微信");
                                } else if (wexinType == 3) {//wexinType=3 拒绝
                                    header.setMsgAndDrawable(2, 0, "交换微信");
                                } else if (wexinType == 4) {//wexinType=4 拒绝群发
                                    // State 4 inserts a local notice with code 4 and resets the
                                    // pending request through SealUserInfoManager, so the next
                                    // refresh no longer reports 4.
                                    InsertMessageUtils.send(mTargetId, 4);
                                    header.setMsgAndDrawable(2, 0, "交换微信");
                                    SealUserInfoManager.getInstance().resetWeChatRequest(mTargetId);
                                } else if (wexinType == 5) {//wexinType=5,对方请求 被动输入微信号
                                    header.setMsgAndDrawable(2, 0, "交换微信");
                                    // The peer-request dialog is shown only on the first response
                                    // that reports state 5 for this activity instance. Later polls
                                    // and resumes skip it.
                                    if (!popIsShow) {
                                        popIsShow = true;
                                        showWeixinRequest();
                                    }
                                }
                                // States 0 and 1 can still change from the peer's side, so a
                                // refetch is scheduled 10 seconds later. Other states stop the
                                // polling chain.
                                if (wexinType == 0 || wexinType == 1) {
                                    loopGetFriend();
                                }
                                // The friend's portrait is pushed into the fragment only when the
                                // fragment exists and the URL is non-empty.
                                if (userDetailsBean.getD().getUserFriend() != null && !TextUtils.isEmpty(userDetailsBean.getD().getUserFriend().getHeadportrait()) &&
                                        fragment != null) {
                                    fragment.setPortraitUri(userDetailsBean.getD().getUserFriend().getHeadportrait());
                                }
                                // The add bar is hidden for 10001 and 10002 and shown for every
                                // other loaded profile.
                                if ("10001".equals(friendId) || "10002".equals(friendId)) {
                                    ll_add.setVisibility(View.GONE);
                                } else {
                                    ll_add.setVisibility(View.VISIBLE);
                                }

                                if (("好律师客服".equals(friendName) && "好律师网".equals(friendName) && "IBSO1".equals(userDetailsBean.getD().getUserVo().getNickName()))) {
                                    setTitle(friendName);
                                } else {
                                    setTitle(friendNameAndTag);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // When parsing or a later step throws, the title is still set from
                        // whatever name fields the earlier responses left.
                        if (("好律师客服".equals(friendName) && "好律师网".equals(friendName) && "IBSO1".equals(userDetailsBean.getD().getUserVo().getNickName()))) {
                            setTitle(friendName);
                        } else {
                            setTitle(friendNameAndTag);
                        }
                        e.printStackTrace();
                    }
                } else {
                    // An empty response body keeps the old profile fields and only resets the
                    // title from them.
                    if (("好律师客服".equals(friendName) && "好律师网".equals(friendName) && "IBSO1".equals(userDetailsBean.getD().getUserVo().getNickName()))) {
                        setTitle(friendName);
                    } else {
                        setTitle(friendNameAndTag);
                    }
                }

            }

            @Override
            public void onError(Result<String> result) {
                // A failed request schedules a retry through the same 10-second poll, provided the
                // screen is still resumed.
                loopGetFriend();
            }
        }, params);
    }

    /**
     * Poll step used by getFriendInfo while wexinType is 0 or 1 and after request errors. Each
     * getFriendInfo response can arm it again, forming a chain until the state changes or the
     * screen pauses.
     */
    private void loopGetFriend() {
        // onTick is empty, so this timer is just a single 10-second delay (2-second interval,
        // 10,000 ms total) before getFriendInfo runs again. A fetch answered after onPause or
        // onDestroy arms none; onResume fetches again.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        // Cancelling the previous timer keeps at most one pending refetch, even when several
        // responses arrive close together.
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        countDownTimer2 = new CountDownTimer(1000 * 10, 1000 * 2) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LDebug.o(ConversationActivity.this, "++++++onFinish+++++++++++");
                getFriendInfo(mTargetId);
            }
        };
        countDownTimer2.start();
    }

    /**
     * Registers this activity as the global send listener, which makes onSent count replies, then
     * builds the panel views and loads the panel data. The view lookup must precede requestHint
     * because its callback writes to those views.
     */
    private void setHandOrderHint() {//服务悬浮窗
        RongIM.getInstance().setSendMessageListener(this);
        initHintView();//主动请求浮动数据
        requestHint();
    }

    /**
     * Loads the one-to-one service panel for this customer and the current lawyer. 10002 is
     * skipped, and onError leaves the panel hidden.
     */
    private void requestHint() {
        if (mTargetId.equals("10002")) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", mTargetId);//接收人 客户
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());//发送人 律师
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        ImRequest.getTabOnetoonetalk(new UIHandler<ImTabBean>() {
            @Override
            public void onSuccess(Result<ImTabBean> result) throws Exception {//一对一悬浮窗-查询入口 ImTabBean
                ImTabBean bean = result.getData();
                // Only identity 3 shows anything. Inside that case, a linked order with remaining
                // replies shows the count and countdown, one without replies shows the finished
                // notice, and no linked order shows the limit notice.
                if (bean != null && bean.getIdentity() == 3) {
                    if (bean.isIsExistelevanceOrder()) {//关联订单
                        if (bean.isIsExistYTZOrder()) {//语图在
                            if (bean.isResidueTimes()) {//剩余次数
                                // The first-time prompt uses the lawyerPrompt text from the server
                                // as the dialog content, with no title.
                                if (bean.isIsfirst()) {//首次
                                    showConfirmDialog(0, null, bean.getLawyerPrompt(), "知道了", new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }
                                    });
                                }
                                // A zero count leaves isSend false, so sent messages are not
                                // reported even though the count row is shown.
                                if (bean.getTimes() > 0) isSend = true;
                                conversationCount = bean.getTimes();
                                //本次咨询的服务有效期倒计时
                                setHandTime(bean);//剩余时间
                                // The count is inserted twice: once in the sentence and once as
                                // the substring SpannUtil colours. For times 3 the text reads with
                                // "3" highlighted.
                                c_t_tv_count.setText(SpannUtil.indexOfColor("律师回复次数还剩：" + bean.getTimes() + "  次", bean.getTimes() + "", "#fe841d"));
                                c_t_count.setVisibility(View.VISIBLE);
                            } else {
                                //温馨提示：本次咨询已结束。您可自行决定是否继续提供义务咨询。
                                c_t_d_hint.setText(SpannUtil.indexOfColor("温馨提示：本次咨询已结束。您可自行决定是否继续提供义务咨询。（对于因问候语或其他与咨询问题无直接关系的内容而导致的回复次数扣减，您应额外补充回复，直至补足该等次数；客户已不再提问的除外。）", "温馨提示", "#fe841d"));
                                // The finished notice is shown when an order exists but no replies
                                // remain. Its leading label is coloured by SpannUtil.
                                c_t_finish.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // With no linked order only the limit notice appears, and isSend stays
                        // false.
                        c_t_limit.setText(SpannUtil.indexOfColor("温馨提示：该客户尚未向您下单，或服务已结束。您可自行决定是否继续沟通。", "温馨提示", "#fe841d"));
                        c_t_limit.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Result<ImTabBean> result) {

            }
        }, params);
    }

    /**
     * Deadline is 24 hours after the server creation time. Created 20 hours ago gives 86,400,000 −
     * 72,000,000 = 14,400,000 ms left, shown and ticked once per minute until onFinish calls
     * finishCousult.
     */
    private void setHandTime(ImTabBean bean) {
        TOTAL_TIME = bean.getCreateServertime() + 24 * 60 * 60 * 1000 - System.currentTimeMillis();
        // ONECE_TIME is declared further down, but as an instance field it is already 60,000 ms
        // when this runs. A deadline already past makes CountDownTimer finish immediately on
        // start.
        countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                c_t_hint.setText(SpannUtil.indexOfColorCon(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                finishCousult();
            }
        };
        countDownTimer.start();
        // Sets the text at once, because the first onTick may not arrive before the screen is
        // drawn.
        c_t_hint.setText(SpannUtil.indexOfColorCon(TOTAL_TIME));
    }

    /**
     * Ends counting: hides the count row, stops reporting sends and reloads the panel so the
     * server decides which notice to show next.
     */
    private void finishCousult() {
        c_t_count.setVisibility(View.GONE);
        isSend = false;
        requestHint();
    }

    /**
     * Tick interval for the expiry countdown: one minute in milliseconds.
     */
    private long ONECE_TIME = 60 * 1000;

    /**
     * Looks up the panel views. It must run before requestHint or finishCousult write to them,
     * which setHandOrderHint ensures.
     */
    private void initHintView() {
        c_t_finish = (LinearLayout) findViewById(R.id.c_t_finish);
        c_t_count = (LinearLayout) findViewById(R.id.c_t_count);
        c_t_limit = (TextView) findViewById(R.id.c_t_limit);
        c_t_d_hint = (TextView) findViewById(R.id.c_t_d_hint);
        c_t_tv_count = (TextView) findViewById(R.id.c_t_tv_count);
        c_t_hint = (TextView) findViewById(R.id.c_t_hint);
        c_t_vandg = (ImageView) findViewById(R.id.c_t_vandg);
        c_t_vandg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides only the countdown text. The count row and notices keep their
                // visibility.
                if (!vandg) {
                    c_t_hint.setVisibility(View.GONE);
                    c_t_vandg.setImageResource(R.drawable.jiantou_xiangxialan);
                    vandg = true;
                } else {
                    c_t_hint.setVisibility(View.VISIBLE);
                    c_t_vandg.setImageResource(R.drawable.jiantou_xiangshang);
                    vandg = false;
                }
            }
        });
    }

    /**
     * Private chats only: asks whether voice and video service are ordered between the two users
     * and stores the answers in the static SetCont flags, which the call plugins can read.
     */
    private void handlerOrderPlugin() {
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            RequestParams params = new RequestParams();
            params.put("userId1", LoginManager.getInstance().getUserEntity().getId());
            params.put("userId2", mTargetId);
            ImDao.getUserStatues(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject json = new JSONObject(result.getData());
                        // Missing keys read as false, so a partial response disables both plugins.
                        boolean isAudio = json.optBoolean("isYuYin");
                        boolean isVideo = json.optBoolean("isShiPin");

                        // For 10002 the role and both flags are forced off, whatever the server
                        // returned.
                        if (mTargetId.equals("10002")) {
                            isLawyer = false;
                            isAudio = false;
                            isVideo = false;
                        }
                        // These flags are static and shared beyond this screen. onDestroy resets
                        // both to false.
                        if (isAudio) {
                            SetCont.ISORDERAUDIO = true;
                        } else {
                            SetCont.ISORDERAUDIO = false;
                        }
                        if (isVideo) {
                            SetCont.ISORDERVEDIO = true;
                        } else {
                            SetCont.ISORDERVEDIO = false;
                        }
                        // Repeats the input-extension visibility rule from enterFragment, because
                        // by now the fragment's view usually exists and the extension is
                        // available.
                        if (fragment != null) {
                            RongExtension extension = fragment.getRongExtension();
                            if (extension != null) {
                                if (!mTargetId.equals("10001")) {
                                    extension.setVisibility(View.VISIBLE);
                                } else {
                                    extension.setVisibility(View.GONE);
                                }
                                // The plugin loop only logs class names and does not change the
                                // plugin list.
                                List<IPluginModule> pluginModuleList = extension.getPluginModules();
                                for (IPluginModule module : pluginModuleList) {
                                    LDebug.o(ConversationActivity.this, "pluginModules class = " + module.getClass().getSimpleName());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Result<String> result) {

                }
            }, params);
        }
    }

    /**
     * Shows an order prompt from the intent's OrderType extra. YYL and SPL point to the voice and
     * video call features, and any other non-empty value shows the general accepted-order prompt.
     */
    private void handlerOrder(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String type = bundle.getString("OrderType");
            if (!TextUtils.isEmpty(type)) {
                if (!type.equals("YYL") && !type.equals("SPL")) {
                    showConfirmDialog(0, "提示", "您已接单成功！建议您先通过语音图文聊天方式与客户初步沟通，以便明确服务内容，提高服务效率和质量。", "知道了", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
                if (type.equals("YYL")) {
                    showConfirmDialog(0, "提示", "请您使用“语音通话”功能提供服务。", "知道了", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
                if (type.equals("SPL")) {
                    showConfirmDialog(0, "提示", "请您使用“视频通话”功能提供服务。", "知道了", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the last dialog from ConfirmDialog.getInstance so its showing state can be checked.
     */
    public ConfirmDialog mConfirmDialog;

    /**
     * 显示确认框
     *
     * @param type     确认框类型
     * @param title    确认框标题
     * @param content  确认框内容
     * @param message  按钮文字
     * @param listener 对话框取消时的侦听器
     */
    public void showConfirmDialog(int type, String title, String content,
                                  String message, DialogInterface.OnCancelListener
                                          listener) {
        // show is skipped when the returned dialog is already visible. Any exception is caught and
        // printed, so a failed dialog never ends the screen.
        try {
            mConfirmDialog = ConfirmDialog.getInstance(this, content,
                    false, listener, type, title, message);
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects the fragment's announcement bar to the layout. A URL makes the bar clickable with
     * an arrow, and no URL leaves it as plain text.
     */
    private void setAnnounceListener() {
        if (fragment != null) {
            fragment.setOnShowAnnounceBarListener(new ConversationFragmentEx.OnShowAnnounceListener() {
                @Override
                public void onShowAnnounceView(final String content, final String url) {
                    layout_announce.setVisibility(View.VISIBLE);
                    tv_announce.setText(content);
                    layout_announce.setClickable(false);
                    if (!TextUtils.isEmpty(url)) {
                        iv_arrow.setVisibility(View.VISIBLE);
                        layout_announce.setClickable(true);
                        layout_announce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The whole URL is lower-cased before the scheme test and before
                                // being opened.
                                String url2 = url.toLowerCase();
                                if (!TextUtils.isEmpty(url2)) {
                                    Uri uri;

                                    if (!url2.startsWith("http") && !url2.startsWith("https")) {
                                        uri = Uri.parse("http://" + url2);
                                    } else {
                                        uri = Uri.parse(url2);
                                    }
                                    // The web view is opened through an action scoped to this
                                    // app's package, so only a matching activity in this app
                                    // receives the intent.
                                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                                    intent.setPackage(v.getContext().getPackageName());
                                    intent.putExtra("url", uri.toString());
                                    v.getContext().startActivity(intent);
                                }
                            }
                        });

                    } else {
                        iv_arrow.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * 判断消息是否是 push 消息
     */
    private void isPushMessage(Intent intent) {
        //push 或通知过来
        if (intent == null || intent.getData() == null)
            return;

        // rong-scheme URIs with an isFromPush parameter come from notifications. isFromPush=true
        // marks a push and always reconnects before the fragment is added.
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {//推送
                // The loading dialog stays up until reconnect succeeds or fails and dismisses it.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                isFromPush = true;
                enterActivity();
            } else {//else里判断通知
                // Notification launch while disconnected: the system conversation goes to
                // MainActivity, and others reconnect first.
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                    // A system-conversation path is not shown here. MainActivity opens with the
                    // systemconversation flag, and every stacked IM activity is closed.
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intent2 = new Intent(mContext, MainActivity.class);
                        intent2.putExtra("systemconversation", true);
                        startActivity(intent2);
                        IMListener.getInstance().popAllActivity();
                    } else {
                        enterActivity();
                    }

                } else {
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intent2 = new Intent(mContext, MainActivity.class);
                        intent2.putExtra("systemconversation", true);
                        startActivity(intent2);
                        IMListener.getInstance().popAllActivity();
                    } else {
                        // Already connected, so the conversation fragment is added right away
                        // without reconnecting.
                        enterFragment(mConversationType, mTargetId);
                    }
                }
            }
        } else {
            // Other launches: when disconnected, the reconnect runs after a 300 ms delay; when
            // connected, the fragment is added at once.
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }

                // The handler is bound to the current thread's looper, which in onCreate is the
                // main thread, so enterActivity runs there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);

            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * Reconnects with the saved login token, or sends the user to login when the stored token is
     * "default".
     */
    private void enterActivity() {
        final String token = sp.getString("loginToken", "");
        // "default" is checked literally. An empty stored token falls through to reconnect.
        if (token.equals("default")) {
            NLog.e("ConversationActivity push", "push2");
            Intent intent = new Intent(ConversationActivity.this, LoginActivity.class);
            startActivity(intent);
            IMListener.getInstance().popAllActivity();
        } else {
            NLog.e("ConversationActivity push", "push3");
            reconnect(token);
        }
    }

    /**
     * 重连
     *
     * @param token
     */
    private void reconnect(String token) {

        // Both success and error dismiss the dialog and add the fragment, so the conversation
        // always loads after a reconnect attempt, connected or not.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                Log.i(TAG, "---onSuccess--" + userid);
                NLog.e("ConversationActivity push", "push4");

                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {

                Log.e(TAG, "---onError--" + errorCode.name());

                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    /**
     * 加载会话页面 ConversationFragmentEx 继承自 ConversationFragment
     *
     * @param mConversationType
     * @param mTargetId
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // Creates the conversation fragment and points it at this conversation through a URI. Each
        // call adds a new fragment to rong_content.
        fragment = new ConversationFragmentEx();

        String path;
        // Lower-cased type name forms the path segment, matching the segment onCreate upper-cased.
        path = mConversationType.getName().toLowerCase();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(path)
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss avoids the exception commit throws after state has been saved,
        // at the cost of the change being lost if the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();


        LDebug.o(this, "enterFragment 加载会话页面 ConversationFragmentEx 继承自 ConversationFragment");
        // The commit runs later, so the extension is often not created yet and this check may find
        // null. handlerOrderPlugin applies the same rule once the response arrives.
        RongExtension mRongExtension = fragment.getRongExtension();
        if (mRongExtension != null) {
            if (!mTargetId.equals("10001")) {
                mRongExtension.setVisibility(View.VISIBLE);
            } else {
                mRongExtension.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置 actionbar title
     *
     * @param conversationType
     * @param mTargetId
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String mTargetId) {
        // Picks the title source by conversation type. Private, group and chatroom use the URI
        // title or target id, while discussion and public-service titles arrive asynchronously.
        if (conversationType == null) {
            return;
        }
        //匹配会话标题
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {      //单聊标题
            setPrivateActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) { //群组标题
            setGroupActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) { //讨论组标题
            setDiscussionActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) { //聊天室标题
            // Chatroom titles come only from the URI title parameter, which may be null.
            setTitle(title);
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) { //系统会话标题
            setTitle(R.string.de_actionbar_system);
        } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) { //应用公众服务标题
            setAppPublicServiceActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) { //公众服务标题
            setPublicServiceActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setTitle(R.string.main_customer);
        } else {
            setTitle(R.string.de_actionbar_sub_defult);
        }
    }

    /**
     * Private-only variant of setActionBarTitle. Every other type leaves the title as it is.
     */
    private void setActionBarTitle2(Conversation.ConversationType conversationType, String mTargetId) {
        if (conversationType == null) {
            return;
        }
        //匹配会话标题
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {      //单聊标题
            setPrivateActionBar(mTargetId);
        }
    }

    /**
     * Shows the add bar only for non-friends other than the current user. 10001 and 10002 return
     * before any change.
     */
    private void setIsFriendShip(String id) {
        if ("10001".equals(id) || mTargetId.equals("10002")) {
            return;
        }

        // The current user's id is compared as text, so the numeric id is turned into a string
        // first.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(id) || id.equals("" + LoginManager.getInstance().getUserEntity().getId())) {
            ll_add.setVisibility(View.GONE);
        } else {
            ll_add.setVisibility(View.VISIBLE);
            // The fetched friend is not used here. The call only asks SealUserInfoManager to load
            // the user from the network.
            SealUserInfoManager.getInstance().getUserByIDFromNet(id, new SealUserInfoManager.ResultCallback<Friend>() {
                @Override
                public void onSuccess(final Friend friend) {
                }

                @Override
                public void onError(String errString) {

                }
            }, true);
        }
    }

    /**
     * Stores a friend built from an invitation response in SealUserInfoManager, with pinyin
     * spellings of name and remark for sorting and search. It then broadcasts "update_friend" so
     * list screens reload.
     */
    private void notityFriend(FriendInvitationResponse.DBean d) {
        SealUserInfoManager.getInstance().addFriend(
                new Friend("" + d.getUserFriend().getFriendId(),
                        GetName.getName(d.isLawyerRole(), d.getCertificateTypeId(),
                                d.getUserFriend().getUsername(), d.getEnterprise()),
                        Uri.parse(d.getUserFriend().getHeadportrait()), d.getUserFriend().getRemark()
                        , String.valueOf(20), null, null, null, CharacterParser.getInstance().getSpelling(d.getUserFriend().getUsername())
                        , CharacterParser.getInstance().getSpelling(d.getUserFriend().getRemark())));
        BroadcastManager.getInstance(mContext).sendBroadcast("update_friend");
    }

    /**
     * 设置群组会话 actionbar
     *
     * @param mTargetId
     */
    private void setGroupActionBar(String mTargetId) {
        // Group titles use the URI title when present, otherwise the raw group id.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(mTargetId);
        }
    }

    /**
     * 设置应用公众服务
     *
     * @param mTargetId
     */
    private void setAppPublicServiceActionBar(String mTargetId) {
        if (mTargetId == null) {
            return;
        }
        // The name arrives asynchronously from the IM client. Errors leave the previous title.
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile result) {
                setTitle(result.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 设置公众服务 actionbar
     *
     * @param mTargetId
     */
    private void setPublicServiceActionBar(String mTargetId) {
        if (mTargetId == null) {
            return;
        }
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile result) {
                setTitle(result.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 设置讨论组 actionbar
     *
     * @param mTargetId
     */
    private void setDiscussionActionBar(String mTargetId) {
        if (mTargetId != null) {
            // Discussion name is fetched asynchronously. NOT_IN_DISCUSSION shows a fixed label and
            // rebuilds the options menu, and other errors keep the current title.
            RongIM.getInstance().getDiscussion(mTargetId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    setTitle(discussion.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    if (e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        setTitle("不在讨论组中");
                        supportInvalidateOptionsMenu();
                    }
                }
            });
        } else {
            // Without an id a generic discussion label is shown.
            setTitle("讨论组");
        }

    }

    /**
     * 设置单聊 actionbar
     *
     * @param mTargetId
     */
    private void setPrivateActionBar(String mTargetId) {
        // An empty title falls back to the target id. A non-empty title is used as is, except the
        // literal "null".
        if (!TextUtils.isEmpty(title)) {
            // "null" means the title was missing when the URI was built, so the cached user name
            // is used when the cache has the user. Otherwise the title stays unchanged.
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(mTargetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                    if (userInfo != null) {
                        setTitle(userInfo.getName());
                    }
                }
            } else {
                setTitle(title);
            }
        } else {
            setTitle(mTargetId);
        }
    }

    /**
     * 加载会话设置页面
     */
    private void enterSettingActivity() {
        // Opens the settings screen for the conversation. Public services use the IM client's
        // profile page, and group, private and discussion chats use their own detail activities.
        Intent intent = null;
        //会话为公众服务，直接开启公众号信息页面
        if (mConversationType == Conversation.ConversationType.PUBLIC_SERVICE ||
                mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            RongIM.getInstance().startPublicServiceProfile(this, mConversationType, mTargetId);
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The target id is re-read from the first fragment's URI, so this assumes the
            // conversation fragment is the first one the manager returns.
            mTargetId = ((UriFragment) fragments.get(0)).getUri()
                    .getQueryParameter("targetId");
            if (TextUtils.isEmpty(mTargetId)) {
                NToast.shortToast(mContext, "讨论组尚未创建成功");
            }
            //加载其他会话设置页面
            if (mConversationType == Conversation.ConversationType.GROUP) {//群组
                intent = new Intent(this, GroupDetailActivity.class);
                intent.putExtra("conversationType", Conversation.ConversationType.GROUP);
            } else if (mConversationType == Conversation.ConversationType.PRIVATE) { //单聊
                intent = new Intent(this, PrivateChatDetailActivity.class);
                intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE);
            } else if (mConversationType == Conversation.ConversationType.DISCUSSION) { //讨论组
                // Discussion settings get only the target id and use request code 166, then return
                // before the shared extras below.
                intent = new Intent(this, DiscussionDetailActivity.class);
                intent.putExtra("TargetId", mTargetId);
                startActivityForResult(intent, 166);
                return;
            }

            // Group and private detail screens receive the id, the role flag, the title name and
            // the portrait, and are started with request code 500.
            intent.putExtra("TargetId", mTargetId);
            intent.putExtra("isLawyer", isLawyer);
            intent.putExtra("name", friendNameAndTag);
            intent.putExtra("headImg", friendHeadImg);
            if (intent != null) {
                startActivityForResult(intent, 500);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 501 from a detail screen closes every activity in the shared IM stack, this
        // one included.
        if (resultCode == 501) {
            IMListener.getInstance().popAllActivity();
            return;
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the global call-kit provider, typing listener and send listener, which would
        // otherwise keep pointing at this destroyed activity, and resets the static plugin flags.
        RongCallKit.setGroupMemberProvider(null);
        RongIMClient.setTypingStatusListener(null);
        IMListener.getInstance().popActivity(this);
        SetCont.ISORDERVEDIO = false;
        SetCont.ISORDERAUDIO = false;
        RongIM.getInstance().setSendMessageListener(null);
        // Both timers are cancelled so neither onFinish runs after destruction and touches views
        // or restarts requests.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        if (mHandler != null) {
            // A null token removes all queued title messages posted by the typing listener.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only when the fragment does not consume it. Location sharing asks before
        // leaving, a push launch goes to MainActivity, and otherwise the screen is popped from the
        // shared stack.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (fragment != null && !fragment.onBackPressed()) {

                if (isFromPush) {//从push过来，点击返回，跳转到首页
                    isFromPush = false;
                    startActivity(new Intent(this, MainActivity.class));
                    IMListener.getInstance().popAllActivity();

                } else if (this.fragment.isLocationSharing()) {
                    // Returning true here keeps the screen open while the quit-sharing dialog is
                    // shown.
                    fragment.showQuitLocationSharingDialog(this);
                    return true;
                } else {
                     if (mConversationType.equals(Conversation.ConversationType.CHATROOM) ||
                            mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                        // Both branches pop only this activity from the shared stack.
                        IMListener.getInstance().popActivity(this);
                    } else {
                        IMListener.getInstance().popActivity(this);
                    }
                }
            }
        }
        // Returning false lets the default key handling run too, so back still finishes the
        // activity after the stack bookkeeping.
        return false;
    }

    //自封装隐藏键盘方法函数
    private void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Collects non-null member ids for the call kit and passes them to the stored callback. On
     * error the callback receives null.
     */
    private void getGroupMembersForCall() {
        SealUserInfoManager.getInstance().getGroupMembers(mTargetId, new SealUserInfoManager.ResultCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> members) {
                ArrayList<String> userIds = new ArrayList<>();

                // A null member list gives an empty id list rather than null.
                if (members != null) {
                    for (GroupMember member : members) {
                        if (member != null)
                            userIds.add(member.getUserId());
                    }
                }

                mCallMemberResult.onGotMemberList(userIds);
            }

            @Override
            public void onError(String errString) {
                mCallMemberResult.onGotMemberList(null);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the header right button registers this listener, so every click opens the settings
        // screen.
        enterSettingActivity();
    }

    @Override
    public void onHeadLeftButtonClick(View v) {
        // Toolbar back mirrors onKeyDown but hides the keyboard first. Here the activity is popped
        // even after a push launch sends the user to MainActivity.
        if (fragment != null && !fragment.onBackPressed()) {
            if (this.fragment.isLocationSharing()) {
                fragment.showQuitLocationSharingDialog(this);
            } else {
                hintKbTwo();
                if (isFromPush) {//从push过来，点击返回，跳转到首页
                    isFromPush = false;
                    startActivity(new Intent(this, MainActivity.class));
                }
                IMListener.getInstance().popActivity(this);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the profile poll while the screen is hidden. onResume fetches again and may
        // restart it.
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }

        super.onPause();
    }

    /**
     * Reports one sent reply for this consultation: the count is decremented before the request,
     * so residueTimes carries the new value, e.g. 3 remaining sends 2.
     */
    private void updateConsationCount(int voice, int text) {
        if (isSend) {
            // The local decrement happens even if the request later fails, so the shown count can
            // run ahead of the server until the next em value arrives.
            conversationCount--;
            RequestParams params = new RequestParams();
            params.put("userId", mTargetId);//接收人 认证用户
            params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());//发送人 当前律师自己
            params.put("residueTimes", conversationCount);
            params.put("voiceLength", voice);
            params.put("characterLength", text);
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            ImRequest.updateTabOnetoonetalkTimes(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    JSONObject json = new JSONObject(result.getData());
                    String em = json.optString("em");
                    boolean s = json.optBoolean("s");
                    json.optString("m");
                    if (s) {
                        if (!TextUtils.isEmpty(em)) {
                            // A non-empty em replaces the local count with the server's number. A
                            // non-numeric em makes parseInt throw inside this callback.
                            conversationCount = Integer.parseInt(em);
                        }
                        // Reaching zero ends the consultation through finishCousult, which hides
                        // the count row and reloads the panel. The label is updated only while the
                        // count stays positive.
                        if (conversationCount == 0) {
                            finishCousult();
                        }
                        if (c_t_tv_count != null && conversationCount > 0)
                            c_t_tv_count.setText(SpannUtil.indexOfColor("律师回复次数还剩：" + conversationCount + "  次", conversationCount + "", "#fe841d"));

                    }
                }

                @Override
                public void onError(Result<String> result) {
                }
            }, params);
        }

    }

    /**
     * 发送消息
     *
     * @param message 待发送的消息
     * @return
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Returns the outgoing message unchanged, so sending proceeds with its original content.
        return message;
    }

    /**
     * 消息发送成功或者失败的回调
     *
     * @param message        message 发送成功或者失败的消息
     * @param sentMessageErrorCode 发送消息的错误码
     * @return
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Counts only successful sends in private chats. A null error code means success.
        if (sentMessageErrorCode == null) {
            if (mConversationType == Conversation.ConversationType.PRIVATE) {
                if (message.getContent() instanceof VoiceMessage) {
                    // Voice messages report their duration and text messages their character
                    // count; other content reports 0 and 0 but still uses up one reply.
                    updateConsationCount(((VoiceMessage) message.getContent()).getDuration(), 0);
                } else if (message.getContent() instanceof TextMessage) {
                    // For a text message "hello" this reports updateConsationCount(0, 5).
                    updateConsationCount(0, ((TextMessage) message.getContent()).getContent().length());
                } else {
                    updateConsationCount(0, 0);
                }
            }

        }
        // Returning false leaves further handling of the sent message to the IM kit.
        return false;//需要接下来继续处理
    }

    /**
     * Rationale flags for the SMS and call permissions: onClickValue is taken before the request
     * and onRequestValue after it, and onRequestPermissionsResult combines both.
     */
    boolean onRequestValue = true;
    boolean onClickValue = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Reads the rationale state after the user answered the system dialog. The whole
            // handler is wrapped in a try block, so any exception is caught and only printed.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            cn.welnotor.android.lawyer.util.LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            // On grant the action picked by the request code runs: 251 opens the SMS composer and
            // 252 places the call, both to the loaded bound mobile.
            if (PermissionXUtil.checkPermissions(this, permissions)) {
                switch (requestCode) {
                    case 251:
                        SystemAction.sendSMS(ConversationActivity.this, "" + userDetailsBean.getD().getUserVo().getBindMobile(), "", "请输入短信内容");
                        break;
                    case 252:
                        SystemAction.callTel(ConversationActivity.this, "" + userDetailsBean.getD().getUserVo().getBindMobile(), false);
                        break;
                }

            } else {
                // && binds tighter than ||, so the method returns without the alert when the
                // rationale was shown before and is not now, or whenever the rationale would still
                // be shown.
                if (onClickValue && !onRequestValue || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    return;
                }
                // Otherwise the alert points the user to settings, with text chosen by request
                // code: 252 call, 251 SMS, and a general message for any other code.
                PermissionXUtil.showRequestPermissionFailedAlter(this, requestCode == 252 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_CALL_PHONE) : (requestCode == 251 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_SEND_SMS) : "您需要在设置中打开权限才能使用该功能"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
