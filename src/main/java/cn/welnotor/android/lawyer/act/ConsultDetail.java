/*
 * Shows one consultation with its lawyer and user replies, and lets the signed-in user post text
 * or voice replies and accept or reward replies. Loading is a chain of server calls. A head
 * request fills mData; its success then issues a second head request and a lawyer-reply request
 * side by side, and the lawyer-reply success issues the user-reply request. Each callback rebuilds
 * its part of the screen from mData. The reply target lives in mContent or mLawyerReply and
 * decides which replyNew overload submitReply calls. closeImm resets the target, draft and
 * captured audio, and every successful post, accept or delete reloads through getConsult.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerReply;
import cn.welnotor.android.lawyer.entity.ReplyContent;
import cn.welnotor.android.lawyer.entity.xin.ConsultDetailBean;
import cn.welnotor.android.lawyer.entity.xin.UserPursue;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ConsultDetailHeadView;
import cn.welnotor.android.lawyer.view.ConsultDetailHeadView1;
import cn.welnotor.android.lawyer.view.ConsultDetailItemView;
import cn.welnotor.android.lawyer.view.ConsultItemView;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.NoConsultView;
import cn.welnotor.android.oneservice.utils.RefreshListener;
import cn.welnotor.android.oneservice.view.ConsultReplyLayout;
import cn.welnotor.android.oneservice.view.ConsultReplyPop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own layout-change listener: onResume registers it on activityRootView. Most
 * state is shared mutable fields written by nested network callbacks and click callbacks, all
 * running against the same mData and reply-target fields.
 */
public class ConsultDetail extends BaseTitleActivity implements View.OnLayoutChangeListener {
    /**
     * Speech-to-text string handed back by the reply pop together with a recording. Every replyNew
     * overload sends it as audiotocontent whenever it is non-empty, in either reply mode. closeImm
     * resets it to null.
     */
    private String audiotocontent = null;
    /**
     * Starts from the "type" extra (0 when absent), then each successful head load overwrites it
     * with the consultation's own type. closeImm compares it with 3 to decide whether the reply
     * bar reappears, and lawyer reply items receive it.
     */
    public int consultType;

    /**
     * Builds the launch intent with only freeConsultId, isSound and count. An activity started
     * this way has no "type" or "isSrc" extra, so it begins with consultType 0 and isSrc false
     * until the head response arrives.
     */
    public static void invoke(Context context, boolean issound,
                              String freeConsultId, int count) {
        Intent intent = new Intent(context, ConsultDetail.class);
        intent.putExtra("freeConsultId", freeConsultId);
        intent.putExtra("isSound", issound);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    String strHint = "";
    /**
     * Sent as consultId on every load and reply request, and handed to reply_layout and to each
     * reply item so they act on the same consultation.
     */
    private String freeConsultId;// 咨询id
    private LinearLayout ll_consult_detail_lawyer;
    private LinearLayout ll_consult_detail_user;
    private RelativeLayout rl_reply_show;
    private LinearLayout rl_reply_edit;
    private RadioGroup rg_address;
    private EditText et_content;
    private Button btn_reply;
    /**
     * Reply pop whose finish listener copies the recording and typed text into the activity fields
     * and then calls submitReply. While it is visible, finish() hides it instead of closing the
     * activity.
     */
    private ConsultReplyPop replyPop;
    /**
     * Chooses between two reply flows. When false, replies use the inline et_content bar with the
     * soft keyboard (showImm/closeImm). When true, they use reply_layout and the pop. It defaults
     * to true when the extra is missing.
     */
    private boolean isSound;

    /**
     * Target set when the user taps reply on a whole reply item (TowReply.reply). Every tap
     * handler nulls both targets before setting one, so at most one of mContent and mLawyerReply
     * is non-null. When both are null, the next post answers the consultation itself.
     */
    private LawyerReply mLawyerReply;

    private RelativeLayout rl_gone_questions;
    private TextView tvQiangdaMoney;
    private PullToRefreshScrollView sv_content = null;

    /**
     * Target set by replyClick on a nested reply. submitReply, showImm and showPopHint test it
     * before mLawyerReply, so it wins if both were ever set.
     */
    private ReplyContent mContent;
    /**
     * Container of the tapped reply item, recorded alongside each reply target by the tap
     * callbacks.
     */
    private ViewGroup mParent;
    private LinearLayout ll_consult_detail_head;
    private ConsultDetailHeadView user_consult_detail_head;
    private ConsultDetailHeadView1 user_consult_detail_head1;
    /**
     * Taken from the "count" extra. The user-reply callbacks declare a local count for the answer
     * total, which shadows this field inside them.
     */
    private int count;
    private TextView tv_huifushuliang;
    private TextView tvReplyCount;

    /**
     * Shown in place of sv_content only when getCousltHead's head request fails with code E00001.
     * Every getCousltHead call hides it again, so its retry button restores the normal layout.
     */
    private View netErrView;

    private LinearLayout llAnswer;
    private LinearLayout llUserAnswer;
    private LinearLayout llReplayCount;

    /**
     * Replaced by each successful head response. The later callbacks in the chain add userPursue,
     * lawyerReply and userReply to it. They read the field when they run, not the object that was
     * current when they were issued.
     */
    private ConsultDetailBean mData;
    /**
     * When true, each load posts moveScroll, which scrolls to the current user's own lawyer reply.
     * moveScroll clears the flag once it has scrolled, so later reloads leave the scroll position
     * alone.
     */
    private boolean isSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is attached, so this call comes
        // before super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_consult_detail);
        // Example: a 1920-pixel-high display gives keyHeight = 1920 / 4 = 480. Both values are set
        // only here.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
        keyHeight = screenHeight / 4; // 阀值设置为屏幕高度1/4
        Intent intent = getIntent();
        freeConsultId = intent.getStringExtra("freeConsultId");
        consultType = intent.getIntExtra("type", 0);
        // isSrc and type are read here but never set by invoke; a caller must add them to the
        // intent itself.
        isSrc = intent.getBooleanExtra("isSrc", false);
        isSound = intent.getBooleanExtra("isSound", true);
        count = intent.getIntExtra("count", 0);
        // init has to run after the extras are read, because it starts the first load with
        // freeConsultId and its listeners branch on isSound.
        init();
    }


