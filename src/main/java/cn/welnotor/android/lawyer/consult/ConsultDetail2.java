/*
 * Shows one consultation in detail and lets the signed-in user answer it, either in an inline text
 * editor or, when isSound is set, through the ConsultReplyLayout panel. getCousltHead (also used
 * for pull-to-refresh via getConsultRefresh) loads the header into mData. Without waiting, it then
 * issues the pursue request and the lawyer-reply request. The lawyer request, on success, chains
 * the user-reply request; every callback writes into the same mData and rebuilds its own list.
 * Item callbacks set mContent or mLawyerReply to pick the reply target, submitReply routes to the
 * matching replyNew overload, and closeImm clears that state. Replies, deletions and accept/award
 * actions through cana all finish by calling getConsult to reload.
 */
package cn.welnotor.android.lawyer.consult;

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
import cn.welnotor.android.lawyer.act.LoginActivity;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout-change listener interface is served by onLayoutChange below; the activity registers
 * itself on activityRootView in onResume, so the callback only fires after the activity has
 * resumed.
 */
public class ConsultDetail2 extends BaseTitleActivity implements View.OnLayoutChangeListener {

    String strHint = "";
    /**
     * Pull-to-refresh wrapper around the whole detail content; a pull triggers getConsultRefresh,
     * which must call onRefreshComplete on both success and error or the spinner stays visible.
     */
    private PullToRefreshScrollView sv_content = null;
    private ConsultDetailHeadView user_consult_detail_head;
    private ConsultDetailHeadView1 user_consult_detail_head1;
    private LinearLayout ll_consult_detail_head, ll_consult_detail_lawyer, ll_consult_detail_user;
    private RelativeLayout rl_reply_show, rl_gone_questions;
    private LinearLayout llAnswer;
    private LinearLayout llUserAnswer;
    private LinearLayout llVoiceToText;
    private LinearLayout rl_reply_edit;
    private RadioGroup rg_address;
    private EditText et_content;
    private TextView tv_huifushuliang;
    private LinearLayout llReplayCount;
    private TextView tvReplyCount;
    private Button btn_reply;
    /**
     * Replaced wholesale by each header response; the pursue, lawyer and user callbacks then write
     * their parts into this same object, so they rely on it having been assigned before their
     * requests were issued.
     */
    private ConsultDetailBean mData;
    /**
     * Reply visibility sent only by the top-level replyNew(): "1" when rb_xianshi is checked, "0"
     * when rb_yincang is checked or nothing was chosen.
     */
    private String replyType = "0";
    /**
     * Sent as replyType by replyNew(ReplyContent) only; the TowReply callbacks set it to "0" for
     * items in the lawyer list and "1" for items in the user list, and it otherwise keeps its last
     * value.
     */
    private String twoReplyType = "0";
    /**
     * Nested-reply target set by replyClick; when non-null it takes priority over mLawyerReply in
     * both submitReply and showImm.
     */
    private ReplyContent mContent;
    /**
     * Reply being answered when set by a TowReply callback and mContent is null; whether it
     * carries a lawyer card decides the name and role used in submitReply.
     */
    private LawyerReply mLawyerReply;
    /**
     * 是否是声讯咨询 true:是  false:不是
     */
    private boolean isSound;
    /**
     * Consultation id read from the intent; every request in this class sends it as consultId.
     */
    private String freeConsultId;
    /**
     * Only sent when it is non-empty and audioLength is non-zero; closeImm resets both fields
     * after each finished or cancelled reply.
     */
    private String audioPath;
    private int audioLength;
    private TextView tvQiangdaMoney;
    /**
     * Shown instead of the content only when the header request fails with code E00001; its
     * bt_refresh button retries through getConsult.
     */
    private View netErrView;
    private int count;

    /**
     * Starts this screen with the id, sound flag and count; it does not add the "type" or "isSrc"
     * extras, so onCreate falls back to 0 and false for those.
     */
    public static void invoke(Context context, boolean isSound, String freeConsultId, int count) {
        Intent intent = new Intent(context, ConsultDetail2.class);
        intent.putExtra("freeConsultId", freeConsultId);
        intent.putExtra("isSound", isSound);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    /**
     * Starts from the "type" extra but is overwritten with the loaded consult's type after every
     * header response; closeImm shows the bottom reply bar only while it is below 3.
     */
    public int consultType;
    private ViewGroup mParent;
    /**
     * When true, the screen scrolls to the current user's own lawyer reply after the header loads;
     * moveScroll sets it back to false once it has scrolled.
     */
    private boolean isSrc;
    public ConsultReplyLayout reply_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before any content is attached to the
        // window, so it comes ahead of super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_consult_detail2);
        // keyHeight is the threshold onLayoutChange uses to tell a keyboard from small layout
        // shifts; for example a 1920-pixel screen gives 1920 / 4 = 480.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 4;//弹起高度为屏幕高度的1/4
        Intent i = getIntent();
        freeConsultId = i.getStringExtra("freeConsultId");
        consultType = i.getIntExtra("type", 0);
        isSrc = i.getBooleanExtra("isSrc", false);
        // A missing extra counts as a sound consultation, so callers must pass false explicitly to
        // get the inline text editor.
        isSound = i.getBooleanExtra("isSound", true);
        count = i.getIntExtra("count",0);
        // init runs after the extras are read because it starts the first load, which needs
        // freeConsultId, and its touch listener reads isSound.
        init();
    }

