/*
 * Drives the overlay shown on top of a running live push. It shows the host's card, the elapsed
 * time, an avatar strip and audience count, the chat list, a scrolling announcement, gifts and
 * hearts. It also offers camera, flash, mirror, mute, share and moderation controls. The host
 * AliLivePushActivity is captured in onAttach, and nearly every method reads or writes its fields,
 * so createLiveResult and liveApply must already be filled when onViewCreated runs. Incoming
 * chat-room events reach handlerReceive through LiveKit and become Message rows in mAdapter and
 * changes to userList and numberOfUser. Outgoing text and announcements go out through
 * RongIMClient as chat-room messages. onDestroy stops the timer thread and detaches the network
 * receiver and the event handler.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveShutup;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveUser;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.AliLiveInputPanel;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.MarqueeTextView;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.NetUtil;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.ToastUtil;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.response.FriendInvitationResponse;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.im.server.utils.MD5;
import cn.welnotor.android.oneservice.live.animation.HeartLayout;
import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;
import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.giftlib.GiftControl;
import cn.welnotor.android.oneservice.live.giftlib.LiveGiftShowAnim;
import cn.welnotor.android.oneservice.live.message.ChatRInformationNotificationMessage;
import cn.welnotor.android.oneservice.live.message.ChatRTextMessage;
import cn.welnotor.android.oneservice.live.message.GiftMessage;
import cn.welnotor.android.oneservice.live.message.LiveSubjectMessage;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.live.utils.LiveKit;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 推流第一个界面
 */
public class AliLivePlugFlowFragment extends Fragment implements AlivcLivePushBGMListener {

    /**
     * Host activity, set by the cast in onAttach, so this fragment can only be attached to an
     * AliLivePushActivity. Camera, mirror, flash, mute, timer and room data all live on it and are
     * shared with it.
     */
    AliLivePushActivity activity;
    private TextView tvTime;
    private TextView textView9;
    private ImageView ivMore;
    private ImageView ivMore1;
    private RelativeLayout rlMusic;
    private RelativeLayout rlMusicR;
    private TextView tvJob;
    private ImageView ivClose;
    private ImageView ivClose1;
    private ImageView ivBeautyFace;
    private TextView tvBigTextClose;
    /**
     * Banner shown while the device is on mobile data; NetBroadcastReceiver shows it and hides it
     * again after five seconds.
     */
    public TextView tvMobile;
    private ImageView ivMusic;
    private CircleImageView cIvMusic;
    private ImageView ivShare;
    public TextView tvNetInstability;
    /**
     * Scrolls the current announcement; its scroll-finished callback, set in sendMessage, slides
     * the banner out and may schedule the next repeat.
     */
    MarqueeTextView marqueeTextView;
    private CircleImageView ivHeader;
    private TextView tvName;
    private TextView tvPNum;
    private HeartLayout liveHeartLayout;
    private RecyclerView recyclerView;
    private ListView lvChat;
    private RelativeLayout rlTop;
    private LinearLayout llBottom;
    private LinearLayout llBottom1;
    private LinearLayout llMainNotify;
    private LinearLayout llManager;
    private TextView tvManagerNotify;
    /**
     * Queues incoming gift animations inside the rlGift1 container; fed from the GiftMessage
     * branch of handlerReceive.
     */
    private GiftControl giftControl;

    /**
     * True while an announcement is active. After each marquee pass it decides whether a repeat is
     * scheduled, and the delete button in showChatFrame clears it.
     */
    private boolean isShowNotice;
    /**
     * Text of the current announcement, or null when there is none. It prefills the editor in
     * showChatFrame and blocks resending the same text.
     */
    private String strNotice;
    /**
     * Base share link ending in "?"; onViewCreated appends the room and host ids, for example
     * "...?chatroomId=12&lawyerId=34", and showShare hands the result to every share target.
     */
    String urlAPP = UrlConstant.BASE_DOMAIN_NAME_M + "/" + "live/index.html" + "?";
    NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Chat rows for lvChat. It is created in setChatList, which runs before receiveMsg so that
     * handlerReceive never sees it unset.
     */
    AliLiveChatAdapter mAdapter;

    /**
     * Set when the server closes the broadcast through the "finish" operation.
     */
    boolean isFinish;
    /**
     * Stop flag polled by the timer thread started in startTime; set once in onDestroy.
     */
    private boolean isTimeStop;
    /**
     * Audience shown in the avatar strip. It is seeded with the first 40 users from the server,
     * grows on "intoChatroom" and shrinks on "quitChatroom" or "ChatroomBlock". contains and
     * remove depend on LiveUser's equality, because callers build fresh instances with
     * LiveUser.create.
     */
    private List<LiveUser> userList = new ArrayList<>();
    /**
     * Users muted by this host during this session. showUserSet checks it to choose between the
     * mute and unmute labels, and shutup and unShutup keep it in step with the server result.
     */
    private List<LiveUser> shutupList = new ArrayList<>();

    /**
     * Audience count shown in tvPNum. Server-sent counts overwrite it ("onlineNumber",
     * "comingChatroom", "quitChatroom"), while "intoChatroom" only adds one locally.
     */
    private int numberOfUser;
    /**
     * Pending one-minute timer that resends the announcement. It is cancelled before being
     * replaced, so at most one is pending through this field.
     */
    CountDownTimer cdt;
    String[] testAccounts = {"13000000001", "13000000002", "13000000003", "13000000004", "13000000005", "13000000006", "13000000007", "13000000008", "13000000009", "13000000010"
            , "13000000011", "13000000012", "13000000013", "13000000014", "13000000015", "13000000016", "13000000017", "13000000018", "13000000019", "13000000020"
            , "13000000021", "13000000022", "13000000023", "13000000024", "13000000025", "13000000026", "tester@mail.example", "13000000028", "13000000029", "13000000030"
            , "13000000031", "13000000032", "13000000033", "13000000034", "13000000035", "13000000036", "13000000037", "13000000038", "13000000039", "13000000040"
            , "13000000041", "13000000042", "13000000043"};