    @Override
    protected void onDestroy() {
        // Only a head that is currently visible has its timer stopped. Which head is visible
        // depends on the consultation type chosen in the head callback.
        if (user_consult_detail_head != null && user_consult_detail_head.getVisibility() == RelativeLayout.VISIBLE) {
            user_consult_detail_head.destroyTimer();
        }
        if (user_consult_detail_head1 != null && user_consult_detail_head1.getVisibility() == RelativeLayout.VISIBLE) {
            user_consult_detail_head1.destroyTimer();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back to the front, the visible head is asked to refresh its
        // data. A head that the consultation type left hidden is skipped.
        if (user_consult_detail_head != null && user_consult_detail_head.getVisibility() == RelativeLayout.VISIBLE) {
            user_consult_detail_head.reFershFriend();
        }
        if (user_consult_detail_head1 != null && user_consult_detail_head1.getVisibility() == RelativeLayout.VISIBLE) {
            user_consult_detail_head1.reFershFriend();
        }
    }

    /**
     * Binds the views and wires every listener, hides both heads and both reply-count rows until
     * data arrives, then starts the first load and registers reply_layout's refresh callback.
     */
    private void init() {
        setTitleText("咨询详情");
        setTitleRightBtn(null, null);
        setAutoHideKeyboardEnabled(false);
        ll_consult_detail_head = (LinearLayout) findViewById(R.id.ll_consult_detail_head);
        activityRootView = findViewById(R.id.activityRootView);
        sv_content = (PullToRefreshScrollView) findViewById(R.id.sv_content);
        reply_layout = (ConsultReplyLayout) findViewById(R.id.reply_layout);//语音回复
        // On ACTION_UP, if the inline edit bar is open (rl_reply_show hidden) and the flow is text
        // mode, the keyboard is closed and the draft and target are discarded. Returning false
        // lets the scroll view still scroll and pull to refresh on the same touch.
        sv_content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // 作为整体区间，尽量区分发布按钮的监听
                    if (rl_reply_show.getVisibility() != View.VISIBLE) {
                        if (!isSound) {
                            closeImm();
                        }
                    }
                }
                return false;
            }
        });
        llAnswer = (LinearLayout) findViewById(R.id.llAnswer);
        // Users who are not lawyers never see llAnswer. The lawyer-reply callback may also hide it
        // later, and nothing in this activity shows it again.
        if (!LoginManager.getInstance().getUserEntity().getIsLawyer()) {
            llAnswer.setVisibility(View.GONE);
        }
        llUserAnswer = (LinearLayout) findViewById(R.id.llUserAnswer);
        ll_consult_detail_lawyer = (LinearLayout) findViewById(R.id.ll_consult_detail_lawyer);
        ll_consult_detail_user = (LinearLayout) findViewById(R.id.ll_consult_detail_user);
        user_consult_detail_head = (ConsultDetailHeadView) findViewById(R.id.user_consult_detail_head);
        user_consult_detail_head1 = (ConsultDetailHeadView1) findViewById(R.id.user_consult_detail_head1);
        tv_huifushuliang = (TextView) findViewById(R.id.tv_huifushuliang);
        tvReplyCount = (TextView) findViewById(R.id.tvReplyCount);
        llReplayCount = (LinearLayout) findViewById(R.id.llReplayCount);
        rl_reply_show = (RelativeLayout) findViewById(R.id.rl_reply_show);
        rl_reply_edit = (LinearLayout) findViewById(R.id.rl_reply_edit);
        rg_address = (RadioGroup) findViewById(R.id.rg_address);
        btn_reply = (Button) findViewById(R.id.btn_reply);
        et_content = (EditText) findViewById(R.id.et_content);
        replyPop = (ConsultReplyPop) findViewById(R.id.conPop);
        // Both heads start hidden. The head response shows exactly one of them, chosen by
        // consultation type.
        user_consult_detail_head.setVisibility(View.GONE);
        user_consult_detail_head1.setVisibility(View.GONE);
        rl_reply_show.setOnClickListener(click);
        netErrView = findViewById(R.id.netErr);
        tvQiangdaMoney = (TextView) findViewById(R.id.tvqiangda);
        rl_gone_questions = (RelativeLayout) findViewById(R.id.rl_gone_questions);
        // The send button of the inline text bar. submitReply disables it at once, and every
        // replyNew path that reaches the server enables it again in its callbacks.
        btn_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitReply();
            }

        });
        // Sets replyType, which only replyNew() (the answer to the consultation) sends. rb_xianshi
        // gives "1" with the reply-to-poster hint. rb_yincang gives "0" with the hint requiring at
        // least 15 characters.
        rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_xianshi:
                        replyType = "1";
                        et_content.setHint("回复楼主");
                        break;

                    case R.id.rb_yincang:
                        replyType = "0";
                        et_content.setHint("解答回复需不少于15字，并应属于实质性解答。");
                        break;
                }
            }
        });
        // Callbacks from the reply pop. consultListener delivers a finished reply, and
        // commentOrAnswer mirrors the radio group's choice of replyType.
        replyPop.setFinishListener(new ConsultReplyPop.ConsultFinshListener() {

            @Override
            public void consultListener(boolean isSend,
                                        boolean isTemporaryStorage, String audioPath,
                                        long audioLength, String PathStr, String audioToContent) {
                if (isSend) {
                    // A recording is kept only when it has a non-empty path and a non-zero length;
                    // the long length is narrowed to int. Otherwise the earlier audio fields stay
                    // as they were until closeImm clears them.
                    if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                        ConsultDetail.this.audioLength = (int) audioLength;
                        ConsultDetail.this.audioPath = audioPath;
                        ConsultDetail.this.audiotocontent = audioToContent;
                    }
                    // In sound mode the replyNew overloads never read et_content, so this copy of
                    // the pop's own edit text is where typed text comes from. It is taken only
                    // when PathStr is non-empty.
                    if (!TextUtils.isEmpty(PathStr)) {
                        contentStr = replyPop.getEt().getText().toString();
                    }
                    // A reply is sent only when the pop is neither playing nor recording.
                    // Otherwise one toast per active state is shown; both can appear, and nothing
                    // is sent.
                    if (!replyPop.isPlaying() && !replyPop.isRecord()) {
                        submitReply();
                    } else {
                        if (replyPop.isPlaying()) {
                            showToast("正在播放录音中");
                        }
                        if (replyPop.isRecord()) {
                            showToast("正在录音中");
                        }
                    }
                }

            }

            @Override
            public void commentOrAnswer(boolean isComment) {
                if (isComment) {
                    replyType = "1";
                    et_content.setHint("回复楼主");
                } else {
                    replyType = "0";
                    et_content.setHint("解答回复需不少于15字，并应属于实质性解答。");
                }

            }
        });
        // Only pulling from the top is enabled. A pull runs getConsultRefresh, which shows no
        // loading dialog and ends the pull animation in its callbacks.
        sv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_content
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        getConsultRefresh();
                    }
                });
        // Both reply-count rows stay hidden until the lawyer-reply callback finds at least one
        // reply and shows llReplayCount.
        tvReplyCount.setVisibility(View.GONE);
        llReplayCount.setVisibility(View.GONE);
        getConsult();
        // When reply_layout reports a finished post, setrefresh hides it and reloads the whole
        // detail.
        reply_layout.refresh(new RefreshListener() {
            @Override
            public void refresh() {
                setrefresh();
            }
        });
    }

    /**
     * Pull-to-refresh variant of getCousltHead. It sends the same request chain but shows no
     * loading dialog and ends the pull animation in both head callbacks. Its second-head callback
     * also sets llUserAnswer and rl_reply_show, and it hides the unused head explicitly. Its empty
     * user list uses an empty placeholder text, and its reply callbacks require login before
     * setting a target.
     */
    private void getConsultRefresh() {
        final RequestParams params = new RequestParams();
        // With no token, k is sent as the fixed literal shown; otherwise k is the user's token.
        // The same params object is reused for all four requests of the chain.
        if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity()
                .getToken())) {
            params.put("k", "123");
        } else {
            params.put("k", LoginManager.getInstance().getUserEntity()
                    .getToken());
        }
        params.put("consultId", "" + freeConsultId);
        MyDao.gainNewConsultHead(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                // The pull animation is ended before parsing, so a malformed response still stops
                // the spinner. A JSONException is only printed, and the screen keeps its previous
                // content.
                cancelLoading();
                sv_content.onRefreshComplete();
                try {

                    // Each response is JSON with a boolean "s" for success and a "d" payload. Here
                    // "d" is read as a string and parsed into a fresh ConsultDetailBean.
                    JSONObject jo = new JSONObject(result.getData());
                    boolean isOk = jo.optBoolean("s");
                    String data = jo.optString("d");
                    if (isOk) {
                        mData = GsonUtil.fromJson(data,
                                ConsultDetailBean.class);
                        // The second head request and the lawyer-reply request are both issued
                        // from this callback and may complete in either order. Both write into
                        // mData and read the consultation type from it.
                        MyDao.gainNewConsultHeadTwo(
                                new UIHandler<String>() {
                                    @Override
                                    public void onSuccess(Result<String> result)
                                            throws Exception {
                                        JSONObject jo = new JSONObject(result.getData());
                                        boolean isOk = jo.optBoolean("s");
                                        JSONObject data = jo.optJSONObject("d");
                                        if (isOk) {
                                            mData.setUserPursue(GsonUtil.parseArray(data.optString("userPursue"), UserPursue.class));
                                            // 头部数据（重新设置）
                                            if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                                llUserAnswer.setVisibility(LinearLayout.GONE);
                                                user_consult_detail_head1.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                                // Only for types 3 and 4 does llAnswer get a
                                                // listener. It opens reply_layout with id 0, the
                                                // same id used for a top-level reply from the reply
                                                // bar.
                                                llAnswer.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        reply_layout.setData(ConsultDetail.this, freeConsultId, 0);
                                                        reply_layout.setVisibility(View.VISIBLE);

                                                    }
                                                });
                                            } else {
                                                // For the other types the reply bar and the
                                                // user-answer section are made visible here, which
                                                // getCousltHead's equivalent callback does not do.
                                                rl_reply_show.setVisibility(View.VISIBLE);
                                                llUserAnswer.setVisibility(LinearLayout.VISIBLE);
                                                user_consult_detail_head.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(Result<String> result) {
                                    }
                                }, params);
                        // Its success rebuilds the lawyer list and then issues the user-reply
                        // request, so the answer total can add in the lawyer replies already
                        // stored in mData.
                        MyDao.gainNewConsultLawyer(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result)
                                    throws Exception {
                                JSONObject jo = new JSONObject(result.getData());
                                boolean isOk = jo.optBoolean("s");
                                JSONObject data = jo.optJSONObject("d");
                                if (isOk) {
                                    mData.setLawyerReply(GsonUtil.parseArray(
                                            data.optString("lawyerReply"),
                                            LawyerReply.class));
                                    // The list is rebuilt from scratch on every load, so repeated
                                    // refreshes do not duplicate items.
                                    ll_consult_detail_lawyer.removeAllViews();
                                    // Example: three lawyer replies give lawyerCount 3, passed to
                                    // the visible head as the string "3". A null or empty list
                                    // leaves it at 0.
                                    int lawyerCount = 0;// 服务方总回复数
                                    if (mData.getLawyerReply() != null && mData.getLawyerReply().size() > 0) {
                                        lawyerCount += mData.getLawyerReply()
                                                .size();
                                    }
                                    // 头部数据（重新设置）

                                    if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                        user_consult_detail_head1.setSum(mData.getConsult(), "" + lawyerCount);
                                        tvReplyCount.setVisibility(View.GONE);
                                    } else {
                                        tvReplyCount.setVisibility(View.GONE);
                                        user_consult_detail_head.setSum(mData.getConsult(), lawyerCount + "");
                                    }
                                    if (mData.getLawyerReply().size() > 0) {
                                        llReplayCount.setVisibility(View.VISIBLE);
                                        // One ConsultItemView is added per lawyer reply, in list
                                        // order. moveScroll relies on child i of
                                        // ll_consult_detail_lawyer being reply i.
                                        for (int i = 0; i < mData
                                                .getLawyerReply().size(); i++) {
                                            ConsultItemView consultItemView = new ConsultItemView(
                                                    ConsultDetail.this, mData
                                                    .getConsult().getConsultType());
                                            // The item receives a 1-based position (i + 1),
                                            // isAccept and isFirst converted to int by
                                            // StringUtil.getInt, the question's last time and
                                            // first result, and the activity's consultType.
                                            consultItemView.setData(mData
                                                            .getConsult(),
                                                    mData.getLawyerReply().get(i),
                                                    i + 1,
                                                    StringUtil.getInt(mData.getConsult()
                                                            .getIsAccept()),
                                                    freeConsultId
                                                            + "",
                                                    mData.getConsult()
                                                            .getQuestionerId()
                                                            + "", StringUtil.getInt(mData
                                                            .getConsult()
                                                            .getIsFirst()), mData
                                                            .getConsult().getLastTime(),
                                                    mData.getConsult()
                                                            .getFirstResult(),
                                                    consultType
                                            );
                                            // 当回复咨询的时候，把回复按钮隐藏
                                            if (LoginManager.getInstance()
                                                    .getUserEntity().getId() == mData
                                                    .getLawyerReply().get(i)
                                                    .getReplyPeopleId()) {
                                                // The check runs for every item, so a single reply
                                                // by the current user anywhere in the list hides
                                                // llAnswer.
                                                llAnswer.setVisibility(View.GONE);
                                            }
                                            // Two callbacks per item. CallBack handles a nested
                                            // reply tap and deletion; TowReply handles a reply to
                                            // the whole item and the accept action.
                                            consultItemView
                                                    .setCallBack(
                                                            new ConsultDetailItemView.CallBack() {

                                                                @Override
                                                                public void replyClick(
                                                                        ViewGroup parent,
                                                                        View child,
                                                                        ReplyContent content) {
                                                                    // Without login the tap does nothing. There is no
                                                                    // prompt here, unlike replyNew().
                                                                    if (LoginManager
                                                                            .getInstance()
                                                                            .isLogin()) {
                                                                        // The draft and both targets are cleared first, so a
                                                                        // new target never inherits text or a second target
                                                                        // from an earlier tap.
                                                                        et_content
                                                                                .setText("");
                                                                        mContent = null;
                                                                        mLawyerReply = null;
                                                                        mParent = parent;
                                                                        mContent = content;
                                                                        // In text mode the inline bar and keyboard open. In
                                                                        // sound mode reply_layout opens with the tapped
                                                                        // reply's id, so the post goes to that reply.
                                                                        if (!isSound) {
                                                                            showImm();
                                                                        } else {
                                                                            reply_layout.setData(
                                                                                    ConsultDetail.this,
                                                                                    freeConsultId,
                                                                                    mContent.getId());
                                                                            reply_layout.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }

                                                                }

                                                                @Override
                                                                public void delClick() {

                                                                    // After an item reports deletion, the whole detail
                                                                    // is reloaded through getConsult, with its loading
                                                                    // dialog.
                                                                    getConsult();
                                                                }
                                                            },
                                                            new ConsultItemView.TowReply() {

                                                                @Override
                                                                public void reply(
                                                                        ViewGroup parent,
                                                                        LawyerReply content) {
                                                                    if (LoginManager
                                                                            .getInstance()
                                                                            .isLogin()) {
                                                                        et_content
                                                                                .setText("");
                                                                        mContent = null;
                                                                        mLawyerReply = null;
                                                                        mLawyerReply = content;
                                                                        mParent = parent;
                                                                        // Replies on lawyer items set twoReplyType "0". Only
                                                                        // replyNew(ReplyContent) reads it; a whole-item
                                                                        // target goes through the five-argument overload,
                                                                        // which sends replyType "0" on its own.
                                                                        twoReplyType = "0";
                                                                        if (!isSound) {
                                                                            showImm();
                                                                        } else {
                                                                            reply_layout.setData(
                                                                                    ConsultDetail.this,
                                                                                    freeConsultId,
                                                                                    content.getId());
                                                                            reply_layout.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void caiNaClick(String contentId, String lawyerID) {//采纳
                                                                    // From the lawyer list, type "0" makes cana show its
                                                                    // 采纳 (accept) success and failure texts.
                                                                    cana(contentId, lawyerID, "0");
                                                                }
                                                            });

                                            ll_consult_detail_lawyer
                                                    .addView(consultItemView);
                                        }
                                    } else {
                                        // With no lawyer replies, a single placeholder view with
                                        // empty text takes the list's place.
                                        NoConsultView noReplayView = new NoConsultView(ConsultDetail.this,
                                                "");
                                        ll_consult_detail_lawyer
                                                .addView(noReplayView);
                                    }

                                    // Posting to the scroll view delays moveScroll until after the
                                    // views just added are laid out, so their window positions are
                                    // real.
                                    if (isSrc) {
                                        sv_content.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                moveScroll();
                                            }
                                        });
                                    }
                                    // Issued only after the lawyer list succeeds. If the lawyer
                                    // request fails, the user list and the answer total are not
                                    // refreshed.
                                    MyDao.gainNewConsultUser(
                                            new UIHandler<String>() {

                                                @Override
                                                public void onSuccess(
                                                        Result<String> result)
                                                        throws Exception {
                                                    JSONObject jo = new JSONObject(
                                                            result.getData());
                                                    boolean isOk = jo.optBoolean("s");
                                                    JSONObject data = jo.optJSONObject("d");
                                                    if (isOk) {
                                                        mData.setUserReply(GsonUtil
                                                                .parseArray(
                                                                        data.optString("userReply"),
                                                                        LawyerReply.class));
                                                        ll_consult_detail_user
                                                                .removeAllViews();
                                                        // User replies are counted with their nested
                                                        // replies. Example: three user replies whose nested
                                                        // lists hold 1, none and 2 entries give userCount =
                                                        // 3 + 1 + 2 = 6.
                                                        int userCount = 0;// 用户总回复数
                                                        if (mData.getUserReply() != null
                                                                && mData
                                                                .getUserReply()
                                                                .size() > 0) {
                                                            userCount += mData
                                                                    .getUserReply()
                                                                    .size();
                                                            for (int m = 0; m < mData
                                                                    .getUserReply()
                                                                    .size(); m++) {
                                                                // A reply with a null or empty nested list adds
                                                                // nothing beyond its own count of one.
                                                                if (mData
                                                                        .getUserReply()
                                                                        .get(m)
                                                                        .getList() != null
                                                                        && mData
                                                                        .getUserReply()
                                                                        .get(m)
                                                                        .getList()
                                                                        .size() > 0) {
                                                                    userCount += mData
                                                                            .getUserReply()
                                                                            .get(m)
                                                                            .getList()
                                                                            .size();
                                                                }
                                                            }
                                                        }
                                                        // The total adds the lawyer replies already stored
                                                        // in mData. With the 6 above and two lawyer replies,
                                                        // count = 8, shown as 已有8条回答.
                                                        int count = userCount
                                                                + ((mData
                                                                .getLawyerReply() != null && mData
                                                                .getLawyerReply()
                                                                .size() > 0) ? mData
                                                                .getLawyerReply()
                                                                .size() : 0);
                                                        // Each user reply becomes an item with a 1-based
                                                        // position, a fixed 1, and the consultation's
                                                        // isAward converted to int, in the shorter setData
                                                        // form used for user replies.
                                                        if (mData.getUserReply().size() > 0) {
                                                            for (int i = 0; i < mData
                                                                    .getUserReply()
                                                                    .size(); i++) {
                                                                ConsultItemView consultItemView = new ConsultItemView(
                                                                        ConsultDetail.this, mData.getConsult().getConsultType());
                                                                consultItemView
                                                                        .setData(
                                                                                mData.getUserReply()
                                                                                        .get(i),
                                                                                i + 1,
                                                                                1,
                                                                                StringUtil.getInt(mData.getConsult()
                                                                                        .getIsAward()),
                                                                                freeConsultId
                                                                                        + "",
                                                                                mData.getConsult()
                                                                                        .getQuestionerId()
                                                                                        + ""
                                                                        );
                                                                consultItemView
                                                                        .setCallBack(
                                                                                new ConsultDetailItemView.CallBack() {

                                                                                    @Override
                                                                                    public void replyClick(
                                                                                            ViewGroup parent,
                                                                                            View child,
                                                                                            ReplyContent content) {
                                                                                        // Same login-gated target setup as on the lawyer
                                                                                        // items, so a tap while logged out does nothing.
                                                                                        if (LoginManager
                                                                                                .getInstance()
                                                                                                .isLogin()) {
                                                                                            et_content
                                                                                                    .setText("");
                                                                                            mContent = null;
                                                                                            mLawyerReply = null;
                                                                                            mParent = parent;
                                                                                            mContent = content;
                                                                                            if (!isSound) {
                                                                                                showImm();
                                                                                            } else {
                                                                                                reply_layout.setData(
                                                                                                        ConsultDetail.this,
                                                                                                        freeConsultId,
                                                                                                        mContent.getId());
                                                                                                reply_layout.setVisibility(View.VISIBLE);
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void delClick() {

                                                                                        getConsult();
                                                                                    }
                                                                                },
                                                                                new ConsultItemView.TowReply() {
                                                                                    @Override
                                                                                    public void reply(
                                                                                            ViewGroup parent,
                                                                                            LawyerReply content) {
                                                                                        if (LoginManager
                                                                                                .getInstance()
                                                                                                .isLogin()) {
                                                                                            et_content
                                                                                                    .setText("");
                                                                                            mContent = null;
                                                                                            mLawyerReply = null;
                                                                                            mLawyerReply = content;
                                                                                            mParent = parent;
                                                                                            // Replies on user items set twoReplyType "1", which
                                                                                            // the next replyNew(ReplyContent) call sends as
                                                                                            // replyType.
                                                                                            twoReplyType = "1";
                                                                                            if (!isSound) {
                                                                                                showImm();
                                                                                            } else {
                                                                                                reply_layout.setData(
                                                                                                        ConsultDetail.this,
                                                                                                        freeConsultId,
                                                                                                        content.getId());
                                                                                                reply_layout.setVisibility(View.VISIBLE);
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void caiNaClick(String contentId, String lawyerID) {//奖励
                                                                                        // From the user list, type "1" makes cana show its
                                                                                        // 奖励 (reward) texts.
                                                                                        cana(contentId, lawyerID, "1");
                                                                                    }
                                                                                });
                                                                ll_consult_detail_user
                                                                        .addView(consultItemView);
                                                            }
                                                        } else {
                                                            // The empty user list gets a placeholder with empty
                                                            // text here, whereas getCousltHead shows a waiting
                                                            // message.
                                                            NoConsultView noReplayView = new NoConsultView(ConsultDetail.this,
                                                                    "");
                                                            ll_consult_detail_user
                                                                    .addView(noReplayView);
                                                        }
                                                        // Written only when the user-reply request succeeds,
                                                        // so the total can lag behind the lawyer list if
                                                        // that request fails.
                                                        tv_huifushuliang
                                                                .setText("已有"
                                                                        + count + "条回答");
                                                    }
                                                }

                                                @Override
                                                public void onError(
                                                        Result<String> result) {

                                                }

                                            }, params);

                                }
                            }

                            @Override
                            public void onError(Result<String> result) {

                            }

                        }, params);

                        // Runs right after the two requests are issued, in the same callback. The
                        // head is chosen by type: types other than 3 and 4 use
                        // user_consult_detail_head; 3 and 4 use head1. The other head is hidden
                        // explicitly.
                        consultType = mData.getConsult().getConsultType();//咨询类型
                        if (consultType != 3 && consultType != 4) {
                            user_consult_detail_head1
                                    .setVisibility(View.GONE);
                            user_consult_detail_head.setVisibility(View.VISIBLE);
                            user_consult_detail_head.setData(
                                    mData.getConsult(),
                                    StringUtil.getInt(mData
                                            .getConsult().getIsFirst()));
                        } else {
                            user_consult_detail_head.setVisibility(View.GONE);
                            user_consult_detail_head1
                                    .setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setData(
                                    mData.getConsult(),
                                    StringUtil.getInt(mData
                                            .getConsult().getIsFirst()));
                        }
                        // A consultation with hidden questions shows the bonus row, with
                        // getBonusAmount divided by 100 and the unit appended, and hides head1
                        // even for types 3 and 4. Otherwise head1 is visible only for those two
                        // types.
                        if (mData.getConsult().isHiddenQuestions()) {
                            tvQiangdaMoney.setText(mData.getConsult()
                                    .getBonusAmount() / 100 + " 元");
                            rl_gone_questions.setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setVisibility(View.GONE);
                        } else {
                            user_consult_detail_head1
                                    .setVisibility(consultType == 3 || consultType == 4 ? View.VISIBLE : View.GONE);
                            rl_gone_questions.setVisibility(View.GONE);
                        }
                    } else {
                        // When "s" is false the user sees a failure toast, and dismissing it calls
                        // finish(). That call goes through the override below, so if the pop is
                        // open the pop closes instead of the activity.
                        showToast("查询详情失败", new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface arg0) {
                                ConsultDetail.this.finish();

                            }
                        });
                    }
                    // This post runs even when "s" was false. moveScroll returns early while mData
                    // or its lawyer list is still null, which is the usual state before the lawyer
                    // response arrives.
                    if (isSrc){
                        sv_content.post(new Runnable() {
                            @Override
                            public void run() {
                                moveScroll();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a failed head request the pull animation stops and the server message is shown;
            // dismissing it finishes the activity. No network-error view is used on this path.
            @Override
            public void onError(Result<String> result) {
                sv_content.onRefreshComplete();
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        ConsultDetail.this.finish();
                    }
                });
            }
        }, params);
    }

    /**
     * Text to be posted. In text mode the replyNew overloads take it from et_content at submit
     * time; in sound mode the pop listener sets it. closeImm empties it.
     */
    public String contentStr = "";

    /**
     * Sets the pop's hint to 回复 plus the target's name: the nested reply's recipient, the reply
     * author when there is no lawyer card, or the name chosen from the card. Both targets null
     * leaves the hint unchanged.
     */
    private void showPopHint() {
        if (mContent != null || mLawyerReply != null) {
            if (mContent != null) {
                replyPop.setEditHint("回复" + mContent.getToUserName());
            } else {
                if (mLawyerReply.getLawyerCardViewVo() == null) {
                    replyPop.setEditHint("回复" + mLawyerReply.getUserName());
                } else {
                    String userName = "";
                    // The card name rule: the organization when set, replaced by the lawyer name
                    // when that is set. Example: organization "A" with an empty name gives "A"; a
                    // name "B" gives "B"; both empty give "".
                    userName = TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getOrganization()) ? "" : mLawyerReply.getLawyerCardViewVo().getOrganization();
                    userName = TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getLawyerName()) ? userName : mLawyerReply.getLawyerCardViewVo().getLawyerName();
                    replyPop.setEditHint("回复" + userName);
                }
            }
        }
    }

    /**
     * Disables the send button first so a second tap cannot post twice while a request is pending.
     * It then dispatches on the target: none goes to replyNew(), mContent to replyNew(mContent),
     * and mLawyerReply to the five-argument overload.
     */
    private void submitReply() {
        btn_reply.setEnabled(false);
        if (mContent == null && mLawyerReply == null) {
            replyNew();
        } else {
            if (mContent != null) {
                replyNew(mContent);
            } else {
                // Without a lawyer card the reply id is passed as replyId, toId and contentId,
                // with the author's user name. With a card, toId is the card's lawyerId, the
                // identity is 服务方, and the name follows the same organization/lawyer-name rule as
                // the hints.
                if (mLawyerReply.getLawyerCardViewVo() == null) {
                    replyNew(mLawyerReply.getId() + "",
                            mLawyerReply.getId() + "",
                            "",
                            mLawyerReply.getUserName(),
                            mLawyerReply.getId() + "");
                } else {
                    String userName = "";
                    userName = TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getOrganization()) ? "" : mLawyerReply.getLawyerCardViewVo().getOrganization();
                    userName = TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getLawyerName()) ? userName : mLawyerReply.getLawyerCardViewVo().getLawyerName();
                    replyNew(mLawyerReply.getId() + "", mLawyerReply.getLawyerCardViewVo().getLawyerId() + "",
                            "服务方", userName,
                            mLawyerReply.getId() + "");
                }
            }
        }

    }

    /**
     * Scrolls the content so the current user's own lawyer reply sits just below the title bar.
     * The lawyer list must already be loaded and built, which the early return guarantees for
     * mData.
     */
    private void moveScroll() {
        if (mData == null || mData.getLawyerReply() == null) {
            return;
        }
        // The loop does not stop at a match; each reply by the current user triggers a scroll, so
        // the last one in the list decides the final target.
        for (int i = 0; i < mData.getLawyerReply().size(); i++) {
            if (mData.getLawyerReply().get(i).getReplyPeopleId() == LoginManager.getInstance().getUserEntity().getId()) {
                ConsultItemView itemView = (ConsultItemView) ll_consult_detail_lawyer.getChildAt(i);
                // A matching item that is GONE ends the whole search with no scroll, and isSrc
                // stays true for the next load.
                if (itemView.getVisibility() == View.GONE) {
                    return;
                }
                int posGloble [];
                posGloble = new int[2];
                // The item's y is taken in window coordinates and clamped at 0 for an item that
                // lies above the window.
                itemView.getLocationInWindow(posGloble);
                int scrollTo = posGloble[1];
                if (scrollTo < 0) {
                    scrollTo = 0;
                }
                Window window = this.getWindow();
                // 内容视图的顶部位置
                int top = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // The title bar height and the content view's top are subtracted from the window
                // y. Example: y 900, title 120 and top 75 scroll the view to 705.
                sv_content.getRefreshableView().smoothScrollTo(0, scrollTo - getTitleHeight() - top);
                isSrc = false;
            }
        }
    }

    /**
     * replyType for top-level answers, set by the radio group or the pop and sent only by
     * replyNew().
     */
    private String replyType = "0";
    /**
     * replyType for replies to a nested reply: "0" after a tap on a lawyer item, "1" after a tap
     * on a user item. It is sent only by replyNew(ReplyContent).
     */
    private String twoReplyType = "0";

    /**
     * Closes the inline reply and resets all reply state. The draft text, both targets, the pop's
     * state, the audio length, path and transcript, and contentStr are all cleared, so the next
     * reply starts empty.
     */
    private void closeImm() {
        // The reply bar comes back only for consultType 0 to 2. From 3 up it stays hidden, and
        // those types reply through llAnswer instead.
        if (consultType < 3) {
            rl_reply_show.setVisibility(View.VISIBLE);
        } else {
            rl_reply_show.setVisibility(View.GONE);
        }

        rl_reply_edit.setVisibility(View.GONE);
        // Turning focus off keeps a stray touch on the field from reopening the keyboard; showImm
        // turns it back on.
        et_content.setFocusable(false);
        et_content.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        et_content.setText("");
        mContent = null;
        mLawyerReply = null;
        replyPop.reset();
        audioLength = 0;
        audioPath = "";
        audiotocontent = null;
        contentStr = "";
    }

    /**
     * Opens the inline text bar in place of the reply bar, focuses et_content, raises the
     * keyboard, and sets a hint that depends on the current reply target.
     */
    private void showImm() {
        // The reply-type radio group is hidden here. The reply-bar click listener shows it again
        // right after this call, so only a top-level answer offers the choice.
        rg_address.setVisibility(View.GONE);
        rl_reply_show.setVisibility(View.GONE);
        rl_reply_edit.setVisibility(View.VISIBLE);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state instead of forcing it open, so it opens the
        // keyboard only when it is currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // With no target, the 15-character answer hint is used. A target gives 回复 plus the same
        // name chosen as in showPopHint.
        if (mContent == null && mLawyerReply == null) {
            et_content.setHint("解答回复需不少于15字，并应属于实质性解答。");
        } else {
            if (mContent != null) {
                et_content.setHint("回复" + mContent.getToUserName());
            } else {
                if (mLawyerReply.getLawyerCardViewVo() == null) {
                    et_content.setHint("回复" + mLawyerReply.getUserName());
                } else {
                    String userName = "";
                    userName = TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getOrganization()) ? "" : mLawyerReply.getLawyerCardViewVo().getOrganization();
                    userName = TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getLawyerName()) ? userName : mLawyerReply.getLawyerCardViewVo().getLawyerName();
                    et_content.setHint("回复" + userName);
                }
            }
        }
    }

    /**
     * View whose layout changes this activity listens to, registered in onResume.
     */
    private View activityRootView;
    /**
     * 软键盘高度的阀值
     */
    private int keyHeight = 0;
    //获取屏幕的高度
    private int screenHeight = 0;

    /**
     * Handles the reply bar. In text mode it opens the inline bar and then shows the reply-type
     * radio group. In sound mode it opens reply_layout with id 0 for an answer to the
     * consultation.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_reply_show:
                    if (!isSound) {
                        showImm();
                        rg_address.setVisibility(View.VISIBLE);
                    } else {
                        reply_layout.setData(ConsultDetail.this, freeConsultId, 0);
                        reply_layout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Voice/text reply panel. Reply taps hand it the target id, onActivityResult forwards results
     * to it, and its refresh callback closes it and reloads.
     */
    public ConsultReplyLayout reply_layout;
    /**
     * Length of the captured recording, narrowed from the pop's long. 0 means no recording, and
     * then no audio parameters are sent.
     */
    private int audioLength;
    /**
     * Path of the captured recording. It stays null until the first recording; TextUtils.isEmpty
     * treats null as empty, so the checks work before any audio exists.
     */
    private String audioPath;

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on every resume, including each return to the activity.
        activityRootView.addOnLayoutChangeListener(this);

    }

    /**
     * Public entry to a full reload, with the loading dialog.
     */
    public void updata() {
        getConsult();
    }

    /**
     * Every reload in this activity other than a pull-to-refresh comes through here.
     */
    private void getConsult() {
        getCousltHead();
    }

    /**
     * The main load. It shows the loading dialog, requests the head, then runs the same chain as
     * getConsultRefresh. On failure it can switch to the network-error view.
     */
    private void getCousltHead() {
        // Restores the content and hides the error view first, so a retry from the error view does
        // not leave both shown.
        sv_content.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        final RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity()
                .getToken())) {
            params.put("k", "123");
        } else {
            params.put("k", LoginManager.getInstance().getUserEntity()
                    .getToken());
        }
        params.put("consultId", "" + freeConsultId);
        // The dialog is cancelled only by the head request's callbacks. The three follow-up
        // requests run without it.
        showLoading();
        MyDao.gainNewConsultHead(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {

                    JSONObject jo = new JSONObject(result.getData());
                    boolean isOk = jo.optBoolean("s");
                    String data = jo.optString("d");
                    if (isOk) {
                        mData = GsonUtil.fromJson(data,
                                ConsultDetailBean.class);
                        MyDao.gainNewConsultHeadTwo(
                                new UIHandler<String>() {
                                    @Override
                                    public void onSuccess(Result<String> result)
                                            throws Exception {
                                        JSONObject jo = new JSONObject(result.getData());
                                        boolean isOk = jo.optBoolean("s");
                                        JSONObject data = jo.optJSONObject("d");
                                        if (isOk) {
                                            mData.setUserPursue(GsonUtil.parseArray(data.optString("userPursue"), UserPursue.class));
                                            // Unlike the refresh variant, this leaves llUserAnswer
                                            // and rl_reply_show as they are and only passes the
                                            // pursue list to the matching head.
                                            if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                                user_consult_detail_head1.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                                llAnswer.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        reply_layout.setData(ConsultDetail.this, freeConsultId, 0);
                                                        reply_layout.setVisibility(View.VISIBLE);

                                                    }
                                                });
                                            } else {
                                                user_consult_detail_head.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Result<String> result) {

                                    }
                                }, params);
                        MyDao.gainNewConsultLawyer(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result)
                                    throws Exception {
                                JSONObject jo = new JSONObject(result.getData());
                                boolean isOk = jo.optBoolean("s");
                                JSONObject data = jo.optJSONObject("d");
                                if (isOk) {
                                    mData.setLawyerReply(GsonUtil.parseArray(
                                            data.optString("lawyerReply"),
                                            LawyerReply.class));
                                    // The lawyer list is cleared and rebuilt in list order,
                                    // keeping child i aligned with reply i for moveScroll.
                                    ll_consult_detail_lawyer.removeAllViews();
                                    int lawyerCount = 0;// 服务方总回复数
                                    if (mData.getLawyerReply() != null && mData.getLawyerReply().size() > 0) {
                                        lawyerCount += mData.getLawyerReply()
                                                .size();
                                    }
                                    if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                        user_consult_detail_head1.setSum(mData.getConsult(), "" + lawyerCount);
                                        tvReplyCount.setVisibility(View.GONE);
                                    } else {
                                        tvReplyCount.setVisibility(View.GONE);
                                        user_consult_detail_head.setSum(mData.getConsult(), lawyerCount+"");
                                    }

                                    if (mData.getLawyerReply().size() > 0) {
                                        llReplayCount.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < mData
                                                .getLawyerReply().size(); i++) {
                                            ConsultItemView consultItemView = new ConsultItemView(
                                                    ConsultDetail.this, mData.getConsult().getConsultType());
                                            consultItemView.setData(mData
                                                            .getConsult(),
                                                    mData.getLawyerReply().get(i),
                                                    i + 1, StringUtil.getInt(mData
                                                    .getConsult()
                                                    .getIsAccept()),
                                                    freeConsultId
                                                            + "",
                                                    mData.getConsult()
                                                            .getQuestionerId()
                                                            + "",
                                                    StringUtil.getInt(mData
                                                            .getConsult()
                                                            .getIsFirst()), mData
                                                            .getConsult().getLastTime(),
                                                    mData.getConsult()
                                                            .getFirstResult(),
                                                    consultType
                                            );
                                            if (LoginManager.getInstance()
                                                    .getUserEntity().getId() == mData
                                                    .getLawyerReply().get(i)
                                                    .getReplyPeopleId()) {
                                                // A reply authored by the current user hides
                                                // llAnswer; nothing here shows it again.
                                                llAnswer.setVisibility(View.GONE);
                                            }
                                            consultItemView
                                                    .setCallBack(
                                                            new ConsultDetailItemView.CallBack() {

                                                                @Override
                                                                public void replyClick(
                                                                        ViewGroup parent,
                                                                        View child,
                                                                        ReplyContent content) {
                                                                    // In this variant a nested-reply tap sets the target
                                                                    // without checking login. A logged-out user then
                                                                    // stops at submit, where replyNew(ReplyContent)
                                                                    // returns without posting.
                                                                    et_content
                                                                            .setText("");
                                                                    mContent = null;
                                                                    mLawyerReply = null;
                                                                    mParent = parent;
                                                                    mContent = content;
                                                                    if (!isSound) {
                                                                        showImm();
                                                                    } else {
                                                                        reply_layout.setData(
                                                                                ConsultDetail.this,
                                                                                freeConsultId,
                                                                                mContent.getId());
                                                                        reply_layout.setVisibility(View.VISIBLE);
                                                                    }
                                                                }

                                                                @Override
                                                                public void delClick() {

                                                                    getConsult();
                                                                }
                                                            },
                                                            new ConsultItemView.TowReply() {

                                                                @Override
                                                                public void reply(
                                                                        ViewGroup parent,
                                                                        LawyerReply content) {
                                                                    et_content
                                                                            .setText("");
                                                                    mContent = null;
                                                                    mLawyerReply = null;
                                                                    mLawyerReply = content;
                                                                    mParent = parent;
                                                                    // Lawyer items mark twoReplyType "0" before the
                                                                    // target is opened.
                                                                    twoReplyType = "0";
                                                                    if (!isSound) {
                                                                        showImm();
                                                                    } else {
                                                                        reply_layout.setData(ConsultDetail.this, freeConsultId,
                                                                                content.getId());
                                                                        reply_layout.setVisibility(View.VISIBLE);
                                                                    }
                                                                }

                                                                @Override
                                                                public void caiNaClick(String contentId, String lawyerID) {
                                                                    // Accept from the lawyer list, reported with the 采纳
                                                                    // texts.
                                                                    cana(contentId, lawyerID, "0");
                                                                }
                                                            });
                                            ll_consult_detail_lawyer
                                                    .addView(consultItemView);
                                        }
                                    } else {
                                        NoConsultView noReplayView = new NoConsultView(ConsultDetail.this,
                                                "");
                                        ll_consult_detail_lawyer
                                                .addView(noReplayView);
                                    }

                                    if (isSrc) {
                                        sv_content.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                moveScroll();
                                            }
                                        });
                                    }
                                    // Runs only after the lawyer list succeeds, so the total below
                                    // always includes the lawyer replies just stored.
                                    MyDao.gainNewConsultUser(
                                            new UIHandler<String>() {

                                                @Override
                                                public void onSuccess(
                                                        Result<String> result)
                                                        throws Exception {
                                                    JSONObject jo = new JSONObject(
                                                            result.getData());
                                                    boolean isOk = jo.optBoolean("s");
                                                    JSONObject data = jo.optJSONObject("d");
                                                    if (isOk) {
                                                        mData.setUserReply(GsonUtil
                                                                .parseArray(
                                                                        data.optString("userReply"),
                                                                        LawyerReply.class));
                                                        ll_consult_detail_user
                                                                .removeAllViews();
                                                        // Same count as the refresh variant: top-level user
                                                        // replies plus their nested replies.
                                                        int userCount = 0;// 用户总回复数
                                                        if (mData.getUserReply() != null
                                                                && mData
                                                                .getUserReply()
                                                                .size() > 0) {
                                                            userCount += mData
                                                                    .getUserReply()
                                                                    .size();
                                                            for (int m = 0; m < mData
                                                                    .getUserReply()
                                                                    .size(); m++) {
                                                                if (mData
                                                                        .getUserReply()
                                                                        .get(m)
                                                                        .getList() != null
                                                                        && mData
                                                                        .getUserReply()
                                                                        .get(m)
                                                                        .getList()
                                                                        .size() > 0) {
                                                                    userCount += mData
                                                                            .getUserReply()
                                                                            .get(m)
                                                                            .getList()
                                                                            .size();
                                                                }
                                                            }
                                                        }
                                                        // Total answers = user count + lawyer reply count (0
                                                        // when the list is null or empty).
                                                        int count = userCount
                                                                + ((mData
                                                                .getLawyerReply() != null && mData
                                                                .getLawyerReply()
                                                                .size() > 0) ? mData
                                                                .getLawyerReply()
                                                                .size() : 0);
                                                        if (mData.getUserReply().size() > 0) {
                                                            for (int i = 0; i < mData
                                                                    .getUserReply()
                                                                    .size(); i++) {
                                                                ConsultItemView consultItemView = new ConsultItemView(
                                                                        ConsultDetail.this, mData.getConsult().getConsultType());
                                                                consultItemView
                                                                        .setData(
                                                                                mData.getUserReply()
                                                                                        .get(i),
                                                                                i + 1,
                                                                                1,
                                                                                StringUtil.getInt(mData.getConsult()
                                                                                        .getIsAward()),
                                                                                freeConsultId
                                                                                        + "",
                                                                                mData.getConsult()
                                                                                        .getQuestionerId()
                                                                                        + ""
                                                                        );
                                                                consultItemView
                                                                        .setCallBack(
                                                                                new ConsultDetailItemView.CallBack() {

                                                                                    @Override
                                                                                    public void replyClick(
                                                                                            ViewGroup parent,
                                                                                            View child,
                                                                                            ReplyContent content) {
                                                                                        // Nested-reply tap on a user item: clear the draft
                                                                                        // and targets, keep the new target, then open the
                                                                                        // bar or reply_layout according to isSound.
                                                                                        et_content
                                                                                                .setText("");
                                                                                        mContent = null;
                                                                                        mLawyerReply = null;
                                                                                        mParent = parent;
                                                                                        mContent = content;
                                                                                        if (!isSound) {
                                                                                            showImm();
                                                                                        } else {
                                                                                            reply_layout.setData(
                                                                                                    ConsultDetail.this,
                                                                                                    freeConsultId,
                                                                                                    mContent.getId());
                                                                                            reply_layout.setVisibility(View.VISIBLE);

                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void delClick() {

                                                                                        getConsult();
                                                                                    }
                                                                                },
                                                                                new ConsultItemView.TowReply() {

                                                                                    @Override
                                                                                    public void reply(
                                                                                            ViewGroup parent,
                                                                                            LawyerReply content) {
                                                                                        et_content
                                                                                                .setText("");
                                                                                        mContent = null;
                                                                                        mLawyerReply = null;
                                                                                        mLawyerReply = content;
                                                                                        mParent = parent;
                                                                                        // User items mark twoReplyType "1", read by the next
                                                                                        // replyNew(ReplyContent).
                                                                                        twoReplyType = "1";
                                                                                        if (!isSound) {
                                                                                            showImm();
                                                                                        } else {
                                                                                            reply_layout.setData(ConsultDetail.this, freeConsultId, content.getId());
                                                                                            reply_layout.setVisibility(View.VISIBLE);
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void caiNaClick(String contentId, String lawyerID) {
                                                                                        // Reward from the user list, reported with the 奖励
                                                                                        // texts.
                                                                                        cana(contentId, lawyerID, "1");
                                                                                    }
                                                                                });
                                                                ll_consult_detail_user
                                                                        .addView(consultItemView);
                                                            }
                                                        } else {
                                                            // Here an empty user list shows a waiting message
                                                            // instead of empty text.
                                                            NoConsultView noReplayView = new NoConsultView(ConsultDetail.this,
                                                                    "还没有热心评论，请耐心等待...");
                                                            ll_consult_detail_user
                                                                    .addView(noReplayView);
                                                        }
                                                        tv_huifushuliang
                                                                .setText("已有"
                                                                        + count + "条回答");
                                                    }
                                                }

                                                @Override
                                                public void onError(
                                                        Result<String> result) {

                                                }

                                            }, params);
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {

                            }

                        }, params);

                        // Unlike the refresh variant, this shows the chosen head without hiding
                        // the other one, relying on init having hidden both on the first load.
                        consultType = mData.getConsult().getConsultType();//咨询类型
                        if (consultType == 3 || consultType == 4) {
                            user_consult_detail_head1
                                    .setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setData(
                                    mData.getConsult(),
                                    StringUtil.getInt(mData
                                            .getConsult().getIsFirst()));
                        } else {
                            user_consult_detail_head.setVisibility(View.VISIBLE);
                            user_consult_detail_head.setData(
                                    mData.getConsult(),
                                    StringUtil.getInt(mData
                                            .getConsult().getIsFirst()));
                        }
                        // Hidden questions show the bonus row (amount divided by 100, with the
                        // unit) and hide head1. Otherwise head1 follows the type rule.
                        if (mData.getConsult().isHiddenQuestions()) {
                            tvQiangdaMoney.setText(mData.getConsult()
                                    .getBonusAmount() / 100 + " 元");
                            rl_gone_questions.setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setVisibility(View.GONE);
                        } else {
                            user_consult_detail_head1
                                    .setVisibility(consultType == 3 || consultType == 4 ? View.VISIBLE : View.GONE);
                            rl_gone_questions.setVisibility(View.GONE);
                        }
                    } else {
                        // A response with "s" false shows the failure toast and finishes on
                        // dismissal, through the overridden finish().
                        showToast("查询详情失败", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                ConsultDetail.this.finish();
                            }
                        });
                    }
                    // Posted even on failure; moveScroll simply returns while the lawyer list is
                    // missing.
                    if (isSrc){
                        sv_content.post(new Runnable() {
                            @Override
                            public void run() {
                                moveScroll();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                // Only this error code swaps in the network-error view with a retry wired to
                // getConsult. Other errors just close the loading dialog and leave the screen
                // unchanged.
                if (TextUtils.equals("E00001", result.getCode())) {//网络无响应
                    netErrView.setVisibility(View.VISIBLE);
                    View bt_refresh = (View) netErrView.findViewById(R.id.bt_refresh);
                    bt_refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            getConsult();
                        }
                    });
                    sv_content.setVisibility(View.GONE);
                }
                // Runs for every error, so the dialog never stays up after a failed head request.
                cancelLoading();

            }
        }, params);
    }

    /**
     * Acts as a back step for the pop. While it is visible, this hides it and restores the title
     * and right button; only otherwise does the activity close. The failure toasts above also call
     * this path.
     */
    @Override
    public void finish() {
        if (replyPop.getVisibility() == View.VISIBLE) {
            replyPop.setVisibility(View.GONE);
            setTitleText("咨询详情");
            setTitleRightBtn(0, null);
        } else {
            super.finish();
        }
    }

    /**
     * Accepts (type "0") or rewards (type "1") the reply with id contentId. Either result toast
     * reloads the detail when dismissed, so item states reflect the server.
     */
    private void cana(String contentId, String lawyerID, final String type) {
        Map<String, String> params = new HashMap<String, String>();
        // The token is sent as it is, with no fallback key, so this request always carries the
        // stored token value.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", contentId);
        params.put("replyType", type);
        showLoading();
        MyDao.getWealthBylawyerId(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();

                // The body "-2" starts the mobile authentication activity without a toast.
                // "noLimit" shows the qualification message. Anything else is parsed as the usual
                // JSON.
                if (result.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(ConsultDetail.this);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        String data = jsonObject.optString("d");
                        boolean isOk = jsonObject.optBoolean("s");
                        String msg = jsonObject.optString("m");
                        if (isOk) {
                            String successTip = null;
                            // The success text is chosen by type: "0" gives 采纳成功, anything else
                            // gives 奖励成功.
                            if (TextUtils.equals(type, "0")) {
                                successTip = "采纳成功";

                            } else {
                                successTip = "奖励成功";
                            }
                            showToast(successTip,
                                    new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(
                                                DialogInterface arg0) {
                                            getConsult();
                                        }
                                    });
                        } else {
                            // When the server sends no message, a type-specific failure text is
                            // used instead.
                            if (TextUtils.isEmpty(msg)) {
                                if (TextUtils.equals(type, "0")) {
                                    msg = "采纳失败";
                                } else {
                                    msg = "奖励失败";
                                }
                            }
                            showToast(msg,
                                    new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(
                                                DialogInterface arg0) {
                                            getConsult();
                                        }
                                    });
                        }
                    } catch (JSONException e) {
                        // A non-JSON body shows a parse-error toast and does not reload.
                        showToast("数据解析出错");
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Because of the ||, any result for request code 0 (the login launched from replyNew)
     * refreshes, and so does any RESULT_OK. The result is always forwarded to reply_layout as
     * well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || resultCode == RESULT_OK) {
            getConsultRefresh();
        }
        reply_layout.onResult(requestCode, resultCode, data);
    }

    /**
     * Posts an answer to the consultation itself, with replyType from the radio group or pop.
     * Validation failures re-enable the send button here; server replies re-enable it in the
     * callbacks.
     */
    private void replyNew() {
        if (!LoginManager.getInstance().isLogin()) {
            // A logged-out user gets a login prompt. Dismissing it opens LoginActivity with
            // request code 0, whose result triggers getConsultRefresh in onActivityResult.
            showToast("请登录", new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivityForResult(new Intent(ConsultDetail.this,
                            LoginActivity.class), 0);

                }
            });
            btn_reply.setEnabled(true);
            return;
        }
        // Text mode reads the draft from et_content now. Sound mode keeps the contentStr the pop
        // listener stored.
        if (!isSound) {
            contentStr = et_content.getText().toString();
        }

        RequestParams params = new RequestParams();
        // The current user id is sent as lawyerId. clientId, anonym and ipDisable are the fixed
        // values shown.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity()
                .getId());
        params.put("consultId", freeConsultId);
        params.put("clientId", 1 + "");
        params.put("replyType", replyType);
        params.put("anonym", 1 + "");
        params.put("ipDisable", 0 + "");
        // Sound mode adds csType 2. The audio path and length are sent only when a recording was
        // kept, that is, a non-empty path and a non-zero length.
        if (isSound) {
            params.put("csType", 2 + "");
            if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                params.put("audioPath", audioPath);
                params.put("audioLength", audioLength);
            }
        }
        if (!TextUtils.isEmpty(audiotocontent)) {
            params.put("audiotocontent", audiotocontent);
        }
        // Text mode rejects blank text, for example "   " trims to empty. Sound mode rejects only
        // when both the trimmed text and audioPath are empty, so a recording alone is enough.
        if (!isSound) {
            if (TextUtils.isEmpty(contentStr.trim())) {
                showToast("请输入内容");
                btn_reply.setEnabled(true);
                return;
            }
        } else {
            if (TextUtils.isEmpty(contentStr.trim()) && TextUtils.isEmpty(audioPath)) {
                showToast("请输入内容");
                btn_reply.setEnabled(true);
                return;
            }
        }
        // The params are built before validation, but a rejected reply returns before this line
        // and no request is sent.
        params.put("content", contentStr);
        showLoading();
        MyDao.replyNew(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                // The same special bodies as in cana: "-2" opens mobile authentication and
                // "noLimit" shows the qualification message. Both re-enable the send button.
                if (result.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(ConsultDetail.this);
                    btn_reply.setEnabled(true);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    btn_reply.setEnabled(true);
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        boolean isOk = jsonObject.optBoolean("s");
                        String msg = jsonObject.optString("m");
                        jsonObject.optInt("d");
                        // After a successful post the detail is reloaded, the pop's text is
                        // cleared, and closeImm drops the draft, target and recording.
                        if (isOk) {
                            showToast("回复成功");
                            getConsult();
                            replyPop.cleanET();
                            closeImm();
                        } else {
                            // A failed post keeps the draft and target so the user can retry, and
                            // explains the failure in a one-button dialog.
                            if (TextUtils.isEmpty(msg)) {
                                msg = "回复失败";
                            }
                            DialogUtil.showOneBtnConfirm(
                                    ConsultDetail.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Re-enables the button on success, on failure and on a parse error alike.
                        btn_reply.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
                btn_reply.setEnabled(true);
            }
        }, params);
    }

    /**
     * Posts a reply to a nested reply. The ReplyContent id is sent as id and twoReplyType as
     * replyType. If the user is not logged in it returns at once with no prompt.
     */
    private void replyNew(ReplyContent replyContent) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        if (!isSound) {
            contentStr = et_content.getText().toString();
        }

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity()
                .getId());
        params.put("consultId", freeConsultId);
        params.put("id", replyContent.getId());
        params.put("clientId", 1 + "");
        // twoReplyType holds the list of the most recent whole-item tap: "0" for lawyer items, "1"
        // for user items, and "0" before any such tap.
        params.put("replyType", twoReplyType);
        params.put("anonym", 1 + "");
        params.put("ipDisable", 0 + "");
        if (isSound) {
            params.put("csType", 2 + "");
            if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                params.put("audioPath", audioPath);
                params.put("audioLength", audioLength);
            }
        }
        if (!TextUtils.isEmpty(audiotocontent)) {
            params.put("audiotocontent", audiotocontent);
        }
        // The same content rules as replyNew(): text mode needs non-blank text; sound mode needs
        // text or a recording.
        if (!isSound) {
            if (TextUtils.isEmpty(contentStr.trim())) {
                showToast("请输入内容");
                btn_reply.setEnabled(true);
                return;
            }
        } else {
            if (TextUtils.isEmpty(contentStr.trim()) && TextUtils.isEmpty(audioPath)) {
                showToast("请输入内容");
                btn_reply.setEnabled(true);
                return;
            }
        }
        params.put("content", contentStr);
        showLoading();
        MyDao.replyNew(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                if (result.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(ConsultDetail.this);
                    btn_reply.setEnabled(true);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    btn_reply.setEnabled(true);
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        String data = jsonObject.optString("d");
                        boolean isOk = jsonObject.optBoolean("s");
                        String msg = jsonObject.optString("m");
                        // Success runs the same reset as the other overloads: reload, clear the
                        // pop text, close the inline bar.
                        if (isOk) {
                            showToast("回复成功");
                            getConsult();
                            replyPop.cleanET();
                            closeImm();
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                msg = "回复失败";
                            }
                            DialogUtil.showOneBtnConfirm(
                                    ConsultDetail.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finally {
                        btn_reply.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
                btn_reply.setEnabled(true);
            }
        }, params);
    }

    /**
     * Posts a reply to a whole reply item. submitReply passes the item's id as contentId, which is
     * sent as id, and replyType is always "0" here. If the user is not logged in it returns at
     * once.
     */
    private void replyNew(String replyId, String toId, String toIdentity,
                          String toName, String contentId) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        if (!isSound) {
            contentStr = et_content.getText().toString();
        }
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity()
                .getId());
        params.put("consultId", freeConsultId);
        params.put("id", contentId);
        params.put("clientId", 1 + "");
        params.put("replyType", 0 + "");
        params.put("anonym", 1 + "");
        params.put("ipDisable", 0 + "");
        // The audio and transcript parameters follow the same rules as in the other two overloads.
        if (isSound) {
            params.put("csType", 2 + "");
            if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                params.put("audioPath", audioPath);
                params.put("audioLength", audioLength);
            }
        }
        if (!TextUtils.isEmpty(audiotocontent)) {
            params.put("audiotocontent", audiotocontent);
        }
        // The same content rules: blank text is refused in text mode; in sound mode only blank
        // text with no recording is refused.
        if (!isSound) {
            if (TextUtils.isEmpty(contentStr.trim())) {
                showToast("请输入内容");
                btn_reply.setEnabled(true);
                return;
            }
        } else {
            if (TextUtils.isEmpty(contentStr.trim()) && TextUtils.isEmpty(audioPath)) {
                showToast("请输入内容");
                btn_reply.setEnabled(true);
                return;
            }
        }
        params.put("content", contentStr);
        showLoading();
        MyDao.replyNew(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                // Here cancelLoading is called inside each branch instead of once before them;
                // each branch still closes the dialog.
                if (result.getData().equals("-2")) {
                    cancelLoading();
                    IntentUtil.startMobileAuthActivity(ConsultDetail.this);
                    btn_reply.setEnabled(true);
                } else if (result.getData().equals("noLimit")) {
                    cancelLoading();
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    btn_reply.setEnabled(true);
                    return;
                } else {
                    cancelLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        String data = jsonObject.optString("d");
                        boolean isOk = jsonObject.optBoolean("s");
                        String msg = jsonObject.optString("m");
                        // Success reloads the detail and resets the pop and the inline reply
                        // state.
                        if (isOk) {
                            showToast("回复成功");
                            getConsult();
                            replyPop.cleanET();
                            closeImm();
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                msg = "回复失败";
                            }
                            DialogUtil.showOneBtnConfirm(
                                    ConsultDetail.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finally {
                        btn_reply.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
                btn_reply.setEnabled(true);
            }

        }, params);
    }

    /**
     * Called after each layout pass of activityRootView. The check skips passes where either
     * bottom is 0; otherwise oldBottom − bottom gives the height change, for example 1800 − 1100 =
     * 700.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0) {
            int keyHeight1 = oldBottom - bottom;
        }

    }

    /**
     * reply_layout's finished-post callback: the panel is hidden before the reload so the
     * refreshed detail is visible.
     */
    private void setrefresh() {
        reply_layout.setVisibility(View.GONE);
        getConsult();
    }
}