    @Override
    protected void onDestroy() {
        // Only the visible header can hold a running timer, since the load logic shows just one of
        // the two headers for a given consult type.
        if (user_consult_detail_head != null && user_consult_detail_head.getVisibility() == View.VISIBLE) {
            user_consult_detail_head.destroyTimer();
        }
        if (user_consult_detail_head1 != null && user_consult_detail_head1.getVisibility() == View.VISIBLE) {
            user_consult_detail_head1.destroyTimer();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Binds the views, wires the listeners and then starts the first load; getConsult is called
     * only after sv_content, netErrView and the headers are bound, because its first lines touch
     * them.
     */
    private void init() {
        setTitleText("咨询详情");
        setTitleRightBtn(null, null);
        setAutoHideKeyboardEnabled(false);//去掉控制软件盘弹起收起，改为点击按钮控制

        ll_consult_detail_head = (LinearLayout) findViewById(R.id.ll_consult_detail_head);
        activityRootView = findViewById(R.id.activityRootView);
        sv_content = (PullToRefreshScrollView) findViewById(R.id.sv_content);
        reply_layout = (ConsultReplyLayout) findViewById(R.id.reply_layout);
        // On finger-up inside the content, the inline editor is collapsed unless the bottom reply
        // bar is already showing or this is a sound consultation. It returns false so the scroll
        // view still receives the touch and scrolling keeps working.
        sv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (rl_reply_show.getVisibility() != View.VISIBLE && !isSound) {
                            closeImm();
                        }
                        break;
                }
                return false;
            }
        });
        llAnswer = findViewById(R.id.llAnswer);
        // Non-lawyers never see the answer entry; for lawyers the lawyer-list callback may still
        // hide it once they have answered.
        if (!LoginManager.getInstance().getUserEntity().getIsLawyer()) {
            llAnswer.setVisibility(View.GONE);
        }
        llUserAnswer = findViewById(R.id.llUserAnswer);
        ll_consult_detail_lawyer = (LinearLayout) findViewById(R.id.ll_consult_detail_lawyer);
        ll_consult_detail_user = (LinearLayout) findViewById(R.id.ll_consult_detail_user);
        user_consult_detail_head = (ConsultDetailHeadView) findViewById(R.id.user_consult_detail_head);
        user_consult_detail_head1 = (ConsultDetailHeadView1) findViewById(R.id.user_consult_detail_head1);
        tv_huifushuliang = (TextView) findViewById(R.id.tv_huifushuliang);
        tvReplyCount = (TextView) findViewById(R.id.tvReplyCount);
        llReplayCount = findViewById(R.id.llReplayCount);
        rl_reply_show = (RelativeLayout) findViewById(R.id.rl_reply_show);
        rl_reply_edit = (LinearLayout) findViewById(R.id.rl_reply_edit);
        rg_address = (RadioGroup) findViewById(R.id.rg_address);
        btn_reply = (Button) findViewById(R.id.btn_reply);
        et_content = (EditText) findViewById(R.id.et_content);
        // Both headers stay hidden until the loaded consult type decides which one to show: head1
        // for types 3 and 4, the other header for all remaining types.
        user_consult_detail_head.setVisibility(View.GONE);
        user_consult_detail_head1.setVisibility(View.GONE);
        rl_reply_show.setOnClickListener(click);
        netErrView = findViewById(R.id.netErr);
        tvQiangdaMoney = (TextView) findViewById(R.id.tvqiangda);
        rl_gone_questions = (RelativeLayout) findViewById(R.id.rl_gone_questions);
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitReply();
            }
        });
        // The radio choice sets both the visibility flag and the editor hint; only the top-level
        // reply reads replyType, so the choice has no effect on nested replies.
        rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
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
        // Only pulling down from the top refreshes; there is no load-more at the bottom.
        sv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getConsultRefresh();
            }
        });

        tvReplyCount.setVisibility(View.GONE);
        llReplayCount.setVisibility(View.GONE);


        // The initial load shows the loading dialog; the panel's refresh callback hides the panel
        // and reloads through setrefresh.
        getConsult();
        reply_layout.refresh(new RefreshListener() {
            @Override
            public void refresh() {
                setrefresh();
            }
        });

    }

    /**
     * Reloads the same data as getCousltHead but without the loading dialog, because the pull
     * indicator already shows progress. It also hides the header that does not match the type and
     * toggles llUserAnswer and the bottom bar from the pursue result. On a header error it
     * finishes the activity when the message is dismissed.
     */
    private void getConsultRefresh() {


        RequestParams params = new RequestParams();
        // With no token, a fixed value is sent as k so the public detail can still be requested.
        if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken())) {
            params.put("k", "123");
        } else {
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        }
        params.put("consultId", freeConsultId + "");
        // Header request; the response body is a JSON object whose "s" flag marks success and
        // whose "d" string holds the ConsultDetailBean.
        MyDao.gainNewConsultHead(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                sv_content.onRefreshComplete();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result.getData());
                    boolean s = jsonObject.optBoolean("s");
                    String d = jsonObject.optString("d");
                    if (s) {
                        mData = GsonUtil.fromJson(d, ConsultDetailBean.class);
                        // The pursue and lawyer requests are issued one after the other without
                        // waiting, and both reuse the same params object.
                        MyDao.gainNewConsultHeadTwo(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) throws Exception {
                                JSONObject jsonObject = new JSONObject(result.getData());
                                boolean success = jsonObject.optBoolean("s");
                                JSONObject data = jsonObject.optJSONObject("d");

                                if (success) {
                                    mData.setUserPursue(GsonUtil.parseArray(data.optString("userPursue"), UserPursue.class));
                                    // Types 3 and 4 use head1 and the llAnswer button to open the
                                    // reply panel; the early return leaves the bottom reply bar in
                                    // whatever state it already had.
                                    if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                        llUserAnswer.setVisibility(View.GONE);
                                        user_consult_detail_head1.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                        llAnswer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // An id of 0 tells the panel that this is a
                                                // top-level answer to the consultation rather than a
                                                // reply to an item.
                                                reply_layout.setData(ConsultDetail2.this, freeConsultId, 0);
                                                reply_layout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        return;
                                    }
                                    // Other types answer through the bottom bar, so it and the
                                    // user-answer section are made visible here.
                                    rl_reply_show.setVisibility(View.VISIBLE);
                                    llUserAnswer.setVisibility(View.VISIBLE);
                                    user_consult_detail_head.setUserPursue(mData.getConsult(), mData.getUserPursue());

                                }
                            }

                            @Override
                            public void onError(Result<String> result) {

                            }
                        }, params);




                        MyDao.gainNewConsultLawyer(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) throws Exception {
                                JSONObject jsonObject = new JSONObject(result.getData());
                                boolean success = jsonObject.optBoolean("s");
                                JSONObject data = jsonObject.optJSONObject("d");

                                if (success) {
                                    mData.setLawyerReply(GsonUtil.parseArray(data.optString("lawyerReply"), LawyerReply.class));

                                    // The container is cleared before the items are re-added so
                                    // that repeated loads do not duplicate the list.
                                    ll_consult_detail_lawyer.removeAllViews();
                                    // This local count is the number of lawyer replies, 0 when the
                                    // list is null or empty, and is passed to whichever header
                                    // matches the type.
                                    int count = 0;
                                    if (mData.getLawyerReply() != null && mData.getLawyerReply().size() > 0) {
                                        count = mData.getLawyerReply().size();
                                    }
                                    if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                        user_consult_detail_head1.setSum(mData.getConsult(), count + "");
                                        tvReplyCount.setVisibility(View.GONE);
                                    } else {
                                        tvReplyCount.setVisibility(View.GONE);
                                        user_consult_detail_head.setSum(mData.getConsult(), count + "");
                                    }

                                    if (mData.getLawyerReply().size() > 0) {
                                        llReplayCount.setVisibility(View.VISIBLE);
                                        // Each reply gets its own item view numbered from 1, built
                                        // from the consult's accept, first-reply and last-time
                                        // fields together with this screen's consultType.
                                        for (int i = 0; i < mData.getLawyerReply().size(); i++) {
                                            ConsultItemView consultItemView = new ConsultItemView(ConsultDetail2.this, mData.getConsult().getConsultType());
                                            consultItemView.setData(mData.getConsult(), mData.getLawyerReply().get(i), i + 1, StringUtil.getInt(mData.getConsult().getIsAccept()), freeConsultId + "", mData.getConsult().getQuestionerId() + "", StringUtil.getInt(mData.getConsult().getIsFirst()), mData.getConsult().getLastTime(),
                                                    mData.getConsult().getFirstResult(), consultType);

                                            // A lawyer who already has a reply in this list loses
                                            // the answer button, because only one answer per
                                            // lawyer is offered here.
                                            if (LoginManager.getInstance().getUserEntity().getId() == mData.getLawyerReply().get(i).getReplyPeopleId()) {
                                                llAnswer.setVisibility(View.GONE);
                                            }

                                            // delClick reloads everything; replyClick targets a
                                            // nested ReplyContent; TowReply.reply targets the
                                            // whole reply with twoReplyType "0"; caiNaClick
                                            // accepts the reply through cana with type "0".
                                            consultItemView.setCallBack(new ConsultDetailItemView.CallBack() {
                                                @Override
                                                public void delClick() {
                                                    getConsult();
                                                }

                                                @Override
                                                public void replyClick(ViewGroup viewGroup, View view, ReplyContent content) {
                                                    // Only a logged-in user can start a reply; the state
                                                    // is cleared first so a stale target from an earlier
                                                    // tap cannot be submitted.
                                                    if (LoginManager.getInstance().isLogin()) {
                                                        et_content.setText("");
                                                        mContent = null;
                                                        mLawyerReply = null;
                                                        mParent = viewGroup;
                                                        mContent = content;
                                                        // Text consultations open the inline editor; sound
                                                        // consultations hand the target id to the reply
                                                        // panel instead.
                                                        if (!isSound) {
                                                            showImm();
                                                        } else {
                                                            reply_layout.setData(ConsultDetail2.this, freeConsultId, mContent.getId());
                                                            reply_layout.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }, new ConsultItemView.TowReply() {
                                                @Override
                                                public void reply(ViewGroup viewGroup, LawyerReply reply) {
                                                    if (LoginManager.getInstance().isLogin()) {
                                                        et_content.setText("");
                                                        mContent = null;
                                                        mLawyerReply = null;
                                                        mLawyerReply = reply;
                                                        mParent = viewGroup;
                                                        twoReplyType = "0";
                                                        if (!isSound) {
                                                            showImm();
                                                        } else {
                                                            reply_layout.setData(ConsultDetail2.this, freeConsultId, reply.getId());
                                                            reply_layout.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void caiNaClick(String consultContentId, String replyId) {
                                                    cana(consultContentId, replyId, "0");
                                                }
                                            });
                                            ll_consult_detail_lawyer.addView(consultItemView);
                                        }
                                    } else {
                                        NoConsultView consult = new NoConsultView(ConsultDetail2.this, "");
                                        ll_consult_detail_lawyer.addView(consult);
                                    }
                                    // The user-reply request is chained inside the lawyer success
                                    // callback, so lawyerCount below always reads the lawyer list
                                    // that has just been loaded.
                                    MyDao.gainNewConsultUser(new UIHandler<String>() {

                                        @Override
                                        public void onSuccess(Result<String> result) throws Exception {
                                            JSONObject jsonObject = new JSONObject(result.getData());
                                            boolean success = jsonObject.optBoolean("s");
                                            JSONObject data = jsonObject.optJSONObject("d");

                                            if (success) {
                                                mData.setUserReply(GsonUtil.parseArray(data.optString("userReply"), LawyerReply.class));
                                                ll_consult_detail_user.removeAllViews();
                                                int count = 0;
                                                int lawyerCount = 0;
                                                int totalCount = 0;

                                                // The total counts each user reply plus its nested
                                                // list, for example two replies with nested lists of
                                                // 3 and 0 give 2 + 3 = 5, and four lawyer replies
                                                // make the header read 9.
                                                if (mData.getUserReply() != null && mData.getUserReply().size() > 0) {
                                                    count = mData.getUserReply().size();
                                                    for (int j = 0; j < mData.getUserReply().size(); j++) {
                                                        if (mData.getUserReply().get(j).getList() != null && mData.getUserReply().get(j).getList().size() > 0) {
                                                            count += mData.getUserReply().get(j).getList().size();
                                                        }
                                                    }
                                                } else {
                                                    count = 0;
                                                }
                                                if (mData.getLawyerReply() != null && mData.getLawyerReply().size() > 0) {
                                                    lawyerCount = mData.getLawyerReply().size();
                                                }
                                                totalCount = count + lawyerCount;
                                                if (mData.getUserReply().size() > 0) {
                                                    for (int i = 0; i < mData.getUserReply().size(); i++) {
                                                        ConsultItemView dailyItem = new ConsultItemView(ConsultDetail2.this, mData.getConsult().getConsultType());
                                                        // User-list items use the consult's award flag
                                                        // instead of its accept flag, so their caiNaClick
                                                        // goes to cana with type "1" as a reward.
                                                        dailyItem.setData(mData.getUserReply().get(i), i + 1, 1, StringUtil.getInt(mData.getConsult().getIsAward()), freeConsultId + "", mData.getConsult().getQuestionerId() + "");
                                                        dailyItem.setCallBack(new ConsultDetailItemView.CallBack() {
                                                            @Override
                                                            public void delClick() {
                                                                getConsult();
                                                            }

                                                            @Override
                                                            public void replyClick(ViewGroup viewGroup, View view, ReplyContent content) {
                                                                if (LoginManager.getInstance().isLogin()) {
                                                                    et_content.setText("");
                                                                    mContent = null;
                                                                    mLawyerReply = null;
                                                                    mParent = viewGroup;
                                                                    mContent = content;
                                                                    if (!isSound) {
                                                                        showImm();
                                                                    } else {
                                                                        reply_layout.setData(ConsultDetail2.this, freeConsultId, mContent.getId());
                                                                        reply_layout.setVisibility(View.VISIBLE);
                                                                    }

                                                                }
                                                            }
                                                        }, new ConsultItemView.TowReply() {
                                                            @Override
                                                            public void reply(ViewGroup viewGroup, LawyerReply reply) {
                                                                if (LoginManager.getInstance().isLogin()) {
                                                                    et_content.setText("");
                                                                    mContent = null;
                                                                    mLawyerReply = null;
                                                                    mLawyerReply = reply;
                                                                    mParent = viewGroup;
                                                                    // Nested replies to user-list items are sent with
                                                                    // replyType "1", lawyer-list ones with "0".
                                                                    twoReplyType = "1";
                                                                    if (!isSound) {
                                                                        showImm();
                                                                    } else {
                                                                        reply_layout.setData(ConsultDetail2.this, freeConsultId, reply.getId());
                                                                        reply_layout.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void caiNaClick(String consultContentId, String replyId) {
                                                                cana(consultContentId, replyId, "1");
                                                            }
                                                        });
                                                        ll_consult_detail_user.addView(dailyItem);
                                                    }
                                                } else {
                                                    NoConsultView consult = new NoConsultView(ConsultDetail2.this, "");
                                                    ll_consult_detail_user.addView(consult);
                                                }
                                                tv_huifushuliang.setText("已有" + totalCount + "条回答");
                                            }
                                        }

                                        @Override
                                        public void onError(Result<String> result) {

                                        }
                                    }, params);
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {

                            }
                        }, params);

                        // The field is synced to the loaded type here, before the async callbacks
                        // above run, so closeImm and the item views see the real value.
                        consultType = mData.getConsult().getConsultType();
                        if (consultType == 3 || consultType == 4) {
                            user_consult_detail_head.setVisibility(View.GONE);
                            user_consult_detail_head1.setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setData(mData.getConsult(), StringUtil.getInt(mData.getConsult().getIsFirst()));
                        } else {
                            user_consult_detail_head1.setVisibility(View.GONE);
                            user_consult_detail_head.setVisibility(View.VISIBLE);
                            user_consult_detail_head.setData(mData.getConsult(), StringUtil.getInt(mData.getConsult().getIsFirst()));
                        }

                        //是否是抢答
                        if (mData.getConsult().isHiddenQuestions()) {
                            //隐藏问题抢答，数据变化处理
                            tvQiangdaMoney.setText(mData.getConsult().getBonusAmount() / 100 + " 元");
                            rl_gone_questions.setVisibility(View.VISIBLE);
                            // A hidden question hides head1 even for types 3 and 4, and shows the
                            // bonus block instead.
                            user_consult_detail_head1.setVisibility(View.GONE);
                        } else {
                            if (consultType == 3 || consultType == 4) {
                                user_consult_detail_head1.setVisibility(View.VISIBLE);
                            }
                            rl_gone_questions.setVisibility(View.GONE);
                        }
                    } else {
                        showToast("查询详情失败", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                    // The scroll is posted so that it runs after the pending layout pass; it can
                    // still run before the lawyer list arrives, in which case moveScroll finds
                    // nothing to scroll to.
                    if (isSrc) {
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
                // Unlike getCousltHead, a refresh error always closes the screen once its message
                // is dismissed.
                sv_content.onRefreshComplete();
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                });
            }
        }, params);
    }

    /**
     * The button is disabled at once to block double submission. The target is chosen in the same
     * order as in showImm: no target means a top-level answer, then mContent, then mLawyerReply
     * without a lawyer card, then mLawyerReply with a card.
     */
    private void submitReply() {
        btn_reply.setEnabled(false);
        if (mContent == null && mLawyerReply == null) {
            replyNew();
        } else if (mContent != null) {//回复二級
            replyNew(mContent);
        } else if (mLawyerReply.getLawyerCardViewVo() == null) {
            // For a plain user reply, the reply's id is passed as id, bId and consultContentId,
            // with an empty role and the user's name.
            replyNew(mLawyerReply.getId() + "", mLawyerReply.getId() + "", "", mLawyerReply.getUserName(), mLawyerReply.getId() + "");
        } else {
            // For a lawyer reply, the displayed name is the lawyer's name, or else the
            // organization, or else an empty string; for example, no name and organization "X"
            // gives "X".
            String subjection = "", name = "";
            if (TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getOrganization())) {
                subjection = "";
            } else {
                subjection = mLawyerReply.getLawyerCardViewVo().getOrganization();
            }
            if (TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getLawyerName())) {
                name = subjection;
            } else {
                name = mLawyerReply.getLawyerCardViewVo().getLawyerName();
            }
            replyNew(mLawyerReply.getId() + "", mLawyerReply.getLawyerCardViewVo().getLawyerId() + "", "服务方", name, mLawyerReply.getId() + "");
        }
    }

    /**
     * Finds the current user's lawyer reply and smooth-scrolls to it. It relies on child index i
     * of ll_consult_detail_lawyer matching list index i, which holds because that container is
     * filled in list order.
     */
    private void moveScroll() {
        for (int i = 0; i < mData.getLawyerReply().size(); i++) {
            if (mData.getLawyerReply().get(i).getReplyPeopleId() == LoginManager.getInstance().getUserEntity().getId()) {
                ConsultItemView c = (ConsultItemView) ll_consult_detail_lawyer.getChildAt(i);
//                判断自己的回复是否已删除
                if (c.getVisibility() == View.GONE) {
                    return;
                }
                // The window position is taken and clamped at 0 so that an item above the window
                // does not yield a negative offset.
                int[] location = new int[2];
                c.getLocationInWindow(location);
                int top = location[1];
                if (top < 0) {
                    top = 0;
                }
                int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // Subtracting the title bar height and the content view's top converts the window
                // position into a scroll offset under the title bar.
                sv_content.getRefreshableView().smoothScrollTo(0, top - getTitleHeight() - contentTop);
                isSrc = false;
            }
        }

    }

    /**
     * Collapses the inline editor and resets all reply state, so the next submit is a top-level
     * answer unless a new target is picked.
     */
    private void closeImm() {
        // Types 3 and 4 answer through llAnswer and the panel, so they never get the bottom bar
        // back.
        if (consultType < 3) {
            rl_reply_show.setVisibility(View.VISIBLE);
        } else {
            rl_reply_show.setVisibility(View.GONE);
        }
        rl_reply_edit.setVisibility(View.GONE);
        // The editor is made non-focusable so stray touches cannot reopen the keyboard; showImm
        // restores focusability.
        et_content.setFocusable(false);
        et_content.setFocusableInTouchMode(false);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏输入法
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        et_content.setText("");
        mContent = null;
        mLawyerReply = null;
        audioLength = 0;
        audioPath = "";
        // Audio data and contentStr are cleared together with the targets, so a later sound reply
        // cannot reuse a previous recording or text.
        contentStr = "";
    }

    /**
     * Opens the inline editor for the current target; the radio group is hidden here and only the
     * bottom-bar click shows it again, so visibility can be chosen only for top-level answers.
     */
    private void showImm() {
        rg_address.setVisibility(View.GONE);
        rl_reply_show.setVisibility(View.GONE);
        rl_reply_edit.setVisibility(View.VISIBLE);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //弹出输入法
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The hint names the reply target, using the same target order and name fallback as
        // submitReply.
        if (mContent == null && mLawyerReply == null) {
            et_content.setHint("解答回复需不少于15字，并应属于实质性解答。");
        } else if (mContent != null) {
            et_content.setHint("回复" + mContent.getToUserName());
        } else if (mLawyerReply.getLawyerCardViewVo() == null) {
            et_content.setHint("回复" + mLawyerReply.getUserName());
        } else {
            String subjection = "", name = "";
            if (TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getOrganization())) {
                subjection = "";
            } else {
                subjection = mLawyerReply.getLawyerCardViewVo().getOrganization();
            }
            if (TextUtils.isEmpty(mLawyerReply.getLawyerCardViewVo().getLawyerName())) {
                name = subjection;
            } else {
                name = mLawyerReply.getLawyerCardViewVo().getLawyerName();
            }
            et_content.setHint("回复" + name);
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // A tap on the bottom bar starts a top-level answer: the inline editor with the
                // visibility choice for text, or the panel with id 0 for sound.
                case R.id.rl_reply_show://点击底部出现回复框
                    if (!isSound) {
                        showImm();
                        rg_address.setVisibility(View.VISIBLE);
                    } else {
                        reply_layout.setData(ConsultDetail2.this, freeConsultId, 0);
                        reply_layout.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };

    /**
     * 在 activity 调用 onResume 时注册该接口
     */
    @Override
    protected void onResume() {
        // The root view gets the layout listener on each resume so onLayoutChange can see
        // keyboard-driven size changes.
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Public reload entry that goes through the same path as getConsult.
     */
    public void updata() {
        getConsult();
    }

    private void getConsult() {
        getCousltHead();
    }

    /**
     * The main loader: it restores the content view, hides the error view and shows the loading
     * dialog, then runs the header, pursue, lawyer and user chain described above. Unlike the
     * refresh path, it does not toggle llUserAnswer or the bottom bar, and it leaves the opposite
     * header's visibility unchanged.
     */
    private void getCousltHead() {
        sv_content.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(LoginManager.getInstance().getUserEntity().getToken())) {
            params.put("k", "123");
        } else {
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        }
        params.put("consultId", freeConsultId + "");
        // cancelLoading is called at the start of onSuccess and at the end of onError, so the
        // dialog closes on either outcome.
        showLoading();
        MyDao.gainNewConsultHead(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result.getData());
                    boolean s = jsonObject.optBoolean("s");
                    String d = jsonObject.optString("d");
                    if (s) {
                        mData = GsonUtil.fromJson(d, ConsultDetailBean.class);
                        MyDao.gainNewConsultHeadTwo(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) throws Exception {
                                JSONObject jsonObject = new JSONObject(result.getData());
                                boolean success = jsonObject.optBoolean("s");
                                JSONObject data = jsonObject.optJSONObject("d");

                                if (success) {
                                    mData.setUserPursue(GsonUtil.parseArray(data.optString("userPursue"), UserPursue.class));
                                    if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                        user_consult_detail_head1.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                        llAnswer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                reply_layout.setData(ConsultDetail2.this, freeConsultId, 0);
                                                reply_layout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        return;
                                    }
                                    user_consult_detail_head.setUserPursue(mData.getConsult(), mData.getUserPursue());
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {

                            }
                        }, params);
                        MyDao.gainNewConsultLawyer(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) throws Exception {
                                JSONObject jsonObject = new JSONObject(result.getData());
                                boolean success = jsonObject.optBoolean("s");
                                JSONObject data = jsonObject.optJSONObject("d");

                                if (success) {
                                    mData.setLawyerReply(GsonUtil.parseArray(data.optString("lawyerReply"), LawyerReply.class));

                                    ll_consult_detail_lawyer.removeAllViews();
                                    int count = 0;
                                    if (mData.getLawyerReply() != null && mData.getLawyerReply().size() > 0) {
                                        count = mData.getLawyerReply().size();
                                    }
                                    if (mData.getConsult().getConsultType() == 3 || mData.getConsult().getConsultType() == 4) {
                                        user_consult_detail_head1.setSum(mData.getConsult(), count + "");
                                        tvReplyCount.setVisibility(View.GONE);
                                    } else {
                                        tvReplyCount.setVisibility(View.GONE);
                                        user_consult_detail_head.setSum(mData.getConsult(), count + "");
                                    }

                                    if (mData.getLawyerReply().size() > 0) {
                                        llReplayCount.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < mData.getLawyerReply().size(); i++) {
                                            ConsultItemView consultItemView = new ConsultItemView(ConsultDetail2.this, mData.getConsult().getConsultType());
                                            consultItemView.setData(mData.getConsult(), mData.getLawyerReply().get(i), i + 1, StringUtil.getInt(mData.getConsult().getIsAccept()), freeConsultId + "", mData.getConsult().getQuestionerId() + "", StringUtil.getInt(mData.getConsult().getIsFirst()), mData.getConsult().getLastTime(),
                                                    mData.getConsult().getFirstResult(), consultType);

                                            if (LoginManager.getInstance().getUserEntity().getId() == mData.getLawyerReply().get(i).getReplyPeopleId()) {
                                                llAnswer.setVisibility(View.GONE);
                                            }
                                            consultItemView.setCallBack(new ConsultDetailItemView.CallBack() {
                                                @Override
                                                public void delClick() {
                                                    getConsult();
                                                }

                                                @Override
                                                public void replyClick(ViewGroup viewGroup, View view, ReplyContent content) {
                                                    // In this path the reply callbacks do not check the
                                                    // login state; submitReply and the replyNew
                                                    // overloads check it when sending.
                                                    et_content.setText("");
                                                    mContent = null;
                                                    mLawyerReply = null;
                                                    mParent = viewGroup;
                                                    mContent = content;
                                                    if (!isSound) {
                                                        showImm();
                                                    } else {
                                                        reply_layout.setData(ConsultDetail2.this, freeConsultId, mContent.getId());
                                                        reply_layout.setVisibility(View.VISIBLE);
                                                    }
                                                }


                                            }, new ConsultItemView.TowReply() {
                                                @Override
                                                public void reply(ViewGroup viewGroup, LawyerReply reply) {
                                                    et_content.setText("");
                                                    mContent = null;
                                                    mLawyerReply = null;
                                                    mLawyerReply = reply;
                                                    mParent = viewGroup;
                                                    twoReplyType = "0";
                                                    if (!isSound) {
                                                        showImm();
                                                    } else {
                                                        reply_layout.setData(ConsultDetail2.this, freeConsultId, reply.getId());
                                                        reply_layout.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                @Override
                                                public void caiNaClick(String consultContentId, String replyId) {
                                                    cana(consultContentId, replyId, "0");
                                                }
                                            });
                                            ll_consult_detail_lawyer.addView(consultItemView);
                                        }
                                    } else {
                                        NoConsultView consult = new NoConsultView(ConsultDetail2.this, "");
                                        ll_consult_detail_lawyer.addView(consult);
                                    }
                                    MyDao.gainNewConsultUser(new UIHandler<String>() {

                                        @Override
                                        public void onSuccess(Result<String> result) throws Exception {
                                            JSONObject jsonObject = new JSONObject(result.getData());
                                            boolean success = jsonObject.optBoolean("s");
                                            JSONObject data = jsonObject.optJSONObject("d");

                                            if (success) {
                                                mData.setUserReply(GsonUtil.parseArray(data.optString("userReply"), LawyerReply.class));
                                                ll_consult_detail_user.removeAllViews();
                                                int count = 0;
                                                int lawyerCount = 0;
                                                int totalCount = 0;

                                                if (mData.getUserReply() != null && mData.getUserReply().size() > 0) {
                                                    count = mData.getUserReply().size();
                                                    for (int j = 0; j < mData.getUserReply().size(); j++) {
                                                        if (mData.getUserReply().get(j).getList() != null && mData.getUserReply().get(j).getList().size() > 0) {
                                                            count += mData.getUserReply().get(j).getList().size();
                                                        }
                                                    }
                                                } else {
                                                    count = 0;
                                                }
                                                if (mData.getLawyerReply() != null && mData.getLawyerReply().size() > 0) {
                                                    lawyerCount = mData.getLawyerReply().size();
                                                }
                                                totalCount = count + lawyerCount;
                                                if (mData.getUserReply().size() > 0) {
                                                    for (int i = 0; i < mData.getUserReply().size(); i++) {
                                                        ConsultItemView dailyItem = new ConsultItemView(ConsultDetail2.this, mData.getConsult().getConsultType());
                                                        dailyItem.setData(mData.getUserReply().get(i), i + 1, 1, StringUtil.getInt(mData.getConsult().getIsAward()), freeConsultId + "", mData.getConsult().getQuestionerId() + "");
                                                        dailyItem.setCallBack(new ConsultDetailItemView.CallBack() {
                                                            @Override
                                                            public void delClick() {
                                                                getConsult();
                                                            }

                                                            @Override
                                                            public void replyClick(ViewGroup viewGroup, View view, ReplyContent content) {
                                                                et_content.setText("");
                                                                mContent = null;
                                                                mLawyerReply = null;
                                                                mParent = viewGroup;
                                                                mContent = content;
                                                                if (!isSound) {
                                                                    showImm();
                                                                } else {
                                                                    reply_layout.setData(ConsultDetail2.this, freeConsultId, mContent.getId());
                                                                    reply_layout.setVisibility(View.VISIBLE);
                                                                }
                                                            }

                                                        }, new ConsultItemView.TowReply() {
                                                            @Override
                                                            public void reply(ViewGroup viewGroup, LawyerReply reply) {
                                                                et_content.setText("");
                                                                mContent = null;
                                                                mLawyerReply = null;
                                                                mLawyerReply = reply;
                                                                mParent = viewGroup;
                                                                twoReplyType = "1";
                                                                if (!isSound) {
                                                                    showImm();
                                                                } else {
                                                                    reply_layout.setData(ConsultDetail2.this, freeConsultId, reply.getId());
                                                                    reply_layout.setVisibility(View.VISIBLE);
                                                                }
                                                            }

                                                            @Override
                                                            public void caiNaClick(String consultContentId, String replyId) {
                                                                cana(consultContentId, replyId, "1");
                                                            }
                                                        });
                                                        ll_consult_detail_user.addView(dailyItem);
                                                    }
                                                } else {
                                                    // An empty user list shows a waiting message here,
                                                    // whereas the refresh path shows an empty
                                                    // placeholder.
                                                    NoConsultView consult = new NoConsultView(ConsultDetail2.this, "还没有热心评论，请耐心等待...");
                                                    ll_consult_detail_user.addView(consult);
                                                }
                                                tv_huifushuliang.setText("已有" + totalCount + "条回答");
                                            }
                                        }

                                        @Override
                                        public void onError(Result<String> result) {

                                        }
                                    }, params);
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {

                            }
                        }, params);
                        consultType = mData.getConsult().getConsultType();
                        if (consultType == 3 || consultType == 4) {
                            // Only the matching header is made visible; the other keeps its
                            // earlier state, which stays GONE from init unless the type changed.
                            user_consult_detail_head1.setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setData(mData.getConsult(), StringUtil.getInt(mData.getConsult().getIsFirst()));
                        } else {
                            user_consult_detail_head.setVisibility(View.VISIBLE);
                            user_consult_detail_head.setData(mData.getConsult(), StringUtil.getInt(mData.getConsult().getIsFirst()));
                        }

                        //是否是抢答
                        if (mData.getConsult().isHiddenQuestions()) {
                            //隐藏问题抢答，数据变化处理
                            tvQiangdaMoney.setText(mData.getConsult().getBonusAmount() / 100 + " 元");
                            rl_gone_questions.setVisibility(View.VISIBLE);
                            user_consult_detail_head1.setVisibility(View.GONE);
                        } else {
                            if (consultType == 3 || consultType == 4) {
                                user_consult_detail_head1.setVisibility(View.VISIBLE);
                            }
                            rl_gone_questions.setVisibility(View.GONE);
                        }
                    } else {
                        showToast("查询详情失败", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                    if (isSrc) {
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

                // Only error code E00001 swaps in the retry view; other errors just close the
                // loading dialog and leave the content shown.
                if (TextUtils.equals("E00001", result.getCode())) {
                    netErrView.setVisibility(View.VISIBLE);
                    netErrView.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getConsult();
                        }
                    });
                    sv_content.setVisibility(View.GONE);
                }

                cancelLoading();
            }
        }, params);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Accepts a lawyer reply (type "0") or rewards a user reply (type "1"). A "-2" body opens
     * mobile verification and "noLimit" shows the qualification message; otherwise the JSON "s"
     * flag decides between a success and a failure toast. Both toasts reload the detail when
     * dismissed.
     */
    private void cana(String consultContentId, String replyId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", consultContentId);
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
                if (result.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(ConsultDetail2.this);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.getData());
                        String d = jsonObject.optString("d");
                        boolean s = jsonObject.optBoolean("s");
                        String m = jsonObject.optString("m");
                        if (s) {

                            String str = "采纳成功";
                            if (TextUtils.equals(type, "0")) {
                                str = "采纳成功";
                            } else {
                                str = "奖励成功";
                            }
                            showToast(str, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    getConsult();
                                }
                            });
                        } else {
                            // When the server gives no message, a default matching the action is
                            // shown: the accept failure for "0", the reward failure otherwise.
                            if (TextUtils.isEmpty(m)) {
                                if (TextUtils.equals(type, "0")) {
                                    m = "采纳失败";
                                } else {
                                    m = "奖励失败";
                                }
                            }
                            showToast(m, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    getConsult();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        showToast("数据解析出错");
                        e.printStackTrace();
                    }

                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login started from replyNew(), so the screen reloads whether or
        // not login succeeded; other results reload only on RESULT_OK. Every result is also passed
        // on to the reply panel.
        if (requestCode == 0) {
            getConsultRefresh();
        } else {
            if (resultCode == RESULT_OK) {
                getConsultRefresh();
            }

        }
        reply_layout.onResult(requestCode, resultCode, data);

    }

    /**
     * Posts a top-level answer. Without a login it prompts and opens the login screen for result
     * code 0 when the prompt is dismissed, re-enabling the button first.
     */
    private void replyNew() {
        if (!LoginManager.getInstance().isLogin()) {
            showToast("请登录", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    startActivityForResult(new Intent(ConsultDetail2.this, LoginActivity.class), 0);
                }
            });
            btn_reply.setEnabled(true);
            return;
        }
        // In sound mode contentStr keeps whatever value it already holds instead of being read
        // from the editor.
        if (!isSound)
            contentStr = et_content.getText().toString();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
        params.put("consultId", freeConsultId);
        params.put("clientId", "1");
        params.put("replyType", replyType);
        params.put("anonym", "1");
        params.put("ipDisable", "0");
        // csType "2" marks a sound reply, and the audio fields are added only when both a path and
        // a non-zero length are present.
        if (isSound) {
            params.put("csType", "2");
            if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                params.put("audioPath", audioPath);
                params.put("audioLength", audioLength);
            }
        }
        if (!TextUtils.isEmpty(audiotocontent)) {
            params.put("audiotocontent", audiotocontent);
        }
        // Validation runs after the params are built: text mode needs non-blank text, and sound
        // mode needs either text or an audio path. Each failure re-enables the button before
        // returning.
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
                // The server can answer with the bare strings "-2" (mobile verification needed) or
                // "noLimit" (qualification pending) instead of JSON, so these are checked before
                // parsing.
                if (result.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(ConsultDetail2.this);
                    btn_reply.setEnabled(true);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    btn_reply.setEnabled(true);
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.getData());
                        boolean s = jsonObject.optBoolean("s");
                        String m = jsonObject.optString("m");
                        jsonObject.optInt("d");
                        if (s) {
                            showToast("回复成功");
                            // The detail is reloaded and the editor collapsed only on success; a
                            // failure keeps the typed text and shows the server message in a
                            // dialog.
                            getConsult();
                            closeImm();
                        } else {
                            if (TextUtils.isEmpty(m)) {
                                m = "回复失败";
                            }
                            DialogUtil.showOneBtnConfirm(ConsultDetail2.this, m);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block re-enables the button after success, failure and parse
                        // errors alike.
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
     * Posts a nested reply to a ReplyContent, sending its id together with twoReplyType; when not
     * logged in it returns at once.
     */
    private void replyNew(ReplyContent content) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        if (!isSound) {
            contentStr = et_content.getText().toString();
        }
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
        params.put("consultId", freeConsultId);
        // The target's id goes in the "id" field, which the server reads as the item being replied
        // to.
        params.put("id", content.getId());
        params.put("clientId", "1");
        params.put("replyType", twoReplyType);
        params.put("anonym", "1");
        params.put("ipDisable", "0");
        if (isSound) {
            params.put("csType", "2");
            if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                params.put("audioPath", audioPath);
                params.put("audioLength", audioLength);
            }
        }
        if (!TextUtils.isEmpty(audiotocontent)) {
            params.put("audiotocontent", audiotocontent);
        }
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
                    IntentUtil.startMobileAuthActivity(ConsultDetail2.this);
                    btn_reply.setEnabled(true);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    btn_reply.setEnabled(true);
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.getData());
                        String d = jsonObject.optString("d");
                        boolean s = jsonObject.optBoolean("s");
                        String m = jsonObject.optString("m");
                        if (s) {
                            showToast("回复成功");
                            getConsult();
                            closeImm();
                        } else {
                            if (TextUtils.isEmpty(m)) {
                                m = "回复失败";
                            }
                            DialogUtil.showOneBtnConfirm(ConsultDetail2.this, m);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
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
     * 律師回復
     */
    private void replyNew(String id, String bId, String role, String name, String consultContentId) {
        // Replies to a whole reply item. Only consultContentId goes into the request, as "id",
        // with replyType fixed at "0" whichever list the item came from.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        if (!isSound)
            contentStr = et_content.getText().toString();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
        params.put("consultId", freeConsultId);
        params.put("id", consultContentId);
        params.put("clientId", "1");
        params.put("replyType", "0");
        params.put("anonym", "1");
        params.put("ipDisable", "0");
        if (isSound) {
            params.put("csType", "2");
            if (!TextUtils.isEmpty(audioPath) && audioLength != 0) {
                params.put("audioPath", audioPath);
                params.put("audioLength", audioLength);
            }
        }
        if (!TextUtils.isEmpty(audiotocontent)) {
            params.put("audiotocontent", audiotocontent);
        }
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
                    IntentUtil.startMobileAuthActivity(ConsultDetail2.this);
                    btn_reply.setEnabled(true);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                    btn_reply.setEnabled(true);
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.getData());
                        String d = jsonObject.optString("d");
                        boolean s = jsonObject.optBoolean("s");
                        String m = jsonObject.optString("m");
                        if (s) {
                            showToast("回复成功");
                            // 刷新
                            getConsult();
                            closeImm();
                        } else {
                            if (TextUtils.isEmpty(m)) {
                                m = "回复失败";
                            }
                            DialogUtil.showOneBtnConfirm(ConsultDetail2.this, m);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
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
     * Both are set in onCreate from the display height; keyHeight is a quarter of it.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;

    /**
     * A root-view bottom that shrinks by more than keyHeight is treated as the keyboard opening,
     * and growth by more than keyHeight as closing. For example, with keyHeight 480, a bottom
     * moving from 1920 to 1100 (a difference of 820) counts as opening. Zero values are skipped
     * because they occur before the first layout.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (v.getId()) {
            case R.id.activityRootView:
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    // 软键盘弹起，暂不处理
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    // 软键盘关闭，暂不处理
                }
                break;
            default:
                break;
        }
    }

    private View activityRootView;
    /**
     * Text that the replyNew overloads submit: read from the editor in text mode, and cleared by
     * closeImm.
     */
    public String contentStr = "";
    /**
     * Sent as audiotocontent only when non-empty.
     */
    private String audiotocontent = null;

    /**
     * Called by the reply panel after it finishes: the panel is hidden first, then the detail is
     * reloaded with the loading dialog.
     */
    private void setrefresh() {
        reply_layout.setVisibility(View.GONE);
        getConsult();
    }


}