    int testIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Chooses the portrait or landscape layout from the activity's static orientation.
        // onViewCreated and the listeners use most of the looked-up views without null checks, so
        // both layouts need the same ids.
        if (AliLivePushActivity.mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            return inflater.inflate(R.layout.fragment_ali_live_plug_flow, container, false);
        }
        return inflater.inflate(R.layout.fragment_ali_live_plug_flow_h, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, final Bundle savedInstanceState) {
        // Binds every view field first, because the setup calls below and the listeners they
        // install use these fields directly.
        super.onViewCreated(view, savedInstanceState);
        rlTop = view.findViewById(R.id.rlTop);
        ivHeader = view.findViewById(R.id.ivHeader);
        tvName = view.findViewById(R.id.tvName);
        tvJob = view.findViewById(R.id.tvJob);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvPNum = view.findViewById(R.id.tvPNum);
        tvTime = view.findViewById(R.id.tvTime);
        textView9 = view.findViewById(R.id.textView9);
        tvManagerNotify = view.findViewById(R.id.tvManagerNotify);
        ivMore = view.findViewById(R.id.ivMore);
        ivMore1 = view.findViewById(R.id.ivMore1);
        ivBeautyFace = view.findViewById(R.id.ivBeautyFace);
        ivMusic = view.findViewById(R.id.ivMusic);
        ivShare = view.findViewById(R.id.ivShare);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose1 = view.findViewById(R.id.ivClose1);
        lvChat = view.findViewById(R.id.rvChat);
        llBottom = view.findViewById(R.id.llBottom);
        llBottom1 = view.findViewById(R.id.llBottom1);
        llManager = view.findViewById(R.id.llManager);
        llMainNotify = view.findViewById(R.id.llMainNotify);
        marqueeTextView = view.findViewById(R.id.tvMainNotify);
        rlMusic = view.findViewById(R.id.rlMusic);
        rlMusicR = view.findViewById(R.id.rlMusicR);
        cIvMusic = view.findViewById(R.id.cIvMusic);
        tvBigTextClose = view.findViewById(R.id.tvBigTextClose);
        liveHeartLayout = view.findViewById(R.id.liveHeartLayout);
        tvMobile = view.findViewById(R.id.tvMobile);
        tvNetInstability = view.findViewById(R.id.tvNetInstability);

        // Gifts animate inside rlGift1, with LiveGiftShowAnim supplying the custom show animation.
        LinearLayout rlGift1 = view.findViewById(R.id.rlGift1);
        giftControl = new GiftControl(getActivity());
        giftControl.setGiftLayout(rlGift1, 2)
                .setCustormAnim(new LiveGiftShowAnim());
        netBroadcastReceiver = new NetBroadcastReceiver();
        // Registered on the activity's context for connectivity changes. onDestroy unregisters it
        // from the same activity and catches any exception from that call.
        activity.registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));  //注册广播接收器
        // Order matters: setChatList must create mAdapter before receiveMsg registers
        // handlerReceive, and initHeaderList attaches ra before its first load fills userList.
        click();
        setChatList();
        initView();
        initHeaderList();
        // Resets the shared liveTime to zero and starts the one-second ticker that feeds tvTime
        // and the finish screen.
        startTime();
        receiveMsg();
        // Finishes the share link with the room id and the logged-in host's id; showShare reads
        // urlAPP after this.
        urlAPP += "chatroomId=" + activity.createLiveResult.getLiveChatroom().getId() + "&lawyerId=" + LoginManager.getInstance().getUserEntity().getId();
    }

    private void test() {
        getView().findViewById(R.id.testAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginDao.getCheck(null, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) throws Exception {
                        String token = "";
                        if (!TextUtils.isEmpty(result.getData())) {
                            JSONObject ob = new JSONObject(result.getData());
                            boolean isSuccess = ob.getBoolean("s");
                            if (isSuccess) {
                                token = ob.getString("d");
                                Map<String, String> pm = new HashMap<>();
                                pm.put("account", testAccounts[testIndex]);
                                pm.put("password", MD5.encrypt("<TEST_PASSWORD>").toLowerCase());
                                pm.put("k", token);
                                String finalToken = token;
                                LoginDao.LoginNew(pm, new UIHandler<String>() {
                                    @Override
                                    public void onSuccess(Result<String> result) throws Exception {
                                        testIndex++;
                                        JSONObject json = new JSONObject(result.getData());
                                        if (json.optBoolean("s")) {
                                            UserEntity userEntity = GsonUtil.fromJson(json.optString("userData"), UserEntity.class);
                                            RequestParams params2 = new RequestParams();
                                            params2.put("k", finalToken);
                                            params2.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
                                            params2.put("chatroomId", activity.createLiveResult.getLiveChatroom().getId());
                                            params2.put("userId", userEntity.getId());
                                            LiveRequest.getLiveChatroom(new UIHandler<String>() {
                                                @Override
                                                public void onSuccess(Result<String> result) throws Exception {
                                                    String data = result.getData();
                                                }

                                                @Override
                                                public void onError(Result<String> result) {
                                                }
                                            }, params2);
                                        }
                                    }

                                    @Override
                                    public void onError(Result<String> result) {
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(Result<String> result) {
                    }
                });
            }
        });
        getView().findViewById(R.id.testQuit).setOnClickListener(new View.OnClickListener() {
            int clickCount = 0;

            @Override
            public void onClick(View view) {
                clickCount++;
                GiftInfoBean.DBean giftInfoBean = new GiftInfoBean.DBean();
                giftInfoBean.setCount(new Random().nextInt(100));
                giftInfoBean.setGiftName("葵花宝典");
                UserInfo userInfo = new UserInfo("1", "139***00000", null);
                GiftMessage obtain = new GiftMessage(giftInfoBean);
                obtain.setUserInfo(userInfo);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity; everything else
        // here assumes it succeeded.
        activity = (AliLivePushActivity) context;
    }

    /**
     * Fills the host card: avatar through Glide with a placeholder, name from liveApply, and a job
     * label chosen by certificate type.
     */
    private void initView() {
        GlideApp.with(this).load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, LoginManager.getInstance().getImageUrl())).placeholder(R.drawable.moren_touxiang).into(ivHeader);
        tvName.setText(activity.liveApply.getLawyerName());
        int certificateTypeId = activity.liveApply.getCertificateTypeId();
        // Types 1 and unknown show "lawyer" and type 2 shows "legal practitioner". Type 3 (law
        // firm) hides the label and lets the name use two lines instead.
        switch (certificateTypeId) {
            case 1:
                tvJob.setText("律师");
                break;
            case 2:
                tvJob.setText("法律执业者");
                break;
            case 3:
                tvJob.setVisibility(View.GONE);
                tvJob.setText("律师事务所");
                tvName.setLines(2);
                break;
            default:
                tvJob.setText("律师");
                break;
        }
    }

    /**
     * Wires the always-visible buttons; the popups opened from here add their own listeners each
     * time they are shown.
     */
    private void click() {
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore();
            }
        });
        // Undoes the "clear screen" option from showMore: shows the chat list and main bottom bar
        // again and hides the reduced bar that holds this button.
        ivMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvChat.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                llBottom1.setVisibility(View.INVISIBLE);
            }
        });
        ivBeautyFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.gotoBeautyFace();
            }
        });
        ivMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.gotoMusicList();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
        // Both close buttons, one per bottom bar, just finish the host activity; tearing down the
        // push is left to it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        ivClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        tvPNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Counts elapsed broadcast time on a background thread. Every second it adds one to
     * activity.liveTime (total seconds) and to local seconds, minutes and hours, then posts a
     * formatted string to the UI thread.
     */
    private void startTime() {
        activity.liveTime = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int s = 0;
                int m = 0;
                int h = 0;
                // isTimeStop is checked once before each sleep, so one more tick can still be
                // posted after onDestroy sets it.
                while (true) {
                    if (isTimeStop) {
                        return;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.liveTime++;
                    // Carries seconds into minutes and minutes into hours. For example, after 3725
                    // ticks h=1, m=2, s=5.
                    s++;
                    if (s == 60) {
                        m++;
                        s = 0;
                    }
                    if (m == 60) {
                        h++;
                        m = 0;
                    }
                    // Copies into locals that are never reassigned so the posted Runnable can
                    // capture this tick's values while the loop keeps changing s, m and h.
                    int sF = s;
                    int mF = m;
                    int hF = h;
                    tvTime.post(new Runnable() {
                        @Override
                        public void run() {
                            // Formats as mm:ss, two digits each, with hh: added once an hour has
                            // passed; the 3725-tick example shows "01:02:05". The string is also
                            // stored in activity.strLiveTime for the finish screen.
                            String text = (mF < 10 ? ("0" + mF) : (mF + "")) +
                                    ":" + (sF < 10 ? ("0" + sF) : (sF + ""));
                            if (hF > 0) {
                                text = (hF < 10 ? ("0" + hF) : (hF + "")) + ":" + text;
                            }
                            if (activity != null) {
                                activity.strLiveTime = text;
                            }
                            tvTime.setText(text);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread, then detaches the network receiver and the chat-room handler;
        // each removal catches its own exception so one failure does not skip the other.
        isTimeStop = true;
        if (netBroadcastReceiver != null) {
            try {
                activity.unregisterReceiver(netBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            LiveKit.removeEventHandler(handlerReceive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "more" menu as a popup sliding from the bottom (portrait) or right (landscape).
     * Its icons reflect the activity's mirror, flash and mute flags, and its items change those
     * flags.
     */
    public void showMore() {
        View view;
        if (AliLivePushActivity.mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            view = View.inflate(getActivity(), R.layout.fragment_ali_live_plug_flow_more, null);
        } else {
            view = View.inflate(getActivity(), R.layout.fragment_ali_live_plug_flow_more_h, null);
        }
        TextView tvMirror = view.findViewById(R.id.tvMirror);
        tvMirror.setText(activity.isMirror ? "镜像关" : "镜像开");
        TextView tvFlashlight = view.findViewById(R.id.tvFlashlight);
        // The front camera has no usable flash here, so the flag is forced off before the
        // flashlight icon is drawn.
        if (activity.mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
            activity.mFlash = false;
        }
        tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(0, activity.mFlash ? R.drawable.kqzb_cd_shanguangdeng : R.drawable.kqzb_cd_shanguangdeng_1, 0, 0);
        TextView tvMute = view.findViewById(R.id.tvMute);
        tvMute.setCompoundDrawablesWithIntrinsicBounds(0, activity.isMute ? R.drawable.kqzb_cd_jingyin_1 : R.drawable.kqzb_cd_jingyin, 0, 0);
        TextView tvClear = view.findViewById(R.id.tvClear);
        lvChat.getVisibility();
        final PopupwindowUtil pu = new PopupwindowUtil();
        // The main bottom bar is hidden while the popup is up (see the last line of this method)
        // and restored when the popup is dismissed.
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
        if (AliLivePushActivity.mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            pu.showPopupWindowAnimationFronBottom(getActivity(), view, R.id.rlBackground, R.id.rlContent);
        } else {
            pu.showPopupWindowAnimationFronRight(getActivity(), view, R.id.rlBackground, R.id.rlContent);
        }
        // Flips the camera. Going to the back camera turns mirroring off in preview and push but
        // keeps isMirror, so flipping back to the front reapplies it; going to the front also
        // turns the flash off. The flash icon is redrawn after switchCamera.
        view.findViewById(R.id.tvReversal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity.mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
                    activity.mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
                    if (activity.isMirror) {
                        activity.setPreviewMirror(false);
                        activity.setPushMirror(false);
                    }
                } else {
                    activity.mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
                    if (activity.isMirror) {
                        activity.setPreviewMirror(true);
                        activity.setPushMirror(true);
                    }
                    if (activity.mFlash) {
                        activity.mFlash = false;
                        activity.setFlash(activity.mFlash);
                    }
                }
                activity.switchCamera();
                tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(0, activity.mFlash ? R.drawable.kqzb_cd_shanguangdeng : R.drawable.kqzb_cd_shanguangdeng_1, 0, 0);
            }
        });
        // Flash only toggles on the back camera. The flag, icon and pusher are updated together so
        // they stay consistent.
        tvFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
                    return;
                }
                activity.mFlash = !activity.mFlash;
                tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(0, activity.mFlash ? R.drawable.kqzb_cd_shanguangdeng : R.drawable.kqzb_cd_shanguangdeng_1, 0, 0);
                activity.setFlash(activity.mFlash);
            }
        });
        // Mirroring only toggles on the front camera, and the new flag is applied to both the
        // pushed stream and the local preview.
        tvMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()) {
                    return;
                }
                activity.isMirror = !activity.isMirror;
                tvMirror.setText(activity.isMirror ? "镜像关" : "镜像开");
                activity.setPushMirror(activity.isMirror);
                activity.setPreviewMirror(activity.isMirror);
                if (!activity.isMirror) {
                    ToastUtil.showImg(getActivity(), R.drawable.kqzb_cd_jingxiang, "镜像模式开启");
                } else {
                    ToastUtil.showImg(getActivity(), R.drawable.kqzb_cd_jingxiang, "镜像模式关闭");
                }
            }
        });
        // "Clear screen": hides the chat list and main bar and shows llBottom1, whose ivMore1
        // button brings them back.
        view.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu.cancel();
                lvChat.setVisibility(View.INVISIBLE);
                llBottom1.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.INVISIBLE);
            }
        });
        // Toggles mute on the pusher and swaps the icon and toast to match the new state.
        tvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.isMute = !activity.isMute;
                tvMute.setCompoundDrawablesWithIntrinsicBounds(0, activity.isMute ? R.drawable.kqzb_cd_jingyin_1 : R.drawable.kqzb_cd_jingyin, 0, 0);
                activity.setMute(activity.isMute);
                if (!activity.isMute) {
                    ToastUtil.showImg(getActivity(), R.drawable.kqzb_cd_jingyin, "声音开启");
                } else {
                    ToastUtil.showImg(getActivity(), R.drawable.kqzb_cd_jingyin_1, "声音关闭");
                }
            }
        });
        // The same mAdapter.setBigText() call is used to enter and to leave large-text mode, so
        // this item and tvBigTextClose must stay paired. The bottom bar stays hidden until
        // tvBigTextClose is tapped.
        view.findViewById(R.id.tvLargeLetter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu.cancel();
                mAdapter.setBigText();
                llBottom.setVisibility(View.INVISIBLE);
                tvBigTextClose.setVisibility(View.VISIBLE);
            }
        });
        // Reassigned each time the menu opens; it leaves large-text mode and shows the bottom bar
        // again.
        tvBigTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setBigText();
                llBottom.setVisibility(View.VISIBLE);
                tvBigTextClose.setVisibility(View.INVISIBLE);
            }
        });
        // Both items open the same input frame: true edits the room announcement, false sends a
        // chat line.
        view.findViewById(R.id.tvLiveNotify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu.cancel();
                showChatFrame(true);
            }
        });
        view.findViewById(R.id.tvMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu.cancel();
                showChatFrame(false);
            }
        });
        view.findViewById(R.id.tvReduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llBottom.setVisibility(View.GONE);
    }

    /**
     * Opens the share sheet. Title and body are built from the host name and video title, with the
     * video cover as the image. Each platform button shares urlAPP through ShareUtils, and one
     * button copies the link instead.
     */
    public void showShare() {
        final View view = View.inflate(getActivity(), R.layout.layout_share_pop, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
        final String title = "嗨，【" + activity.liveApply.getLawyerName() + "】正在示例网站直播，不要错过哦！";
        final String con = "想涨姿势吗，快去TA的“【" + activity.createLiveResult.getLiveVideo().getTitle() + "】”直播间看看吧。";
        final String cover = activity.createLiveResult.getLiveVideo().getCover();
        pu.showPopupWindowAnimationFronBottom(getActivity(), view, R.id.rlBackground, R.id.ll_content);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_qq:
                        ShareUtils.share(QQ.NAME, urlAPP, title, cover, con, getActivity());
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.share(QZone.NAME, urlAPP, title, cover, con, getActivity());
                        break;
                    case R.id.tv_pengyouquan:
                        ShareUtils.share(WechatMoments.NAME, urlAPP, title, cover, con, getActivity());
                        break;
                    case R.id.tv_wx:
                        ShareUtils.share(Wechat.NAME, urlAPP, title, cover, con, getActivity());
                        break;
                    case R.id.tv_wb:
                        ShareUtils.share(SinaWeibo.NAME, urlAPP, title, cover, con, getActivity());
                        break;
                    case R.id.tv_wx_shoucang:
                        copy(urlAPP, getActivity());
                        break;
                    case R.id.bt_cancel:
                        pu.cancel();
                        break;
                    default:
                        pu.cancel();
                        break;
                }
                // Every button, including the share targets and the copy button, closes the popup
                // after its action.
                pu.cancel();
            }
        };

        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_qzone).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(listener);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(listener);
        view.findViewById(R.id.tv_wb).setOnClickListener(listener);

        view.findViewById(R.id.bt_cancel).setOnClickListener(listener);
    }

    /**
     * Puts content on the system clipboard as plain text and confirms with a toast through the
     * host activity.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        activity.showToast("已复制到剪切板");
    }

    private void showGuestList() {
        View view = View.inflate(getActivity(), R.layout.fragment_ali_live_plug_flow_userlist, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
        pu.showPopupWindowAnimationFronBottom(getActivity(), view, R.id.rlBackground, R.id.rlContent);
        WelnoTorPullToRefresh hlpr = view.findViewById(R.id.listOnlinePerson);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);

        hlpr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        hlpr.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, final String pageNo, UIHandler<PageData> handler) {
                Map<String, String> params = new HashMap<>();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("pageNo", pageNo);
                params.put("pageSize", "15");
                params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId() + "");
                params.put("chatroomId", activity.createLiveResult.getLiveChatroom().getId() + "");
                AliLiveDao.getUserList(handler, params);
            }

            @Override
            public View getView(int position, View position_view, ViewGroup viewGroup, final List entityList) {
                final LiveUser entity = (LiveUser) entityList.get(position);
                UserHolder hv;
                if (position_view == null) {
                    position_view = View.inflate(getActivity(), R.layout.fragment_ali_live_plug_flow_userlist_item, null);
                    hv = new UserHolder(position_view);
                    position_view.setTag(hv);
                } else {
                    hv = (UserHolder) position_view.getTag();
                }
                hv.ivHeader = position_view.findViewById(R.id.ivHeader);
                hv.tvName = position_view.findViewById(R.id.tvName);
                hv.tvSet = position_view.findViewById(R.id.tvSet);
                GlideApp.with(AliLivePlugFlowFragment.this).load(entity.getHeadPortrait()).placeholder(R.drawable.moren_touxiang).into(hv.ivHeader);
                hv.tvName.setText(entity.getNickName());
                hv.tvSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserSet(entity);
                    }
                });
                return position_view;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, List entityList) {

            }
        });
        hlpr.refresh();
    }

    /**
     * Opens a panel for one audience member with add-friend, kick-out and mute actions. Callers
     * pass either a LiveUser from the avatar strip or a chat-row Message.
     */
    public void showUserSet(final LiveUser entity) {
        View view = View.inflate(getActivity(), R.layout.fragment_ali_live_plug_flow_userdetail, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
        pu.showPopupWindowAnimationFronBottom(getActivity(), view, R.id.rlBackground, R.id.rlContent);
        TextView tvName = view.findViewById(R.id.tvName);
        final TextView tvAdd = view.findViewById(R.id.tvAdd);
        TextView tvKickOut = view.findViewById(R.id.tvKickOut);
        final TextView tvShutup = view.findViewById(R.id.tvShutup);
        CircleImageView ivHeader = view.findViewById(R.id.ivHeader);
        GlideApp.with(AliLivePlugFlowFragment.this).load(entity.getHeadPortrait()).placeholder(R.drawable.moren_touxiang).into(ivHeader);
        tvName.setText(entity.getNickName());
        // The add-friend and mute labels are set from current state. The click handlers later read
        // the labels back to decide what to do, so these texts act as state and must match the
        // strings compared below.
        boolean isFriend = SealUserInfoManager.getInstance().isFriendsRelationship(entity.getId() + "");
        if (isFriend) {
            tvAdd.setText("已加好友");
        } else {
            tvAdd.setText("加好友");
        }
        if (shutupList.contains(entity)) {
            tvShutup.setText("解除禁言");
        } else {
            tvShutup.setText("禁言");
        }
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already friends: tapping does nothing, so no duplicate request is sent.
                if (TextUtils.equals(tvAdd.getText().toString(), "已加好友")) {
                    return;
                }
                activity.showLoading();
                addFriend(entity, pu);
            }
        });
        tvKickOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kicking out needs confirmation; the dialog's confirm button is recognised by its
                // "确定" tag, and the dialog closes either way.
                DialogUtil.showTwoBtnConfirm(getActivity(), "确定将此人踢出直播间？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("确定".equals(v.getTag())) {
                            kickout(entity.getId() + "", pu);
                        }
                        DialogUtil.cancel();
                    }
                });
            }
        });
        tvShutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String notify;
                // The label decides both the confirmation text and, after confirming, whether
                // unShutup or shutup runs.
                if (TextUtils.equals("解除禁言", tvShutup.getText().toString())) {
                    notify = "确定将此人解除禁言？";
                } else {
                    notify = "确定将此人禁言？";
                }
                DialogUtil.showTwoBtnConfirm(getActivity(), notify, "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("确定".equals(v.getTag())) {
                            if (TextUtils.equals("解除禁言", tvShutup.getText().toString())) {
                                unShutup(entity, pu);
                            } else {
                                shutup(entity, pu);
                            }
                        }
                        DialogUtil.cancel();
                    }
                });
            }
        });
    }

    /**
     * Sends a friend request for entity on behalf of the logged-in user. On success the response's
     * first entry is passed to AddFriend.notityFriend and the panel closes; otherwise the server
     * message is shown. The loading indicator is cleared on both paths.
     */
    private void addFriend(LiveUser entity, final PopupwindowUtil pu) {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("friendId", entity.getId());
        ImDao.addUserFriend(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                activity.cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                activity.cancelLoading();
                String data = result.getData();
                Gson gson = new Gson();
                FriendInvitationResponse response = gson.fromJson(data, FriendInvitationResponse.class);
                if (response.isS()) {
                    activity.showToast(activity.getString(R.string.request_add), 2000);
                    // Assumes a successful response carries at least one entry in its list; an
                    // empty list would throw here.
                    FriendInvitationResponse.DBean d = response.getD().get(0);
                    AddFriend.notityFriend(d, activity);
                    if (pu != null) {
                        pu.cancel();
                    }
                } else {
                    activity.showToast(response.getM());
                }
            }
        }, params);
    }

    /**
     * Shows a text-input popup in one of two modes. Announcement mode shows the delete row,
     * prefills the current text and limits input to 25 characters. Chat mode hides the delete row
     * and allows 150.
     */
    public void showChatFrame(boolean isNotify) {
        View view = View.inflate(getActivity(), R.layout.fragment_ali_live_plug_flow_chat_frame, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
        pu.showPopupWindowAnimationFronBottom(getActivity(), view, R.id.rlBackground, R.id.rlContent);
        final LinearLayout layout = view.findViewById(R.id.llLiveDel);
        final TextView tvDel = view.findViewById(R.id.tvLiveDel);
        final AliLiveInputPanel inputPanel = view.findViewById(R.id.inputPanel);

        if (isNotify) {
            layout.setVisibility(View.VISIBLE);
            // The delete button is drawn blue only when an announcement exists, and grey
            // otherwise.
            if (!TextUtils.isEmpty(strNotice)) {
                inputPanel.setText(strNotice);
                tvDel.setBackground(getResources().getDrawable(R.drawable.shape_stork_blue_conner5));
                tvDel.setTextColor(Color.parseColor("#ff0099ff"));
            } else {
                tvDel.setBackground(getResources().getDrawable(R.drawable.shape_stork_gray_conner5));
                tvDel.setTextColor(Color.parseColor("#ff999999"));
            }
            inputPanel.textEditor.setHint("输入您的直播间公告(最多25个字)");
            inputPanel.setLengthLimit(25);
        } else {
            inputPanel.textEditor.setHint("说的什么吧(不超过150个字)");
            inputPanel.setLengthLimit(150);
            layout.setVisibility(View.GONE);
        }
        // Deleting only clears local state: it hides the banner, forgets strNotice, greys the
        // button and cancels the pending repeat. Nothing is sent to the room.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowNotice = false;
                llMainNotify.setVisibility(View.INVISIBLE);
                strNotice = null;
                inputPanel.setText("");
                tvDel.setBackground(getResources().getDrawable(R.drawable.shape_stork_gray_conner5));
                tvDel.setTextColor(Color.parseColor("#ff999999"));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        });
        inputPanel.setPanelListener(new AliLiveInputPanel.InputPanelListener() {
            @Override
            public void onSendClick(final String s) {
                // Resending the current announcement unchanged is ignored. A new text sets
                // isShowNotice so it will keep repeating after each scroll.
                if (isNotify) {
                    if (TextUtils.equals(s, strNotice)) {
                        return;
                    }
                    isShowNotice = true;
                    sendMessage(s, true, pu);
                } else {
                    sendMessage(s, false, pu);
                }
            }
        });
        // Raises the soft keyboard on the editor once the popup has been laid out.
        popupInputMethodWindow(inputPanel.textEditor);
    }

    private void popupInputMethodWindow(final View view) {

        // Posted, even with zero delay, so it runs after the popup is attached; it then toggles
        // the keyboard and focuses the view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                view.requestFocus();
            }
        }, 0);
    }

    /**
     * Sends either a room announcement or a chat line to the chat room, with the current user's
     * id, nickname and avatar attached. popup is the input popup to close on success; it is null
     * for automatic announcement repeats, which also suppresses the failure toast.
     */
    public synchronized void sendMessage(final String strCon, final boolean isNotify, final PopupwindowUtil popup) {
        MessageContent content;
        if (isNotify) {
            // Announcement path: the local row (type 9) and the banner update happen before
            // sending, so they appear even if the send later fails.
            strNotice = strCon;
            content = new LiveSubjectMessage("直播公告：" + strCon);
            marqueeTextView.setText(" 直播公告：" + strNotice);
            mAdapter.add(createMessage("", null, 9, "", "直播公告：" + strCon), lvChat);
            llMainNotify.setVisibility(View.VISIBLE);
            // Without a root view there is no width for the slide-in, and the method returns
            // before anything is sent.
            if (getView() == null) return;
            // Slides the banner in from the right edge over 300 ms.
            ObjectAnimator oa = ObjectAnimator.ofFloat(llMainNotify, "translationX", getView().getWidth(), 0);
            oa.setDuration(300);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.start();
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            // When the marquee finishes one pass, the banner slides out to the left over 200 ms.
            // If the announcement is still active, a 60-second timer then resends the same text
            // with popup null, which repeats this whole cycle.
            marqueeTextView.setOnScrollFinish(new MarqueeTextView.Scroll() {
                @Override
                public void onScroolFinish() {
                    if (getView() == null) return;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(llMainNotify, "translationX", 0, -getView().getWidth());
                    oa.setDuration(200);
                    oa.setInterpolator(new AccelerateInterpolator());
                    oa.start();
                    oa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            llMainNotify.setVisibility(View.INVISIBLE);
                        }
                    });
                    // 公告滚动完后，一分钟后重新发送
                    if (isShowNotice) {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        // A single 60000 ms interval, so onTick has nothing to do and only
                        // onFinish matters.
                        cdt = new CountDownTimer(60000, 60000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                sendMessage(strCon, true, null);
                            }
                        };
                        cdt.start();
                    }
                }
            });
        } else {
            // Chat path: a plain text message. Unlike the announcement, its row is added only
            // after the send succeeds.
            content = ChatRTextMessage.obtain(strCon);
        }
        content.setUserInfo(new UserInfo(LoginManager.getInstance().getUserEntity().getId() + "", LoginManager.getInstance().getUserEntity().getNickName(), Uri.parse(UrlConstant.IMAGE_URL + LoginManager.getInstance().getUserEntity().getHeadPortrait())));
        LDebug.o(this, "room id = " + activity.createLiveResult.getLiveChatroom().getId() + " msg = " + content.toString());
        // Addressed to the live chat room by id as a CHATROOM conversation.
        io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(activity.createLiveResult.getLiveChatroom().getId() + "", Conversation.ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LDebug.o(AliLivePlugFlowFragment.this, "SendMessageCallback onSuccess  = " + message.getContent().toString());
                if (isNotify) {
                    if (null != popup) {
                        popup.cancel();
                    }
                } else {
                    // The host's own line is shown as type 0 with the fixed name "主播" (host). The
                    // list then scrolls to the end.
                    Message ms = createMessage(LoginManager.getInstance().getUserEntity().getId() + "",
                            Uri.parse(UrlConstant.IMAGE_URL + LoginManager.getInstance().getUserEntity().getHeadPortrait()),
                            0, "主播", strCon);
                    mAdapter.add(ms, lvChat);
                    lvChat.setSelection(mAdapter.getCount());
                    if (null != popup) {
                        popup.cancel();
                    }
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode erroCode) {
                LDebug.o(AliLivePlugFlowFragment.this, "SendMessageCallback onError errorCode = " + erroCode);
                // The failure toast appears only for user-initiated sends, which have a popup.
                if (popup != null && activity != null) {
                    activity.showToast("发送失败");
                }
            }
        });
    }

    private void sendPresenceMsg() {
        ChatRTextMessage msg = ChatRTextMessage.obtain("");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, activity.createLiveResult.getLiveChatroom().getId() + "", msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {//消息成功存到本地数据库的回调
                Log.e("attt", message.getContent().toString());
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {//消息发送成功的回调
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {//消息发送失败的回调
                Log.e("eee", message.getContent().toString());
            }
        });
    }

    /**
     * Removing before adding keeps handlerReceive registered at most once if this runs again.
     */
    private void receiveMsg() {
        LiveKit.removeEventHandler(handlerReceive);
        LiveKit.addEventHandler(handlerReceive);
    }

    /**
     * On each connectivity change it hides the mobile-data banner, then shows it again for five
     * seconds if the new network is mobile. Wi-Fi and any other state leave it hidden.
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver can fire before views are bound or after they are gone, so it does
            // nothing without the banner.
            if (tvMobile == null) return;
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netWorkState = NetUtil.getNetWorkState(context);//调用方法获取当前的网络的状态
                tvMobile.setVisibility(View.GONE);
                switch (netWorkState) {
                    case NetUtil.NETWORK_WIFI:
                        tvMobile.setVisibility(View.GONE);
                        break;
                    case NetUtil.NETWORK_MOBILE:
                        tvMobile.setVisibility(View.VISIBLE);
                        // A single five-second interval used as a one-shot delay before hiding the
                        // banner again.
                        CountDownTimer timer = new CountDownTimer(5000, 5000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                if (tvMobile != null) {
                                    tvMobile.setVisibility(View.GONE);
                                }
                            }
                        };
                        timer.start();
                        break;
                }
            }
        }
    }

    /**
     * Receives chat-room events from LiveKit and turns them into chat rows, audience updates,
     * hearts, warnings or shutdown. The no-argument Handler binds to the Looper of the thread that
     * constructs this fragment. Row types used: 1 text, 8 gift, 5 muted, 6 unmuted, 4 blocked, 2
     * entered.
     */
    Handler handlerReceive = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.obj instanceof ChatRTextMessage) {
                final ChatRTextMessage message = (ChatRTextMessage) msg.obj;
                // Events without sender info are dropped; this return also skips the final scroll
                // to the end.
                if (message.getUserInfo() == null) return;
                Message ms = createMessage(message.getUserInfo().getUserId(), message.getUserInfo().getPortraitUri(), 1, message.getUserInfo().getName(), message.getContent());
                mAdapter.add(ms, lvChat);

            } else
            if (msg.obj instanceof GiftMessage) {
                GiftMessage giftMessage = (GiftMessage) msg.obj;
                if (giftMessage.getUserInfo() == null) return;
                // A gift appears both as a chat row carrying the gift name and count and as an
                // animation queued on giftControl.
                mAdapter.add(createMessage(giftMessage.getUserInfo().getUserId(), giftMessage.getUserInfo().getPortraitUri(), 8, giftMessage.getUserInfo().getName(), giftMessage.getGift().getGiftName(), giftMessage.getGift().getCount()), lvChat);
                giftControl.loadGift(new GiftShowBean(giftMessage.getGift(), giftMessage.getUserInfo()));
            } else if (msg.obj instanceof ChatRInformationNotificationMessage) {
                final ChatRInformationNotificationMessage message = (ChatRInformationNotificationMessage) msg.obj;
                // Notification events are dispatched on their operation string. Mute, unmute and
                // block add rows, while the count and presence operations update userList and
                // numberOfUser.
                if ("AddChatroomGag".equals(message.getOperation())) {
                    if (message.getUserInfo() == null) return;
                    mAdapter.add(createMessage(message.getUserInfo().getUserId(), message.getUserInfo().getPortraitUri(), 5, message.getUserInfo().getName(), message.getMessage()), lvChat);
                } else if ("RemoveChatroomGag".equals(message.getOperation())) {
                    if (message.getUserInfo() == null) return;
                    mAdapter.add(createMessage(message.getUserInfo().getUserId(), message.getUserInfo().getPortraitUri(), 6, message.getUserInfo().getName(), message.getMessage()), lvChat);
                } else if ("ChatroomBlock".equals(message.getOperation())) {
                    if (message.getUserInfo() == null) return;
                    mAdapter.add(createMessage(message.getUserInfo().getUserId(), message.getUserInfo().getPortraitUri(), 4, message.getUserInfo().getName(), message.getMessage()), lvChat);
                    // A blocked user is removed from the avatar strip by building an equal
                    // LiveUser from the event's id, name and portrait.
                    userList.remove(LiveUser.create(message.getUserInfo().getUserId(), message.getUserInfo().getName(), message.getUserInfo().getPortraitUri()));
                    ra.notifyDataSetChanged();
                } else if ("onlineNumber".equals(message.getOperation())) {
                    // Server-sent counts replace the local number outright, overriding any
                    // increments made by "intoChatroom".
                    numberOfUser = StringUtil.getInt(message.getExtra());
                    tvPNum.setText(getUserSize(numberOfUser));
                } else if ("comingChatroom".equals(message.getOperation())) {
                    numberOfUser = StringUtil.getInt(message.getExtra());
                    tvPNum.setText(getUserSize(numberOfUser));
                } else if ("intoChatroom".equals(message.getOperation())) {
                    if (message.getUserInfo() == null) return;

                    LiveUser user = LiveUser.create(message.getUserInfo().getUserId(), message.getUserInfo().getName(), message.getUserInfo().getPortraitUri());
                    // Only new users add a row, an avatar and one to the count. A repeated entry
                    // is ignored, so a count of 12 becomes 13 only once per user.
                    if (!userList.contains(user)) {
                        mAdapter.add(createMessage(message.getUserInfo().getUserId(), message.getUserInfo().getPortraitUri(), 2, message.getUserInfo().getName(), message.getMessage()), lvChat);
                        userList.add(user);
                        ra.notifyDataSetChanged();
                        numberOfUser++;
                        tvPNum.setText(getUserSize(numberOfUser));
                    }
                    message.getExtra();
                } else if ("supportPeople".equals(message.getOperation())) {
                    try {
                        if (!TextUtils.isEmpty(message.getExtra())) {
                            // The extra holds how many hearts to float, for example "3" adds
                            // three. A non-numeric value is caught and nothing is shown.
                            int i = Integer.parseInt(message.getExtra());
                            for (int i1 = 0; i1 < i; i1++) {
                                liveHeartLayout.addHeart();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("quitChatroom".equals(message.getOperation())) {
                    if (message.getUserInfo() == null) return;

                    userList.remove(LiveUser.create(message.getUserInfo().getUserId(), message.getUserInfo().getName(), message.getUserInfo().getPortraitUri()));
                    ra.notifyDataSetChanged();
                    numberOfUser = StringUtil.getInt(message.getExtra());
                    tvPNum.setText(getUserSize(numberOfUser));
                } else if ("finish".equals(message.getOperation())) {
                    // The server closed the broadcast. The handler stops listening, then opens the
                    // finish screen with the closure notice, cover, raw seconds, formatted time
                    // and room id. isPushFinish is set before finishing the host.
                    LiveKit.removeEventHandler(handlerReceive);
                    isFinish = true;
                    Intent intent = new Intent(activity, AliLiveFinishedActivity.class);
                    intent.putExtra("data", "您的直播涉及违规情形,已被关闭");
                    intent.putExtra("img", activity.createLiveResult.getLiveVideo().getCover());
                    intent.putExtra("time", activity.liveTime);
                    intent.putExtra("strTime", activity.strLiveTime);
                    intent.putExtra("chatroomId", activity.createLiveResult.getLiveChatroom().getId());
                    activity.startActivity(intent);
                    activity.isPushFinish = true;
                    activity.finish();

                } else if ("systemWarning".equals(message.getOperation())) {
                    // Shows the server's warning text in the manager bar for 30 seconds. Each
                    // warning starts its own timer.
                    llManager.setVisibility(View.VISIBLE);
                    tvManagerNotify.setText(message.getMessage());
                    CountDownTimer countDownTimer = new CountDownTimer(30000, 30000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            llManager.setVisibility(View.GONE);
                        }
                    };
                    countDownTimer.start();
                }
            }
            // Keeps the chat list scrolled to the newest row after any event that was not dropped
            // early.
            lvChat.setSelection(mAdapter.getCount());
        }
    };

    /**
     * Builds a chat row. The sender fields go through LiveUser.create first, so rows hold the same
     * id, nickname and avatar values that avatar lookups use. The optional trailing int sets the
     * count: createMessage(id, uri, 8, name, giftName, 5) gives count 5, and calls without it
     * leave count at its default.
     */
    private Message createMessage(String id, Uri uri, int type, String nickName, String con, int... val) {
        Message model = new Message();
        LiveUser user = LiveUser.create(id, nickName, uri);

        model.setId(user.getId());
        model.setNickName(user.getNickName());
        model.setHeadPortrait(user.getHeadPortrait());
        model.con = con;
        model.type = type;
        if (val != null && val.length > 0) {
            model.count = val[0];
        }
        return model;
    }

    /**
     * Sets up the horizontal avatar strip on ra and then loads the first page of the audience.
     */
    private void initHeaderList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(ra);
        initUserListFirst40();
    }

    /**
     * Requests page 1 with 40 users for this host and room. On success it appends them to userList
     * and sets the count to the list size, which later server counts replace.
     */
    private void initUserListFirst40() {
        Map<String, String> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("pageNo", "1");
        params.put("pageSize", "40");
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId() + "");
        params.put("chatroomId", activity.createLiveResult.getLiveChatroom().getId() + "");
        AliLiveDao.getUserList(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                if (result.getData() != null) {
                    userList.addAll(result.getData().getList());
                    numberOfUser = userList.size();
                    tvPNum.setText(getUserSize(numberOfUser));
                    ra.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        }, params);
    }

    /**
     * Formats the audience count with "人" (people). Values from 10000 up to just under ten million
     * are shown in whole units of ten thousand: 9999 gives "9999人", 25000 gives "2w+人". Counts
     * above ten million show "999w+人".
     */
    private String getUserSize(int size) {
        String result = size + "";
        if (size >= 10000 && size < 10000000) {
            result = (size / 10000) + "w+";
        } else if (size > 10000000) {
            result = "999w+";
        }
        result += "人";
        return result;
    }

    /**
     * Avatar strip backed by userList. It shows at most the first 40 users even when more have
     * joined, and tapping an avatar opens showUserSet for that user.
     */
    RecyclerView.Adapter ra = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activity, R.layout.alilive_headerlist_item, null);
            return new HeaderHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HeaderHolder holde = (HeaderHolder) holder;
            final LiveUser userInfo = userList.get(position);
            String headPortrait = userInfo.getHeadPortrait();
            GlideApp.with(AliLivePlugFlowFragment.this).load(headPortrait).placeholder(R.drawable.moren_touxiang).into(holde.circleImageView);
            holde.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUserSet(userInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return userList.size() > 40 ? 40 : userList.size();
        }
    };

    /**
     * Holds the round avatar view of one item in the avatar strip.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;

        public HeaderHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.cIV);
        }
    }

    /**
     * Attaches the chat adapter. Rows from audience members (types 1, 2, 4, 5, 6, 8) open the user
     * panel when tapped; the host's own lines (0), announcements (9) and types 3 and 7 do nothing.
     * Message is passed where a LiveUser is expected, so chat rows carry the sender's identity.
     */
    private void setChatList() {
        mAdapter = new AliLiveChatAdapter(activity);
        lvChat.setAdapter(mAdapter);
        lvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = (Message) mAdapter.getItem(position);
                if (message == null) return;
                switch (message.type) {
                    case 0:
                    case 3:
                    case 7:
                    case 9:
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                        showUserSet(message);
                        break;
                }
            }
        });
    }

    /**
     * Asks the server to mute user in this room, sending "1000" as the minute value. Only the code
     * "0000" counts as success: then the user is flagged blocked, recorded in shutupList and the
     * panel closes. The loading indicator is cleared and the server message shown on every path.
     */
    private void shutup(final LiveUser user, final PopupwindowUtil pu) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", user.getId());
        params.put("chatroomId", activity.createLiveResult.getLiveChatroom().getId());
        params.put("minute", "1000");
        AliLiveDao.shutup(new UIHandler<LiveShutup>() {
            @Override
            public void onError(Result<LiveShutup> result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<LiveShutup> result) throws Exception {
                if ("0000".equals(result.getCode())) {
                    activity.cancelLoading();
                    activity.showToast(result.getMsg());
                    user.setBlock(true);
                    shutupList.add(user);
                    if (null != pu) {
                        pu.cancel();
                    }
                } else {
                    activity.cancelLoading();
                    activity.showToast(result.getMsg());
                }
            }
        }, params);
    }

    /**
     * Reverse of shutup with the same parameters. On code "0000" it clears the block flag, removes
     * the user from shutupList (found by LiveUser equality) and closes the panel.
     */
    private void unShutup(final LiveUser user, final PopupwindowUtil pu) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", user.getId());
        params.put("chatroomId", activity.createLiveResult.getLiveChatroom().getId());
        params.put("minute", "1000");
        AliLiveDao.unShutup(new UIHandler<LiveShutup>() {
            @Override
            public void onError(Result<LiveShutup> result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<LiveShutup> result) throws Exception {
                if ("0000".equals(result.getCode())) {
                    activity.cancelLoading();
                    activity.showToast(result.getMsg());
                    user.setBlock(false);
                    shutupList.remove(user);
                    if (null != pu) {
                        pu.cancel();
                    }
                } else {
                    activity.cancelLoading();
                    activity.showToast(result.getMsg());
                }
            }
        }, params);
    }

    /**
     * Asks the server to remove the user from the room, sending "1000" as the minute value.
     * userList is left unchanged here; the avatar disappears when a "ChatroomBlock" or
     * "quitChatroom" event is handled.
     */
    private void kickout(final String userId, final PopupwindowUtil pu) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", userId);
        params.put("chatroomId", activity.createLiveResult.getLiveChatroom().getId());
        params.put("minute", "1000");
        AliLiveDao.kickOut(new UIHandler<LiveShutup>() {
            @Override
            public void onError(Result<LiveShutup> result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<LiveShutup> result) throws Exception {
                if ("0000".equals(result.getCode())) {
                    activity.cancelLoading();
                    activity.showToast(result.getMsg());
                    if (null != pu) {
                        pu.cancel();
                    }
                } else {
                    activity.cancelLoading();
                    activity.showToast(result.getMsg());
                }
            }
        }, params);
    }

    public static final class UserHolder {
        CircleImageView ivHeader;
        TextView tvName;
        TextView tvSet;

        UserHolder(View view) {
        }
    }

    /**
     * Background music started on the pusher: show the music badge with the current track's cover.
     * The null checks cover callbacks that arrive before the views are bound.
     */
    @Override
    public void onStarted() {
        if (rlMusic != null && ivMusic != null) {
            rlMusic.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(activity.getCurrentMusic().getCover()).into(cIvMusic);
        }
    }

    @Override
    public void onStoped() {
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onProgress(long l, long l1) {

    }

    /**
     * Background music finished: hide the music badge.
     */
    @Override
    public void onCompleted() {
        if (rlMusic != null) {
            rlMusic.setVisibility(View.GONE);
            int mt = activity.musicPlayType;
        }

        int mt = activity.musicPlayType;
    }

    @Override
    public void onDownloadTimeout() {

    }

    @Override
    public void onOpenFailed() {

    }
}
